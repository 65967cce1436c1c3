/*
 * Shows the current user's message list, lets the user open, mark as read or delete each entry,
 * and loads the list through NetHandler.getNewsList with the service token. onCreateView inflates
 * the layout, resets the stored new-message time and clears a badge on the host activity, then
 * intView wires the adapter and starts the first load. The rows come from datalistBeans, which
 * initData replaces on each successful response and which the inner adapter reads directly, so
 * each replacement is followed by notifyDataSetChanged. Read state is sent to the server and also
 * saved in local preferences keyed by message id and member id, and the adapter uses that local
 * flag to hide a row's red dot.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.TYRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息中心
 */


@SuppressLint("ValidFragment")
public class NewsFragment extends NewBaseF {
    /**
     * Simple class name, the same form NewsInfoFragment.TAG takes when it is passed to onJump.
     */
    public static final String TAG = NewsFragment.class.getSimpleName();

    private LinearLayout tysdkn_ll_nothing_news;
    private ProgressBar tysdkn_pb_news;
    private ListView lv_news;
    private NewsAdapter newsAdapter;
    private long timeMax = 0L;

    public NewsFragment(OnFragJumpListener fragJumpListener) {
        super(fragJumpListener);
    }

    /**
     * The arguments bundle stays empty; the jump listener is handed to the NewBaseF constructor
     * rather than stored in the bundle.
     */
    public static NewsFragment newInstance(OnFragJumpListener fragJumpListener) {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment(fragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_news, null);
        intView(view);
        // Zeroes the stored time under "newMsgMsgTime" when the list opens, then casts the host to
        // TYActivity to clear its badge, so this fragment must be hosted by a TYActivity or the
        // cast throws ClassCastException.
        TYRUtils.setIsBlockNewMsgTime(getActivity().getApplicationContext(),0L,"newMsgMsgTime");
        ((TYActivity)getActivity()).clearRedMsg(2);
        return view;
    }

    private void intView(View rootView) {
        lv_news = (ListView) rootView.findViewById(Ry.id.tysdkn_lv_news);
        tysdkn_ll_nothing_news = (LinearLayout) rootView.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_pb_news = (ProgressBar) rootView.findViewById(Ry.id.tysdkn_progressbar);
        newsAdapter = new NewsAdapter();
        lv_news.setAdapter(newsAdapter);
        // Runs last because initData shows the progress bar and its callbacks update the adapter
        // and the empty-list view, all of which are assigned above.
        initData();
    }


    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * 标记消息已读
     *
     * @param datalistBean
     */
    private void readNews(NewsListBean.DatalistBean datalistBean) {
        // Marks the message read on the server with a null callback, so the result is not checked.
        NetHandler.newsSetting(TYAppService.token, "read", datalistBean.getM_id(), null);
        // The local flag key joins message id and member id, e.g. message 12 for member 345 gives
        // "12&345", so read state is tracked per user on this device; getView reads the same key.
        PreferencesUtils.putBoolean(getActivity(), "news_read", datalistBean.getM_id() + "&" + TYAppService.mem_id, true);
    }

