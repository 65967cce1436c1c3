/*
 * Shows gift packs for the current game in two tabs: gifts that can be claimed, and the player's
 * own gifts. A tab click restyles both tab labels, hides the other tab's panel and starts a
 * network request. The callback fills the matching data list and notifies its adapter. Two
 * anonymous adapters draw rows from giftDatas and myGiftDatas. Claiming through getGift stores a
 * local flag, which makes that gift's row draw as already claimed. Every request switches the
 * shared progress bar and empty view.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

// 礼包中心
@SuppressLint("ValidFragment")
public class GiftCenterFra extends NewBaseF {

    public static final String TAG = GiftCenterFra.class.getSimpleName();
    private RelativeLayout rl_current_game;
    private RelativeLayout rl_cunhao_case;
    private TextView tv_current_game;
    private TextView tv_cunhao_case;
    private ListView lv_current_game;
    private ListView lv_cunhao_case;
    private LinearLayout tysdkn_ll_nothing;
    private ProgressBar tysdkn_progressbar;

    /**
     * Passes an empty Bundle; this fragment reads no arguments itself.
     */
    public static GiftCenterFra newInstance(OnFragJumpListener onFragJumpListener) {
        // 设置参数
        Bundle args = new Bundle();

        // fragment 保存参数，传入一个Bundle对象
        GiftCenterFra fragment = new GiftCenterFra(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }
    public GiftCenterFra(OnFragJumpListener onFragJumpListener){
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLandscape) {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_gift_center, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rl_current_game = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_current_game);
        rl_cunhao_case = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_cunhao_case);
        tv_current_game = (TextView) view.findViewById(Ry.id.tysdkn_tv_current_game);
        tv_cunhao_case = (TextView) view.findViewById(Ry.id.tysdkn_tv_cunhao_case);
        lv_current_game = (ListView) view.findViewById(Ry.id.tysdkn_lv_current_game);
        lv_cunhao_case = (ListView) view.findViewById(Ry.id.tysdkn_lv_cunhao_case);
        tysdkn_ll_nothing = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_progressbar = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);

        // The empty view starts hidden; each load hides it again and shows the progress bar until
        // its callback decides what to show.
        tysdkn_ll_nothing.setVisibility(View.GONE);

        // The my-gifts panel is hidden at once; the current-game panel is shown only after a
        // non-empty list arrives.
        tv_current_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_current_game.setBackgroundResource(Ry.drawable.tysdkn_bg_left_blue);
                tv_cunhao_case.setBackgroundResource(Ry.drawable.tysdkn_bg_right_black);
                getGiftListData();
                rl_cunhao_case.setVisibility(View.GONE);
            }
        });

        // Mirror of the other tab: the current-game panel is hidden now, and the my-gifts panel
        // appears only after a non-empty reply.
        tv_cunhao_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_current_game.setBackgroundResource(Ry.drawable.tysdkn_bg_left_black);
                tv_cunhao_case.setBackgroundResource(Ry.drawable.tysdkn_bg_right_blue);
                getMyGiftListData();
                rl_current_game.setVisibility(View.GONE);
            }
        });

        // The adapters are field initialisers, so they already exist here; each reads its list
        // field on every call.
        lv_current_game.setAdapter(giftAdapter);
        lv_cunhao_case.setAdapter(myGiftAdapter);
        initData();
    }

    private void initData() {
        getGiftListData();
    }

    /**
     * 获取礼包列表信息
     */
    private void getGiftListData() {
        tysdkn_ll_nothing.setVisibility(View.GONE);
        tysdkn_progressbar.setVisibility(View.VISIBLE);

        NetHandler.getGiftList(TYAppService.appid, TYAppService.token, new NewNetCallBack<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean giftListBean) {
                tysdkn_progressbar.setVisibility(View.GONE);
                // Cleared before refilling, so repeated tab taps replace rows rather than append
                // them.
                giftDatas.clear();
                // 只保留开始时间已过的礼包
                for (GiftListBean.DatalistBean datalistBean : giftListBean.getDatalist()) {
                    if (DateUtil.isExpired(datalistBean.getStart_time()))
                        giftDatas.add(datalistBean);
                }

                // On an empty result the adapter is still notified, so old rows disappear; the
                // current-game panel keeps whatever visibility it had.
                if (giftDatas.size() > 0) {
                    rl_current_game.setVisibility(View.VISIBLE);
                    giftAdapter.notifyDataSetChanged();
                    tysdkn_ll_nothing.setVisibility(View.GONE);
                } else {
                    giftAdapter.notifyDataSetChanged();
                    tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(OnetError error) {
                // On failure the list and adapter are left as they were; only the progress bar and
                // empty view change.
                show(error.getMsg());
                tysdkn_progressbar.setVisibility(View.GONE);
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Rows report themselves disabled and getItem returns null, so a row tap does nothing; clicks
     * come only from the button and info-area listeners set in getView. Views are recycled, so
     * text, enabled state and background are set again for every row.
     */
    BaseAdapter giftAdapter = new BaseAdapter() {



        @Override
        public int getCount() {
            return giftDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), Ry.layout.tysdkn_item_get_gift, null);
            }

            final GiftListBean.DatalistBean datalistBean = giftDatas.get(position);

            TextView tysdkn_tv_gift_name = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_gift_name);
            TextView tysdkn_tv_gift_desc = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_gift_desc);
            LinearLayout tysdkn_ll_gift_info = (LinearLayout) convertView.findViewById(Ry.id.tysdkn_ll_gift_info);

            tysdkn_tv_gift_name.setText(datalistBean.getTitle());
            tysdkn_tv_gift_desc.setText(datalistBean.getContent());

            final Button tysdkn_bt_gift_center = (Button) convertView.findViewById(Ry.id.tysdkn_bt_gift_center);
            // A gift counts as claimed if the server's hasgetgift is non-empty or the local flag
            // is true. That flag's key is gift_id, "&" and small_mem_id; for example, gift 12 for
            // member 7 uses the key "12&7". Claimed buttons are disabled, so a listener left on a
            // recycled button does not fire.
            if ((datalistBean.getHasgetgift() != null && !TextUtils.isEmpty(datalistBean.getHasgetgift())) ||
                    PreferencesUtils.getBoolean(getActivity(), datalistBean.getGift_id() + "&" + TYAppService.small_mem_id)) {
                tysdkn_bt_gift_center.setText("已领取");
                tysdkn_bt_gift_center.setEnabled(false);
                tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);
            } else {

                // An unclaimed gift with 0 or fewer remaining opens the 淘号 web page instead of
                // claiming.
                if (datalistBean.getRemain() <= 0) {
                    tysdkn_bt_gift_center.setText("淘号");
                    tysdkn_bt_gift_center.setEnabled(true);
                    tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);
                    tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = "http://sdk3.gamehub.example/service/run.html";
                            onJump(WebViewFragment.newInstance(url, datalistBean.getTitle(), onFragJumpListener),WebViewFragment.TAG,"");
                        }
                    });

                } else {
                    // Stock remains, so the button claims this row's gift through getGift.
                    tysdkn_bt_gift_center.setEnabled(true);
                    tysdkn_bt_gift_center.setText("领取");
                    tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);

                    tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGift(datalistBean);
                        }
                    });

                }
            }

            // The info area opens the gift details page with gift_id added to the query; for
            // example, gift 12 ends in gift_id=12.
            tysdkn_ll_gift_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://sdk3.gamehub.example/gift/details.html?gift_id=";
                    url += datalistBean.getGift_id();
                    onJump(WebViewFragment.newInstance(url, datalistBean.getTitle(), onFragJumpListener),WebViewFragment.TAG,"");
                }
            });

            return convertView;
        }
    };

    /**
     * Draws owned gifts in the same row layout; every button reads 使用 and shows the stored code in
     * a dialog instead of claiming.
     */
    BaseAdapter myGiftAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return myGiftDatas.size();
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), Ry.layout.tysdkn_item_get_gift, null);
            }
            final MyGiftListBean.DatalistBean datalistBean = myGiftDatas.get(position);

            TextView tysdkn_tv_gift_name = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_gift_name);
            TextView tysdkn_tv_gift_desc = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_gift_desc);
            LinearLayout tysdkn_ll_gift_info = (LinearLayout) convertView.findViewById(Ry.id.tysdkn_ll_gift_info);

            tysdkn_tv_gift_name.setText(datalistBean.getTitle());
            tysdkn_tv_gift_desc.setText(datalistBean.getContent());

            Button bt_get_gift = (Button) convertView.findViewById(Ry.id.tysdkn_bt_gift_center);
            bt_get_gift.setText("使用");

            bt_get_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = datalistBean.getCode();
                    Dialogs.showDialog_code(getActivity(), "礼包码", "", "复制礼包码", code);
                }
            });


            tysdkn_ll_gift_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://sdk3.gamehub.example/gift/details.html?gift_id=";
                    url += datalistBean.getGift_id();
                    onJump(WebViewFragment.newInstance(url,datalistBean.getTitle(), onFragJumpListener),WebViewFragment.TAG,"");
                }
            });


            return convertView;
        }
    };

    /**
     * Filled in place by getGiftListData; giftAdapter indexes it directly by row position.
     */
    ArrayList<GiftListBean.DatalistBean> giftDatas = new ArrayList<>();
    /**
     * Replaced by the reply's own list on a non-empty response; myGiftAdapter reads this field on
     * each call, so after the notify it sees the new list.
     */
    private List<MyGiftListBean.DatalistBean> myGiftDatas = new ArrayList<>();

    // 获取我的礼包信息
    private void getMyGiftListData() {
        // The my-gifts panel is shown, and the current-game one hidden, only when the reply holds
        // at least one gift.
        tysdkn_ll_nothing.setVisibility(View.GONE);
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        NetHandler.getMyGiftList(1, TYAppService.token, TYAppService.appid, new NewNetCallBack<MyGiftListBean>() {
            @Override
            public void onSuccess(MyGiftListBean myGiftListBean) {
                tysdkn_progressbar.setVisibility(View.GONE);
                // A null or empty reply shows the empty view but keeps the earlier myGiftDatas,
                // and the my-gifts panel keeps its visibility.
                if (myGiftListBean != null && myGiftListBean.getDatalist().size() > 0) {
                    myGiftDatas = myGiftListBean.getDatalist();
                    myGiftAdapter.notifyDataSetChanged();

                    tysdkn_ll_nothing.setVisibility(View.GONE);
                    rl_current_game.setVisibility(View.GONE);
                    rl_cunhao_case.setVisibility(View.VISIBLE);

                } else {
                    tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_progressbar.setVisibility(View.GONE);
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
    }

    /**
     * Claims one gift. On success the code field is read from the raw JSON reply and shown in a
     * dialog, then the local claimed flag is written and the adapter refreshed. The bean's
     * hasgetgift is not updated, so this flag is what turns the row's button into 已领取.
     */
    private void getGift(final GiftListBean.DatalistBean datalistBean) {
        NetHandler.getGift(datalistBean.getGift_id(), TYAppService.token, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                String code = JsonUtil.getFieldValue(s, "code");
                Dialogs.showDialog_code(getActivity(), "领取成功", "礼包码：", "复制礼包码", code);
                PreferencesUtils.putBoolean(getActivity(), true,
                        datalistBean.getGift_id() + "&" + TYAppService.small_mem_id);
                giftAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(OnetError error) {
                // Failure only shows the message; no flag is stored, so the button stays
                // claimable.
                show(error.getMsg());
            }
        });
    }
}
