/*
 * Edit field that hooks key events before they reach the input method, so a back press can clear
 * its focus.
 */
package ru.lorsano.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field that gives up its focus when the keyboard is closed with the back key.
 */
public class FocusLostEditText extends AppCompatEditText {

    public FocusLostEditText(Context context) {
        super(context);
    }

    public FocusLostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusLostEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the keyboard consumes it. Reacting only to
        // ACTION_UP clears focus once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // Returning the super result lets the keyboard still close as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