    /**
     * 删除消息
     *
     * @param mid
     */
    private void deleteNews(int mid) {
        // A successful delete reloads the whole list from the server instead of removing the row
        // locally; a failure only shows the server's message.
        NetHandler.newsSetting(TYAppService.token, "deleted", mid, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                initData();
            }

            @Override
            public void onFail(OnetError error) {
                show(error.getMsg());
            }
        });
    }

    /**
     * Starts empty so getCount is 0 before the first response; initData replaces the reference
     * rather than appending to it.
     */
    private List<NewsListBean.DatalistBean> datalistBeans = new ArrayList<>();

    private void initData() {
        //加载系统消息
        tysdkn_pb_news.setVisibility(View.VISIBLE);
        // Requests the list with the fixed arguments 3 and 1; both callbacks hide the progress bar
        // first.
        NetHandler.getNewsList(TYAppService.token, 3, 1, new NewNetCallBack<NewsListBean>() {
            @Override
            public void onSuccess(NewsListBean data) {
                tysdkn_pb_news.setVisibility(View.GONE);
                // On a null response the progress bar is hidden but the list and the empty-list
                // view are left as they were.
                if (data != null) {
                    datalistBeans = data.getDatalist();
                    // Both branches refresh the adapter; a null or empty datalist gives getCount 0
                    // and shows the empty-list view.
                    if (datalistBeans != null && datalistBeans.size() > 0) {
                        newsAdapter.notifyDataSetChanged();
                        tysdkn_ll_nothing_news.setVisibility(View.GONE);
                    } else {
                        newsAdapter.notifyDataSetChanged();
                        tysdkn_ll_nothing_news.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_pb_news.setVisibility(View.GONE);
                // Earlier datalistBeans are not cleared here, so rows from a previous load stay
                // visible under the empty-list view.
                tysdkn_ll_nothing_news.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
    }

    /**
     * 加载消息列表
     */

    class NewsAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Guards against getDatalist returning null, which initData stores as is.
            return datalistBeans == null ? 0 : datalistBeans.size();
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
            // Rows are not selectable as list items; clicks are handled by the listeners set on
            // the inner RelativeLayout in getView.
            return false;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused, but its child views are looked up again and the listeners
            // are replaced on every call.
            if (view == null) {
                view = View.inflate(getActivity(), Ry.layout.tysdkn_item_news, null);
            }
            TextView tysdkn_tv_system_icon = (TextView) view.findViewById(Ry.id.tysdkn_tv_system_icon);
            TextView tysdkn_tv_item_news_title = (TextView) view.findViewById(Ry.id.tysdkn_tv_item_news_title);
            TextView tysdkn_tv_item_news_date = (TextView) view.findViewById(Ry.id.tysdkn_tv_item_news_date);
            ImageView tysdkn_iv_news_red = (ImageView) view.findViewById(Ry.id.tysdkn_iv_news_red);
            final RelativeLayout tysdkn_rl_news = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_news);
            final NewsListBean.DatalistBean datalistBean = datalistBeans.get(i);
            // m_type 1 gets the label and background of the fourth rounded style; any other value
            // gets the other label with the third style.
            if (datalistBean.getM_type() == 1) {
                tysdkn_tv_system_icon.setText("活动");
                tysdkn_tv_system_icon.setBackgroundResource(Ry.drawable.tysdkn_bg_yuanjiao_4);
            } else {
                tysdkn_tv_system_icon.setText("系统");
                tysdkn_tv_system_icon.setBackgroundResource(Ry.drawable.tysdkn_bg_yuanjiao_3);
            }

            // Opens the detail fragment, then marks the message read, clears the service's
            // new-notice flag and posts ReadMessageEvent; readNews saves the local flag before
            // notifyDataSetChanged, so the rebound row already hides its red dot.
            tysdkn_rl_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onJump(NewsInfoFragment.newInstance(datalistBean, onFragJumpListener), NewsInfoFragment.TAG, null);
                    readNews(datalistBean);
                    if (TYAppService.hasnewnotice) {
                        TYAppService.hasnewnotice = false;
                    }
                    TYEvent.getDefault().post(new ReadMessageEvent());
                    newsAdapter.notifyDataSetChanged();
                }
            });
            // Asks for confirmation before deleting; returning true consumes the long press so the
            // click listener does not also fire.
            tysdkn_rl_news.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("弹出警告框");
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by the message id captured for this row when the dialog was
                            // built.
                            deleteNews(datalistBean.getM_id());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.create().show();
                    return true;
                }
            });
            //读过的信息不显示红点
            if (datalistBean.getMode() == 1 || PreferencesUtils.getBoolean(getActivity(), "news_read", datalistBean.getM_id() + "&" + TYAppService.mem_id)) {
                // The dot hides when the server mode is 1 or the local read flag is set; INVISIBLE
                // keeps the dot's space so the row layout does not shift.
                tysdkn_iv_news_red.setVisibility(View.INVISIBLE);
            } else {
                tysdkn_iv_news_red.setVisibility(View.VISIBLE);
            }
            tysdkn_tv_item_news_title.setText(datalistBean.getM_title());
            tysdkn_tv_item_news_date.setText(datalistBean.getM_time());

            return view;
        }
    }

}
