/*
 * Stand-in for com.redmadrobot.inputmask.MaskedTextChangedListener, which no registry here serves.
 * It applies a mask such as "[00] [00]": inside brackets '0' takes a digit, outside them a character
 * is written as it stands once a digit follows it.
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Unlike the library, this stub drops every non-digit first, so it fills only '0' slots and has no
 * letter or optional-digit slots.
 */
public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    private final String format;
    private final EditText field;
    private final ValueListener listener;
    private boolean isApplying;

    public MaskedTextChangedListener(String format, EditText field, ValueListener listener) {
        this.format = format;
        this.field = field;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty here, whereas the library tracks the caret and deletions in this callback.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isApplying) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder masked = new StringBuilder();
        int next = 0;
        boolean inBrackets = false;
        boolean filled = true;
        for (char c : format.toCharArray()) {
            if (c == '[' || c == ']') {
                inBrackets = c == '[';
            } else if (inBrackets && c == '0') {
                if (next < digits.length()) {
                    masked.append(digits.charAt(next++));
                } else {
                    filled = false;
                    break;
                }
            } else if (next < digits.length()) {
                masked.append(c);
            }
        }
        if (!masked.toString().equals(s.toString())) {
            isApplying = true;
            s.replace(0, s.length(), masked);
            isApplying = false;
        }
        if (listener != null) {
            listener.onTextChanged(filled, digits.substring(0, next));
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            afterTextChanged(field.getText());
        }
    }

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }
}
