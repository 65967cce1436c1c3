/*
 * Shows the coupons returned by NetHandler.getMyCouponList in a list with three tabs. initView
 * finds the widgets, wires the tab and back clicks, attaches MAdapter, selects the first tab and
 * then calls loadData. The success callback in loadData sorts every returned item into 未使用, 已使用 or
 * 已过期, writes each count into its tab title and calls select. select copies one of those lists
 * into 当前显示, the only list MAdapter reads, and highlights the matching tab. MAdapter draws each
 * coupon with a background, value and label chosen by its type, plus its title, content and a
 * validity range formatted by parseDate.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Ry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends NewBaseF, so the jump listener passed to the constructor is replaced in onAttach by the
 * host context, and the back arrow's onBack call goes to that host.
 */
@SuppressLint("ValidFragment")
public class MyDiscountFragment extends NewBaseF {


    public static final String TAG =MyDiscountFragment.class.getSimpleName();
    /**
     * 未使用
     */
    private static final int    UNUSED        = 1;
    /**
     * 已使用
     */
    private static final int    HAVE_USED     = 2;
    /**
     * 已过期
     */
    private static final int    HAVE_EXPIRED  = 3;
    private static int                         current_select;
    /**
     * 未使用
     */
    private       RelativeLayout               tysdkn_rl_unused;
    /**
     * 已使用
     */
    private       RelativeLayout               tysdkn_rl_have_used;
    /**
     * 已过期
     */
    private       RelativeLayout               tysdkn_rl_have_expired;
    /**
     * 未使用指示View
     */
    private       View                         tysdkn_v_unused;
    /**
     * 已使用指示View
     */
    private       View                         tysdkn_v_have_used;
    /**
     * 已过期指示View
     */
    private       View                         tysdkn_v_have_expired;
    /**
     * 未使用状态标题
     */
    private       TextView                     tysdkn_tv_unused;
    /**
     * 已使用状态标题
     */
    private       TextView                     tysdkn_tv_have_used;
    /**
     * 已过期状态标题
     */
    private       TextView                     tysdkn_tv_have_expired;
    /**
     * 返回键
     */
    private       ImageView                    tysdkn_iv_my_discount_back;
    /**
     * 进度条
     */
    private       ProgressBar                  tysdkn_pb_discount;
    private       ListView                     tysdkn_lv_my_discount;
    private       MAdapter                     mAdapter;//ListView适配器
    /**
     * The three per-tab lists are filled only by loadData's success callback. Each one is cleared
     * before it is refilled, so a repeated load replaces the old items instead of adding to them.
     */
    private List<MyCouponListBean.DataBean> 未使用           = new ArrayList<>();
    private List<MyCouponListBean.DataBean> 已使用           = new ArrayList<>();
    private List<MyCouponListBean.DataBean> 已过期           = new ArrayList<>();
    /**
     * Holds the rows the ListView shows. select rebuilds it as a copy of one tab's list, so
     * clearing it never empties the per-tab lists.
     */
    private List<MyCouponListBean.DataBean> 当前显示           = new ArrayList<>();

