// Stand-in for android.support.multidex.MultiDex (Android support library, not served).
// Only the member the code calls. Nothing to install on this platform: all classes are on one class path.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
