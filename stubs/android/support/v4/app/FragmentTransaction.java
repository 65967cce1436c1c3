// Stand-in for android.support.v4.app.FragmentTransaction (Android support library v4). Like the real one,
// commit() runs the operations later on the main thread, in the order they were given.
// Only the members the code calls.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<Runnable>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(final int containerViewId, final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.replace(containerViewId, fragment);
            }
        });
        return this;
    }

    /** Adds the fragment's view over those already in the container. */
    public FragmentTransaction add(final int containerViewId, final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.add(containerViewId, fragment);
            }
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.remove(fragment);
            }
        });
        return this;
    }

    public int commit() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Runnable op : mOps) {
                    op.run();
                }
            }
        });
        return -1;
    }
}
