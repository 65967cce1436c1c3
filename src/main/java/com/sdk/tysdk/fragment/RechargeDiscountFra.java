package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前游戏 - 优惠折扣：服务器下发的充值优惠列表（title、content，有 url 的点开看网页）
 */
@SuppressLint("ValidFragment")
public class RechargeDiscountFra extends NewBaseF {

    private final List<Map<String, String>> mItems = new ArrayList<>();

    public RechargeDiscountFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /** 取列表 */
    void load(NewNetCallBack<String> callBack) {
        NetHandler.getPromotion(callBack);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_list, null, false);
        view.findViewById(Ry.id.tysdkn_list_bar).setVisibility(View.GONE);
        final View nothing = view.findViewById(Ry.id.tysdkn_ll_nothing);
        final View progress = view.findViewById(Ry.id.tysdkn_progressbar);
        ListView listView = (ListView) view.findViewById(Ry.id.tysdkn_list);
        final SimpleAdapter adapter = new SimpleAdapter(getActivity(), mItems, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Map<String, String> item = mItems.get(position);
                if (!TextUtils.isEmpty(item.get("url"))) {
                    onJump(WebViewFragment.newInstance(item.get("url"), item.get("title"), onFragJumpListener), WebViewFragment.TAG, "");
                }
            }
        });
        nothing.setVisibility(View.GONE);
        load(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                progress.setVisibility(View.GONE);
                mItems.clear();
                try {
                    JSONArray list = new JSONObject(data).optJSONArray("datalist");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("title", o.optString("title"));
                        item.put("content", o.optString("content"));
                        item.put("url", o.optString("url"));
                        mItems.add(item);
                    }
                } catch (Exception e) {
                    show("数据错误");
                }
                adapter.notifyDataSetChanged();
                nothing.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(OnetError error) {
                progress.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
        return view;
    }
}
