/*
 * Reduces a throwable to a one-line crash summary: the deepest cause's class name and message, cut
 * to 100 characters, then at most five stack frames, each followed by a semicolon. Frames starting
 * with com.belrevex are used whenever the trace contains any.
 */
package com.belrevex.open.fastaccess.channel.util;

public class ThrowableUtil {

    public static String toClassfiled(Throwable ex) {
        Throwable orignal = getOrignal(ex);

        String message = orignal.getClass().getName() + ":" + orignal.getMessage();
        if (Strings.isNullOrEmpty(message)) {
            message = "unkown";
        }

        // Keeps the first 100 characters, so longer messages are cut at exactly 100.
        if (message.length() >= 100) {
            message = message.substring(0, 100);
        }

        StackTraceElement[] stackTraces = orignal.getStackTrace();
        return isBelrevexCrash(stackTraces) ? message + ";" + toBelrevexCrashMsg(stackTraces) : message + ";" + toOtherCrashMsg(stackTraces);

    }

    private static String toOtherCrashMsg(StackTraceElement[] stackTraces) {
        StringBuilder sb = new StringBuilder();
        // i and count advance together, so this takes the first five frames, or all of them if
        // fewer.
        for (int i = 0, count = 0; i < stackTraces.length && count < 5; count++, i++) {
            sb.append(stackTraces[i].toString()).append(";");
        }
        return sb.toString();
    }

    /**
     * Skips frames from other packages and stops after the fifth matching one.
     */
    private static String toBelrevexCrashMsg(StackTraceElement[] stackTraces) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < stackTraces.length; i++) {
            String stackTraceStr = stackTraces[i].toString();
            if (stackTraceStr.startsWith("com.belrevex")) {
                if (count < 5) {
                    sb.append(stackTraceStr).append(";");
                    count++;
                } else {
                    break;
                }
            }
        }
        return sb.toString();
    }


    private static boolean isBelrevexCrash(StackTraceElement[] stackTraces) {
        boolean found = false;
        for (StackTraceElement stackTraceElement : stackTraces) {
            if (stackTraceElement.toString().startsWith("com.belrevex")) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Follows getCause to the last cause, stopping at a throwable that is its own cause or after
     * 100 steps, so a cause loop cannot hang it.
     */
    private static Throwable getOrignal(Throwable throwable) {
        Throwable current = throwable;
        int num = 100;
        while (true) {
            if (current.getCause() == null || current == current.getCause()) {
                return current;
            }
            if (num-- <= 0) {
                return current;
            }
            current = current.getCause();
        }
    }
}
