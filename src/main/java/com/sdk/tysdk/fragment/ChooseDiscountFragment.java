package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fentato.sdk.constan.TYRCode;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选优惠券：盖在支付界面上，列出这次支付可用的券（金额 TYRCode.money 达到使用条件；充值宇币用 5 类，
 * 游戏支付用 6、4 类和首充场景的 1 类）。选中一张发 MyCouponEvent，选"不使用优惠券"发 NoSelectEvent，然后回到支付界面
 */
@SuppressLint("ValidFragment")
public class ChooseDiscountFragment extends NewBaseF {
    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();

    private final List<MyCouponListBean.DataBean> mCoupons = new ArrayList<>();
    private final List<Map<String, String>> mItems = new ArrayList<>();

    public ChooseDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /** fromTag：打开它的支付界面的 TAG */
    public static ChooseDiscountFragment newInstance(String fromTag, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("from", fromTag);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_list, null, false);
        view.setClickable(true);
        ((TextView) view.findViewById(Ry.id.tysdkn_list_title)).setText("选择优惠券");
        view.findViewById(Ry.id.tysdkn_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        view.findViewById(Ry.id.tysdkn_ll_nothing).setVisibility(View.GONE);
        final View progress = view.findViewById(Ry.id.tysdkn_progressbar);
        ListView listView = (ListView) view.findViewById(Ry.id.tysdkn_list);
        final SimpleAdapter adapter = new SimpleAdapter(getActivity(), mItems, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == 0) {
                    TYEvent.getDefault().post(new NoSelectEvent());
                } else {
                    MyCouponEvent event = new MyCouponEvent();
                    event.dataBean = mCoupons.get(position - 1);
                    TYEvent.getDefault().post(event);
                }
                onBack();
            }
        });
        mItems.add(item("不使用优惠券", ""));
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean bean) {
                progress.setVisibility(View.GONE);
                for (MyCouponListBean.DataBean coupon : bean.getData()) {
                    if (usable(coupon)) {
                        mCoupons.add(coupon);
                        mItems.add(item(coupon.getTitle(), coupon.getContent()));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(OnetError error) {
                progress.setVisibility(View.GONE);
                show(error.getMsg());
            }
        });
        return view;
    }

    private boolean usable(MyCouponListBean.DataBean coupon) {
        if (Float.parseFloat(coupon.getCondition()) > TYRCode.money) {
            return false;
        }
        if (PayTyFragment.TAG.equals(getArguments().getString("from"))) {
            return coupon.getType() == 5;
        }
        return coupon.getType() == 6 || (coupon.getType() == 1 && TYRCode.scene == 1) || coupon.getType() == 4;
    }

    private static Map<String, String> item(String title, String content) {
        Map<String, String> item = new HashMap<>();
        item.put("title", title);
        item.put("content", content);
        return item;
    }
}
