// Stand-in for android.support.v4.app.Fragment (Android support library v4). The only served build,
// com.google.android:support-v4:r7, lacks getChildFragmentManager() and onAttach(Context).
// A small working fragment over plain views: its FragmentManager attaches it to a container and
// calls onAttach(Context), onCreate, onCreateView, then onDestroyView, onDestroy, onDetach when removed.
// Only the members the code calls.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity mActivity;
    View mView;
    int mContainerId;
    private Bundle mArguments;
    private FragmentManager mChildFragmentManager;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(this);
        }
        return mChildFragmentManager;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    void performDestroy() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.removeAll();
        }
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        onDestroy();
        onDetach();
        mActivity = null;
    }
}
