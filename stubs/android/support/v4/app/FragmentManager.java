// Stand-in for android.support.v4.app.FragmentManager (Android support library v4; the served r7 has no
// child fragment managers). Keeps the fragments added to an activity, or to a parent fragment's view,
// and runs the transactions committed to it. Only the members the code calls.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mAdded = new ArrayList<Fragment>();

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
        mParent = null;
    }

    FragmentManager(Fragment parent) {
        mActivity = null;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void replace(int containerViewId, Fragment fragment) {
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            if (f != fragment && f.mContainerId == containerViewId) {
                remove(f);
            }
        }
        add(containerViewId, fragment);
    }

    void add(int containerViewId, Fragment fragment) {
        if (mAdded.contains(fragment)) {
            return;
        }
        FragmentActivity activity = mParent != null ? mParent.mActivity : mActivity;
        if (activity == null || activity.isDestroyed() || (mParent != null && mParent.mView == null)) {
            return; // the host is gone
        }
        View root = mParent != null ? mParent.mView : activity.getWindow().getDecorView();
        ViewGroup container = (ViewGroup) root.findViewById(containerViewId);
        mAdded.add(fragment);
        fragment.mActivity = activity;
        fragment.mContainerId = containerViewId;
        fragment.onAttach(activity);
        fragment.onCreate(null);
        fragment.mView = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
        }
    }

    void remove(Fragment fragment) {
        if (mAdded.remove(fragment)) {
            fragment.performDestroy();
        }
    }

    void removeAll() {
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            remove(f);
        }
    }
}
