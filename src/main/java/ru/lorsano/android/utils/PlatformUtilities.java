/*
 * Two context helpers: a density-independent pixel conversion, and a walk down context wrappers to
 * the hosting activity.
 */
package ru.lorsano.android.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

public class PlatformUtilities {

    public static int dpToPx(int dp, Context context) {
        // Scales by the display density and rounds to the nearest pixel; at density 1.5, 5 dp is
        // 7.5 px and becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The activity behind a view's context, unwrapping context wrappers; null when there is none.
     */
    public static AppCompatActivity getActivity(Context context) {
        // A null or non-wrapper context ends the loop at once, so the result is then null.
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
