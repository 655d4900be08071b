/*
 * Dialog with one name field and ok and cancel buttons. The caller hands a listener to show. Each
 * button reports to that listener and closes the dialog, except ok when the name is blank.
 */
package ru.lorsano.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import ru.lorsano.android.R;

/**
 * Asks the name under which a request is saved as a favourite.
 */
public class FavoriteNameDialog extends DialogFragment {

    @BindView(R.id.name_til)
    TextInputLayout vNameTil;
    @BindView(R.id.name)
    EditText vName;

    /**
     * Set only by show. Both buttons call it without a null check, so the dialog has to be opened
     * through show(FragmentManager, OnNameActionListener).
     */
    private OnNameActionListener listener;

    /**
     * Not cancelable, so the listener always hears either a name or a cancel.
     */
    public void show(FragmentManager manager, OnNameActionListener listener) {
        this.listener = listener;
        super.show(manager, null);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_favorite_name, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ok)
    void ok() {
        // The name is trimmed, so a name of only spaces counts as empty. In that case the error
        // appears under the field and the dialog stays open. A filled name reaches the listener
        // already trimmed.
        String name = vName.getText().toString().trim();
        if (name.isEmpty()) {
            vNameTil.setError(getString(R.string.error_enter_favorite_name));
        } else {
            listener.onNameEntered(name);
            dismiss();
        }
    }

    @OnClick(R.id.cancel)
    void cancel() {
        listener.onCancel();
        dismiss();
    }

    public interface OnNameActionListener {
        void onNameEntered(String name);

        void onCancel();
    }
}
