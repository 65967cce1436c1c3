// Stand-in for android.support.v4.app.ActivityCompat (Android support library v4; the served r7 has no
// requestPermissions). Asks through Activity.requestPermissions (API 23+); only the member the code calls.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
