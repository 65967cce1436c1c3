/*
 * Shows one message in full: title, type label, time and content, with a back icon. newInstance
 * stores the message bean in the arguments under "bean", and initView reads it back and fills the
 * views when the view is created. The back icon delegates to NewBaseF.onBack.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

/**
 * @Description: 消息中心详情
 */


@SuppressLint("ValidFragment")
public class NewsInfoFragment extends NewBaseF {
    public static final String TAG = NewsInfoFragment.class.getSimpleName();

    public NewsInfoFragment(OnFragJumpListener fragJumpListener) {
        super(fragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }
    public static NewsInfoFragment newInstance(NewsListBean.DatalistBean datalistBean, OnFragJumpListener fragJumpListener) {
        Bundle args = new Bundle();
        NewsInfoFragment fragment = new NewsInfoFragment(fragJumpListener);
        // putSerializable needs DatalistBean to be Serializable; initView casts it back under the
        // same "bean" key.
        args.putSerializable("bean",datalistBean);
        fragment.setArguments(args);
        return fragment;
    }

    private NewsListBean.DatalistBean datalistBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_news_info, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        try {
            // If the fragment has no arguments bundle, the NullPointerException is caught, a
            // message is shown and the views are left unfilled.
            datalistBean = (NewsListBean.DatalistBean) getArguments().getSerializable("bean");
        } catch (NullPointerException e) {
            show("数据是空的。");
            return;
        }
        TextView tysdkn_tv_news_title = (TextView) view.findViewById(Ry.id.tysdkn_tv_news_title);
        TextView tysdkn_tv_news_class = (TextView) view.findViewById(Ry.id.tysdkn_tv_news_class);
        TextView tysdkn_news_date = (TextView) view.findViewById(Ry.id.tysdkn_news_date);
        TextView tysdkn_tv_news_content = (TextView) view.findViewById(Ry.id.tysdkn_tv_news_content);
        ImageView tysdkn_news_info_back = (ImageView) view.findViewById(Ry.id.tysdkn_news_info_back);
        tysdkn_tv_news_title.setText(datalistBean.getM_title());
        // m_type 0 gets the label with the third rounded background; any other value gets the
        // other label with the fourth.
        if (datalistBean.getM_type() == 0) {
            tysdkn_tv_news_class.setText("系统");
            tysdkn_tv_news_class.setBackgroundResource(Ry.drawable.tysdkn_bg_yuanjiao_3);
        } else {
            tysdkn_tv_news_class.setText("活动");
            tysdkn_tv_news_class.setBackgroundResource(Ry.drawable.tysdkn_bg_yuanjiao_4);
        }
        tysdkn_news_date.setText(datalistBean.getM_time());
        tysdkn_tv_news_content.setText(datalistBean.getM_content());
        // The back icon is the only listener set; the remaining views only display text.
        tysdkn_news_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }
}
