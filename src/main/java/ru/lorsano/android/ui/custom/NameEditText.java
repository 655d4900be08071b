/*
 * Ties the text field to one NameAdapter.Name at a time. setText(Name) shows the Name's value, and
 * from then on every edit is copied back into that Name by the watcher.
 */
package ru.lorsano.android.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import ru.lorsano.android.adapter.NameAdapter;

/**
 * Field of a visitor's name that writes what is typed into the Name it shows.
 */
public class NameEditText extends FocusLostEditText {

    private NameAdapter.Name name;

    public NameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (name != null) {
                    name.setValue(s.toString());
                }
            }
        });
    }

    public void setText(NameAdapter.Name name) {
        // The Name is unbound before the text changes. Otherwise afterTextChanged would write the
        // new value into the previously bound Name, for example when the view is reused for
        // another entry. The Name passed in must not be null.
        this.name = null;
        setText(name.getValue());
        this.name = name;
    }
}