    public MyDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * Factory that attaches an empty argument Bundle. Nothing in this class reads the arguments
     * back.
     */
    public static MyDiscountFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        MyDiscountFragment myDiscountFragment = new MyDiscountFragment(onFragJumpListener);
        myDiscountFragment.setArguments(args);
        return myDiscountFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_my_discount, null, false);
        initView(view);
        return view;
    }

    /**
     * Looks up every widget by its Ry id and then hooks the four click handlers. The calls to
     * select and loadData come last, because they need the adapter and the views to be in place.
     */
    private void initView(View view) {

        tysdkn_rl_unused = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_unused);
        tysdkn_rl_have_used = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_have_used);
        tysdkn_rl_have_expired = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_have_expired);
        tysdkn_v_unused = view.findViewById(Ry.id.tysdkn_v_unused);
        tysdkn_v_have_used = view.findViewById(Ry.id.tysdkn_v_have_used);
        tysdkn_v_have_expired = view.findViewById(Ry.id.tysdkn_v_have_expired);
        tysdkn_tv_unused = (TextView) view.findViewById(Ry.id.tysdkn_tv_unused);
        tysdkn_tv_have_used = (TextView) view.findViewById(Ry.id.tysdkn_tv_have_used);
        tysdkn_tv_have_expired = (TextView) view.findViewById(Ry.id.tysdkn_tv_have_expired);
        tysdkn_iv_my_discount_back = (ImageView) view.findViewById(Ry.id.tysdkn_iv_my_discount_back);
        tysdkn_pb_discount = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_lv_my_discount = (ListView) view.findViewById(Ry.id.tysdkn_lv_my_discount);

        tysdkn_rl_unused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select( UNUSED);
            }
        });
        tysdkn_rl_have_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select( HAVE_USED);
            }
        });
        tysdkn_rl_have_expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select( HAVE_EXPIRED);
            }
        });
        tysdkn_iv_my_discount_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The adapter must be attached before the select call below, because select calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new MAdapter();
        tysdkn_lv_my_discount.setAdapter(mAdapter);
        // Highlights the first tab with an empty list while the request is still pending.
        select( UNUSED);
        loadData();
    }

    /**
     * Switches the visible tab. All three indicators are first set to GONE and all titles to the
     * grey #FF6C7484; then only the ones matching i are turned on, and that tab's list is copied
     * into 当前显示. A value other than 1 to 3 leaves every tab unhighlighted and the list empty.
     */
    private void select( int i) {
        tysdkn_v_unused.setVisibility(View.GONE);
        tysdkn_v_have_used.setVisibility(View.GONE);
        tysdkn_v_have_expired.setVisibility(View.GONE);
        tysdkn_tv_unused.setTextColor(Color.parseColor("#FF6C7484"));
        tysdkn_tv_have_used.setTextColor(Color.parseColor("#FF6C7484"));
        tysdkn_tv_have_expired.setTextColor(Color.parseColor("#FF6C7484"));
        当前显示.clear();
        switch (i) {
            case UNUSED:
                tysdkn_v_unused.setVisibility(View.VISIBLE);
                tysdkn_tv_unused.setTextColor(Color.WHITE);
                当前显示.addAll(未使用);
                /*listview的显示是这里*/
                break;
            case HAVE_USED:
                tysdkn_v_have_used.setVisibility(View.VISIBLE);
                tysdkn_tv_have_used.setTextColor(Color.WHITE);
                当前显示.addAll(已使用);

                break;
            case HAVE_EXPIRED:
                tysdkn_v_have_expired.setVisibility(View.VISIBLE);
                tysdkn_tv_have_expired.setTextColor(Color.WHITE);
                当前显示.addAll(已过期);
                break;
        }
        // Makes the ListView call getCount and getView again, because 当前显示 has changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The progress bar stays visible until one of the two callbacks hides it.
        tysdkn_pb_discount.setVisibility(View.VISIBLE);
        // Sends TYAppService's static token and appid, with 0 as the third argument. Results
        // arrive only through the callback below.
        NetHandler.getMyCouponList(
                TYAppService.token,
                TYAppService.appid, 0, new NewNetCallBack<MyCouponListBean>() {
                    @Override
                    public void onSuccess(MyCouponListBean coupons) {
                        // Cleared first so that items from an earlier load are not counted twice.
                        未使用.clear();
                        已使用.clear();
                        已过期.clear();
                        // An empty response takes the else branch. That branch shows zero counts
                        // and still reselects the first tab, which empties 当前显示.
                        if (coupons != null && coupons.getData().size() > 0) {
                            for (MyCouponListBean.DataBean dataBean :
                                    coupons.getData()) {
                                // Order matters here: is_used == 1 wins even when the end time has
                                // passed, and only items that are not used are tested with
                                // DateUtil.isExpired. Example: five items, two with is_used 1, one
                                // unused item past its end time and two unused valid items give
                                // the titles 未使用(2), 已使用(2) and 已过期(1).
                                if (dataBean.getIs_used() == 1) {
                                    //已使用
                                    已使用.add(dataBean);
                                } else if (DateUtil.isExpired(dataBean.getEnd_time())) {
                                    //已过期
                                    已过期.add(dataBean);
                                } else {
                                    //未使用
                                    未使用.add(dataBean);
                                }
                            }
                            tysdkn_tv_unused.setText("未使用(" + 未使用.size() + ")");
                            tysdkn_tv_have_used.setText("已使用(" + 已使用.size() + ")");
                            tysdkn_tv_have_expired.setText("已过期(" + 已过期.size() + ")");
                            // After every successful load the view returns to the first tab,
                            // whatever tab was active before.
                            select( UNUSED);
                        } else {
                            tysdkn_tv_unused.setText("未使用(" + 0 + ")");
                            tysdkn_tv_have_used.setText("已使用(" + 0 + ")");
                            tysdkn_tv_have_expired.setText("已过期(" + 0 + ")");
                            select( UNUSED);
                        }
                        tysdkn_pb_discount.setVisibility(View.GONE);
                    }

                    // Shows the error's message and hides the progress bar. The per-tab lists and
                    // the tab titles keep their previous contents.
                    @Override
                    public void onFail(OnetError error) {
                        /*弹出error*/
                        show(error.getMsg());
                        tysdkn_pb_discount.setVisibility(View.GONE);
                    }
                });
        // Runs as soon as the request is sent, before either callback, so it only redraws what
        // 当前显示 already holds.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "yyyy.MM.dd", which drops the time of day. Both
     * formats are built on every call with the default locale and time zone. If parsing throws
     * ParseException, the stack trace is printed and the input is returned unchanged, so the row
     * shows the raw string.
     */
    private String  parseDate(String start_time) {
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date           date = null;
        try {
            date = fullFormat.parse(start_time);
            String format = dayFormat.format(date);
            return format;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return start_time;
    }

    /**
     * 我的优惠卷Adapter
     */
    public class MAdapter extends BaseAdapter {
        /**
         * Returns false for every row, so list items cannot be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * The count comes from 当前显示, so the number of rows follows the selected tab.
         */
        @Override
        public int getCount() {
            return 当前显示.size();
        }

        /**
         * Returns null; getView reads 当前显示 directly by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (null == convertView) {
                viewHodler = new ViewHodler();
                /*item的布局*/
                convertView = View.inflate(getActivity(), Ry.layout.tysdkn_item_my_discount_desc, null);
                viewHodler.tysdkn_rl_my_coupon_bg = (RelativeLayout) convertView.findViewById(Ry.id.tysdkn_rl_my_coupon_bg);
                viewHodler.tysdkn_tv_my_coupon_value = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_value);
                viewHodler.tysdkn_tv_my_coupon_value_left = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_value_left);
                viewHodler.tysdkn_tv_my_coupon_condition = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_condition);
                viewHodler.tysdkn_tv_my_coupon_title = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_title);
                viewHodler.tysdkn_tv_my_coupon_conten = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_conten);
                viewHodler.tysdkn_tv_my_coupon_expired_date = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_expired_date);
                viewHodler.tysdkn_tv_my_coupon_value_right = (TextView) convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_value_right);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            MyCouponListBean.DataBean temp = 当前显示.get(position);
            // Both side labels are hidden first, because a recycled row may still show the label
            // set for another type. Each case then turns on only the label it needs.
            viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.GONE);
            viewHodler.tysdkn_tv_my_coupon_value_right.setVisibility(View.GONE);
            // The type picks the background, the side label and the condition text. Types 2 and 3
            // look the same. Type 4 uses the right-hand label "倍" and prints only the integer part
            // of the value. Types 1, 2, 3, 5 and 6 print the value as it is, with the left label.
            switch (temp.getType()) {
                case 1:
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText("" + temp.getValue());
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("游戏首充券");
                    break;
                case 2:
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText("" + temp.getValue());
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("交易补贴券");
                    break;
                case 3:
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText("" + temp.getValue());
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("交易补贴券");
                    break;
                case 4:
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_right.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value_right.setText("倍");
                    viewHodler.tysdkn_tv_my_coupon_value.setText("" + (int)temp.getValue());
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("充值积分券");
                    break;
                case 5:
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText("" + temp.getValue());
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("宇币抵扣券");
                    break;
                case 6:
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText("" + temp.getValue());
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("充值抵扣券");
                    break;
            }
            // The validity line joins the start time and the end time, each passed through
            // parseDate.
            viewHodler.tysdkn_tv_my_coupon_expired_date.setText("有效期:" + parseDate(temp.getStart_time()) + " - " + parseDate(temp.getEnd_time()));
            viewHodler.tysdkn_tv_my_coupon_title.setText(temp.getTitle());
            viewHodler.tysdkn_tv_my_coupon_conten.setText(temp.getContent());
            return convertView;
        }

        /**
         * Caches a row's child views so that getView does not repeat the findViewById lookups for
         * recycled rows.
         */
        class ViewHodler {
            /**
             * 优惠券背景
             */
            RelativeLayout tysdkn_rl_my_coupon_bg;
            /**
             * 优惠券价值
             */
            TextView tysdkn_tv_my_coupon_value;
            /**
             * 优惠券价值左边描述
             */
            TextView tysdkn_tv_my_coupon_value_left;
            /**
             * 优惠券价值右边描述
             */
            TextView tysdkn_tv_my_coupon_value_right;
            /**
             * 使用条件描述
             */
            TextView tysdkn_tv_my_coupon_condition;
            /**
             * 优惠券标题
             */
            TextView tysdkn_tv_my_coupon_title;
            /**
             * 优惠券内容
             */
            TextView tysdkn_tv_my_coupon_conten;
            /**
             * 优惠券有效期
             */
            TextView tysdkn_tv_my_coupon_expired_date;
        }
    }

}
