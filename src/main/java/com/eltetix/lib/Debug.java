/*
 * Logs debug text, and exceptions with their stack traces, under the single tag Debug.
 */
package com.eltetix.lib;

public class Debug {
    static final String TAG = "Debug";

    public static void Log(String text) {
        android.util.Log.d(TAG, text);
    }
    public static void Exception(Exception e) {
        android.util.Log.e(TAG, e.toString(), e);
    }
}
