package com.fentato.sdk;

import android.content.Context;
import android.widget.Toast;

public final class TYRT {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
