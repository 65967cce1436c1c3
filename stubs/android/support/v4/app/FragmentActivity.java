// Stand-in for android.support.v4.app.FragmentActivity (Android support library v4): a plain Activity
// holding a FragmentManager for its fragments, which are destroyed with it. Only the members the code calls.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onDestroy() {
        mFragments.removeAll();
        super.onDestroy();
    }
}
