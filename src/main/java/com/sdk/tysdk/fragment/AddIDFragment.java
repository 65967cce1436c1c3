package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.tysdk.adapter.IdManagerAdapter;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

/**
 * 我的小号：列表、改名、添加
 */
@SuppressLint("ValidFragment")
public class AddIDFragment extends NewBaseF {
    public static final String TAG = AddIDFragment.class.getSimpleName();

    public AddIDFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AddIDFragment newInstance(OnFragJumpListener onFragJumpListener) {
        AddIDFragment fragment = new AddIDFragment(onFragJumpListener);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_list, null, false);
        ((TextView) view.findViewById(Ry.id.tysdkn_list_title)).setText("我的小号");
        view.findViewById(Ry.id.tysdkn_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        view.findViewById(Ry.id.tysdkn_ll_nothing).setVisibility(View.GONE);
        view.findViewById(Ry.id.tysdkn_progressbar).setVisibility(View.GONE);
        ((ListView) view.findViewById(Ry.id.tysdkn_list)).setAdapter(new IdManagerAdapter(TYAppService.tyuserinfo, getActivity()));
        return view;
    }
}
