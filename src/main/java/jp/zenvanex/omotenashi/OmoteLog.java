/*
 * Writes info, debug and error messages to Android's log under one tag.
 */
package jp.zenvanex.omotenashi;

import android.util.Log;

/**
 * Omotenashi のログ出力。引数がある時のみ書式を適用します。
 */
public class OmoteLog {

    private static final String TAG = "Omotenashi";

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object[] args) {
        // With no arguments the text is logged as is, so e("100%") logs 100% instead of failing as
        // a format; e("%s", x) is formatted.
        return args.length == 0 ? format : String.format(format, args);
    }
}
