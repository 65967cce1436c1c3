package com.sdk.tysdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    /** time（yyyy-MM-dd HH:mm:ss）已经过去时为 true；格式不对时为 false */
    public static boolean isExpired(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).before(new Date());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
