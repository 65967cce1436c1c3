package com.melretec.utils;

import android.content.Context;

public class MelretecResourseUtil {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
