/*
 * Extends the name row with passport serial and number fields that write their text back into the
 * bound NameAdapter.Name. The constructor wires the watchers once for the life of the holder. fill
 * sets the text first and then tags both fields with the item. The watchers look up the item
 * through the tag, and detached clears the tags so that a recycled row writes nothing back.
 */
package ru.lorsano.android.ui.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.NameAdapter;
import ru.lorsano.android.utils.KeyboardUtilities;

public class PassportNameHolder extends NameHolder {
    @BindView(R.id.passport_serial)
    AppCompatEditText vSerial;
    @BindView(R.id.passport_number)
    AppCompatEditText vNumber;

    public PassportNameHolder(View itemView, NameAdapter adapter) {
        super(itemView, adapter);
        // The mask allows two digits, a space and two more digits. The same listener instance is
        // attached both as text watcher and focus listener.
        MaskedTextChangedListener listener =
                new MaskedTextChangedListener("[00] [00]", vSerial, null);
        vSerial.addTextChangedListener(listener);
        vSerial.setOnFocusChangeListener(listener);
        vSerial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 5 is the full mask, for example "12 34", so focus and the keyboard move
                // on to the number field while the serial is being typed, not when fill() sets it.
                if (vSerial.hasFocus() && vSerial.getText().length() == 5) {
                    vNumber.requestFocus();
                    KeyboardUtilities.showKeyboard(vNumber);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is null before the first fill and after detached, so edits made then are
                // not stored.
                NameAdapter.Name name = (NameAdapter.Name) vSerial.getTag();
                if (name != null)
                    name.setSerial(s.toString());
            }
        });
        vNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NameAdapter.Name name = (NameAdapter.Name) vNumber.getTag();
                if (name != null)
                    name.setNumber(s.toString());
            }
        });
    }

    @Override
    protected void fill(NameAdapter.Name item) {
        super.fill(item);
        // The text is set before the tags, so during these setText calls the watchers still see
        // the previous tag. That tag is null after detached, so the item's own values are not
        // copied anywhere.
        vSerial.setText(item.getSerial());
        vNumber.setText(item.getNumber());
        vSerial.setTag(item);
        vNumber.setTag(item);
    }

    /**
     * Runs when the row is detached. Clearing the tags keeps later text changes on this reused
     * view from reaching the old item.
     */
    @Override
    protected void detached() {
        vSerial.setTag(null);
        vNumber.setTag(null);
    }

    @Override
    public void clearError() {
        super.clearError();
        vSerial.setError(null);
        vNumber.setError(null);
    }

    /**
     * The serial and number errors are set on the EditTexts themselves, while the name error goes
     * on the TextInputLayout. For this reason clearError resets all three.
     */
    public void setSerialError(int id) {
        vSerial.setError(vSerial.getContext().getString(id));
    }

    public void setNumberError(int id) {
        vNumber.setError(vNumber.getContext().getString(id));
    }
}
