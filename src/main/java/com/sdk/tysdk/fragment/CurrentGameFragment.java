/*
 * Hosts a three-tab screen that puts one of three child fragments (discount, gift center, account
 * trade) into a single container and underlines the chosen tab. When the view is created, initView
 * wires the tab clicks and picks the starting tab from two stored new-message times. If neither
 * time is set, it falls back to the "child" argument. showFragment is the one switch point: it
 * clears the matching red dot through hideMsgRed, then updates the parallel
 * fragments/showFragments lists and commits one transaction per fragment. The red-dot views, the
 * two lists and the stored times are shared by these calls, so initFragment must run before any
 * showFragment.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.TYRUtils;

import java.util.ArrayList;

// 当前游戏   内部有 优惠折扣  礼包中心  账号交易三个Fragment
@SuppressLint("ValidFragment")
public class CurrentGameFragment extends NewBaseF {
    public static final String TAG = CurrentGameFragment.class.getSimpleName();

    private RelativeLayout tysdkn_curgame_account;
    private RelativeLayout tysdkn_curgame_recharge;
    private RelativeLayout tysdkn_curgame_gift;
    private View tysdkn_curgame_account_view;
    private View tysdkn_curgame_gift_view;
    private View tysdkn_curgame_recharge_view;
    private ImageView tysdkn_popwind_gift_item_red;
    private ImageView tysdkn_popwind_discount_item_red;

    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * Fixed tab order set by initFragment: index 0 is discount, 1 is gift center and 2 is account
     * trade; showFragment finds a fragment's flag through this index.
     */
    ArrayList<NewBaseF> fragments = new ArrayList<>();
    /**
     * Raw list of Boolean flags parallel to fragments, where true marks the one child to place in
     * the container; entries are read back with a Boolean cast, so only Booleans may go in.
     */
    ArrayList showFragments = new ArrayList();

    /**
     * The three children are built once per instance and reused on every tab switch; showFragment
     * compares them by reference.
     */
    private RechargeDiscountFra rechargeDiscountFra = new RechargeDiscountFra(onFragJumpListener);
    private GiftCenterFra giftCenterFra = new GiftCenterFra(onFragJumpListener);
    private AccountTradeFra accountTradeFra = AccountTradeFra.newInstance(onFragJumpListener);


    /**
     * Only a non-empty child name is stored, so initView treats an absent key and an empty one
     * alike.
     */
    public static CurrentGameFragment newInstance(String child, OnFragJumpListener onFragJumpListener) {
        // 动态传值
        Bundle args = new Bundle();
        if (child != null && !child.isEmpty())
            args.putString("child", child);

        CurrentGameFragment fragment = new CurrentGameFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLandscape) {

    }

    public CurrentGameFragment(OnFragJumpListener onFragJumpListener) {
       super(onFragJumpListener);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_homepager, null, false);
        initView(view);
        return view;
    }

    // 隐藏小红点  1: 礼包中心  2: 优惠折扣
    public void hideMsgRed(int which) {
        // Acts only while the chosen dot is visible, so a second call does nothing. After the dot
        // is hidden, the activity's red message is cleared with clearRedMsg(1) only if the other
        // dot is GONE as well. The stored time for that kind is then reset to 0, so the next
        // initView no longer opens on this tab.
        switch (which) {
            case 1:
                if (tysdkn_popwind_gift_item_red.getVisibility() == View.VISIBLE) {
                    tysdkn_popwind_gift_item_red.setVisibility(View.GONE);
                    if (tysdkn_popwind_discount_item_red.getVisibility() == View.GONE) {
                        ((TYActivity) getActivity()).clearRedMsg(1);
                    }
                    TYRUtils.setIsBlockNewMsgTime(getActivity().getApplicationContext(), 0, "newMsgGiftTime");
                }
                break;
            case 2:
                if (tysdkn_popwind_discount_item_red.getVisibility() == View.VISIBLE) {
                    tysdkn_popwind_discount_item_red.setVisibility(View.GONE);
                    if (tysdkn_popwind_gift_item_red.getVisibility() == View.GONE) {
                        ((TYActivity) getActivity()).clearRedMsg(1);
                    }
                    TYRUtils.setIsBlockNewMsgTime(getActivity().getApplicationContext(), 0, "newMsgDiscountTime");
                }
                break;
        }
    }




    /**
     * Every tab click runs the same three steps: cleanVis hides all underlines, the tab's own
     * underline is shown, and showFragment swaps in the child.
     */
    private void initView(View view) {
        tysdkn_curgame_account = (RelativeLayout) view.findViewById(Ry.id.tysdkn_curgame_account);
        tysdkn_curgame_recharge = (RelativeLayout) view.findViewById(Ry.id.tysdkn_curgame_recharge);
        tysdkn_curgame_gift = (RelativeLayout) view.findViewById(Ry.id.tysdkn_curgame_gift);
        tysdkn_curgame_account_view = view.findViewById(Ry.id.tysdkn_curgame_account_view);
        tysdkn_curgame_gift_view = view.findViewById(Ry.id.tysdkn_curgame_gift_view);
        tysdkn_curgame_recharge_view = view.findViewById(Ry.id.tysdkn_curgame_recharge_view);

        tysdkn_popwind_gift_item_red = (ImageView) view.findViewById(Ry.id.tysdkn_popwind_gift_item_red);
        tysdkn_popwind_discount_item_red = (ImageView) view.findViewById(Ry.id.tysdkn_popwind_discount_item_red);

        // Must come before any showFragment call below, because showFragment reads both lists.
        initFragment();// 初始化

        tysdkn_curgame_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanVis();
                tysdkn_curgame_account_view.setVisibility(View.VISIBLE);
                showFragment(accountTradeFra);
            }
        });
        // 优惠特价
        tysdkn_curgame_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        cleanVis();
                        tysdkn_curgame_recharge_view.setVisibility(View.VISIBLE);
                        showFragment(rechargeDiscountFra);

            }
        });
        // 礼包中心
        tysdkn_curgame_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        cleanVis();
                        tysdkn_curgame_gift_view.setVisibility(View.VISIBLE);
                        showFragment(giftCenterFra);
            }
        });

        // Stored times for gift and discount news; the code treats a value above 0 as pending news
        // that shows a red dot, and hideMsgRed sets it back to 0.
        long newGiftTime = TYRUtils.getIsBlockNewMsgTime(getActivity().getApplicationContext(), "newMsgGiftTime");
        long newDiscountTime = TYRUtils.getIsBlockNewMsgTime(getActivity().getApplicationContext(), "newMsgDiscountTime");
        long newTime = 0;
        // newTime takes the larger value; on a tie the else branch picks the discount time, but
        // because the two are equal the gift test below still matches, so the gift tab wins ties.
        if (newGiftTime > newDiscountTime) {
            newTime = newGiftTime;
        } else {
            newTime = newDiscountTime;
        }
        // Example: gift 5 and discount 3 give newTime 5, which equals the gift time, so the gift
        // tab opens. The discount dot shows because 3 > 0, and showFragment then hides the gift
        // dot through hideMsgRed(1).
        if (newTime > 0 && newTime == newGiftTime) {// 礼包
            cleanVis();
            tysdkn_curgame_gift_view.setVisibility(View.VISIBLE);
            if (newDiscountTime > 0) {
                tysdkn_popwind_discount_item_red.setVisibility(View.VISIBLE);
            } else {
                tysdkn_popwind_discount_item_red.setVisibility(View.GONE);
            }
            showFragment(giftCenterFra);
        } else if (newDiscountTime > 0) {//优惠
            cleanVis();
            tysdkn_curgame_recharge_view.setVisibility(View.VISIBLE);

            if (newGiftTime > 0) {
                tysdkn_popwind_gift_item_red.setVisibility(View.VISIBLE);
            } else {
                tysdkn_popwind_gift_item_red.setVisibility(View.GONE);
            }
            showFragment(rechargeDiscountFra);

        } else {
            // Both times are 0 here, so no dot is shown and the child argument chooses the start
            // page.
            tysdkn_popwind_discount_item_red.setVisibility(View.GONE);
            tysdkn_popwind_gift_item_red.setVisibility(View.GONE);
            // 初始显示页
            boolean child = getArguments().getString("child") != null && !getArguments().getString("child").isEmpty();
            // Only GiftCenterFra.TAG is acted on; with no child, the discount page is shown.
            if (child) {
                if (getArguments().getString("child").equals(GiftCenterFra.TAG)){
                    cleanVis();
                    tysdkn_curgame_gift_view.setVisibility(View.VISIBLE);
                    showFragment(giftCenterFra);
                }

            } else {
                showFragment(rechargeDiscountFra);
            }

        }

    }

    /**
     * Rebuilds both lists from scratch, so a repeated onCreateView does not append duplicates;
     * every flag starts false.
     */
    private void initFragment() {
        fragments.clear();
        showFragments.clear();
        fragments.add(rechargeDiscountFra);
        fragments.add(giftCenterFra);
        fragments.add(accountTradeFra);

        for (int i = 0; i < fragments.size(); i++) {
            showFragments.add(i, false);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift when
     * the selection changes.
     */
    private void cleanVis() {
        tysdkn_curgame_recharge_view.setVisibility(View.INVISIBLE);
        tysdkn_curgame_gift_view.setVisibility(View.INVISIBLE);
        tysdkn_curgame_account_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: showing giftCenterFra sets the flags to false,true,false. Fragment 0 is removed,
     * fragment 1 replaces the container content and fragment 2 is removed, each in its own
     * committed transaction.
     */
    private void showFragment(Fragment cuFra) {
        /**
         * 移除小红点
         */
        if (cuFra == giftCenterFra) {
            hideMsgRed(1);
        } else if (cuFra == rechargeDiscountFra) {
            hideMsgRed(2);
        }
        for (int i = 0; i < showFragments.size(); i++) {
            if (i == fragments.indexOf(cuFra)) {
                showFragments.set(i, true);
            } else {
                showFragments.set(i, false);
            }
        }
        manager = getChildFragmentManager();
        for (int i = 0; i < showFragments.size(); i++) {
            transaction = manager.beginTransaction();
            // A null entry stops the loop, so later fragments are left untouched.
            if (fragments.get(i) == null) {
                break;
            }
            if ((Boolean) showFragments.get(i)) {
                transaction.replace(Ry.id.tysdkn_curgame_fra, fragments.get(i));
            } else {
                transaction.remove(fragments.get(i));
            }
            transaction.commit();
        }
    }

}
