/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager. Both
 * methods do nothing when the view is null.
 */
package ru.lorsano.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtilities {

    public static void showKeyboard(View pView) {
        if (pView != null) {
            InputMethodManager imm = (InputMethodManager) pView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(pView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View pView) {
        if (pView != null) {
            InputMethodManager imm = (InputMethodManager) pView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding goes through the view's window token rather than the view itself, so it takes
            // effect only for a view attached to a window.
            imm.hideSoftInputFromWindow(pView.getWindowToken(), 0);
        }
    }


}
