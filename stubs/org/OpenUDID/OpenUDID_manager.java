package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OpenUDID library (not served): one random id per app install, kept in its own preferences.
 */
public class OpenUDID_manager {

    private static String openUDID;

    public static void sync(Context context) {
        SharedPreferences sp = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        openUDID = sp.getString("openudid", null);
        if (openUDID == null) {
            openUDID = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openudid", openUDID).apply();
        }
    }

    public static boolean isInitialized() {
        return openUDID != null;
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
