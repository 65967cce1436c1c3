/*
 * Base class for the SDK's fragments. It keeps a jump listener that onJump and onBack pass their
 * calls to. Each instance is registered with the TYEvent bus from onCreate to onDestroy, so
 * OrientationChange events reach the subclass's onScreenOrientationChange. The listener given to
 * the constructor is replaced in onAttach by the host context and set to null in onDetach.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.event.OrientationChange;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;

@SuppressLint("ValidFragment")
abstract public class NewBaseF extends Fragment {

    public OnFragJumpListener onFragJumpListener;
    public Context            mContext;
    public            String                   actionParam;

    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        this.onFragJumpListener=onFragJumpListener;
    }

    public boolean isDestroy;

    /**
     * Both forwarding methods check for null, so calls made after onDetach do nothing.
     */
    public void onJump(NewBaseF newBaseF, String act, String actionParam) {
        if (onFragJumpListener!=null){
            onFragJumpListener.OnJump(newBaseF,act,actionParam);
        }
    }

    public void onBack() {
        if (onFragJumpListener!=null){
            onFragJumpListener.OnBack();
        }
    }

    abstract void onScreenOrientationChange(boolean isLand);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TYEvent.getDefault().register(this);
        mContext=getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    public void onDestroy() {
        isDestroy=true;
        super.onDestroy();
        TYEvent.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrientationChange orientationChange){
        // The subclass receives the negation of the event's tag as isLand.
        boolean tag = orientationChange.tag;
        onScreenOrientationChange(!tag);
    }

    public void show(String message){
        AppUtils.show(getActivity(),message);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement OnFragJumpListener, attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragJumpListener) {
            onFragJumpListener = (OnFragJumpListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onFragJumpListener = null;
    }


}
