/*
 * Builds a grid of extra menu entries from the SDK init config held in
 * TYAppService.sNewInitSdkBean.otheritem, each with a remote icon, a label and an action. The grid
 * is set up only when init has succeeded and the config bean exists; otherwise the user is asked
 * to log in again. Grid positions 1 and 2 carry new-content badges driven by counters in TRCore,
 * and tapping them hides the badge and clears the matching flag on the server through
 * NetHandler.ClearMsgNew. Every tap then passes the item's action and action URL to onJump.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.core.TRCore;

/**
 * @Description: 其它界面
 */


@SuppressLint("ValidFragment")
public class OtherFragment extends NewBaseF {
    public static final String TAG = OtherFragment.class.getSimpleName();

    public OtherFragment(OnFragJumpListener fragJumpListener) {
        super(fragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    public static OtherFragment newInstance(OnFragJumpListener fragJumpListener) {
        Bundle args = new Bundle();
        OtherFragment fragment = new OtherFragment(fragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_other, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both checks are needed because the adapter below dereferences sNewInitSdkBean on every
        // call.
        if (TYAppService.sIsInitSuccess && TYAppService.sNewInitSdkBean != null) {
            GridView gridView = (GridView) view.findViewById(Ry.id.tysdkn_gv_other_menu);
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // The count is read from the shared config each time the grid asks, so it
                    // follows the current otheritem list.
                    return TYAppService.sNewInitSdkBean.otheritem.size();
                }

                @Override
                public Object getItem(int i) {
                    return null;
                }

                @Override
                public long getItemId(int i) {
                    return 0;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Cells are not selectable as grid items; taps are handled by the listener on
                    // each cell's inner LinearLayout.
                    return false;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // The config item is read by grid position, so the badges below depend on the
                    // order of otheritem.
                    final MainItemBean indexconfigBean = TYAppService.sNewInitSdkBean.otheritem.get(i);
                    View converView = null;
                    if (converView == null) {
                        converView = View.inflate(getActivity(), Ry.layout.tysdkn_item_other_icon, null);
                    }
                    ImageView tysdkn_iv_other_icon = (ImageView) converView.findViewById(Ry.id.tysdkn_iv_other_icon);
                    final ImageView tysdkn_img_other_news = (ImageView) converView.findViewById(Ry.id.tysdkn_img_other_news);
                    // The badge shows at position 1 only when gamecirclemessage is above 0 and at
                    // position 2 only when tastmessage is above 0; other positions keep the
                    // layout's default visibility.
                    if(i == 1){//游戏圈
                        if(TRCore.gamecirclemessage > 0)tysdkn_img_other_news.setVisibility(View.VISIBLE);
                    }else if(i == 2){//游戏测试
                        if(TRCore.tastmessage > 0)tysdkn_img_other_news.setVisibility(View.VISIBLE);
                    }
                    // Loads the icon from the item's normalbg URL into the ImageView.
                    HttpUtils.onNetAcition(tysdkn_iv_other_icon, indexconfigBean.getNormalbg(), 2);

                    TextView tysdkn_tv_other_name = (TextView) converView.findViewById(Ry.id.tysdkn_tv_other_name);
                    // The cell text is the item's content field.
                    tysdkn_tv_other_name.setText(indexconfigBean.getContent());

                    LinearLayout tysdkn_ll_other_item = (LinearLayout) converView.findViewById(Ry.id.tysdkn_ll_other_item);
                    tysdkn_ll_other_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Positions 1 and 2 hide their badge at once and send the matching
                            // clear request ("gamecirclenew" or "sdktestnew") with no callback, so
                            // the badge is hidden even if the request fails.
                            if(i == 1){
                                tysdkn_img_other_news.setVisibility(View.INVISIBLE);
                                NetHandler.ClearMsgNew("gamecirclenew",null);
                            } else if(i == 2){
                                tysdkn_img_other_news.setVisibility(View.INVISIBLE);
                                NetHandler.ClearMsgNew("sdktestnew",null);
                            }
                            // No fragment is passed; the target comes from the item's action and
                            // action URL, and every position reaches this call, including 1 and 2.
                            onJump(null, indexconfigBean.getAction(), indexconfigBean.getActionurl());
                        }
                    });

                    return converView;
                }
            });
        } else {
            // Shown when init has not succeeded or the config bean is null; the grid then gets no
            // adapter.
            show("请重新登录后尝试操作！");
        }
    }
}
