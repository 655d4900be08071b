/*
 * Dialog with a message field. Send trims the text, passes it to SettingsViewModel.sendFeedback
 * and reports the outcome in a toast, closing only on success. Close just dismisses it.
 */
package ru.lorsano.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorsano.android.Access;
import ru.lorsano.android.R;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.SettingsViewModel;

/**
 * Sends the user's text to the server as feedback.
 */
public class FeedbackDialog extends DialogFragment {

    @BindView(R.id.message)
    AppCompatEditText vMessage;
    @BindView(R.id.send)
    View vSend;

    public void show(FragmentManager manager) {
        super.show(manager, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.send)
    void send() {
        String text = vMessage.getText().toString().trim();
        // Blank or space-only text is refused before anything is sent.
        if (text.isEmpty()) {
            Toast.makeText(getContext(), R.string.error_enter_feedback, Toast.LENGTH_LONG).show();
            return;
        }
        // Send stays disabled while the request runs, so a second tap cannot send the text twice.
        // The result re-enables it either way.
        vSend.setEnabled(false);
        // The view model comes from this dialog's own provider with the app's factory. The
        // observer follows the dialog's lifecycle, so results after it is destroyed are not
        // delivered.
        ViewModelProviders.of(this, Access.di().vmsFactory()).get(SettingsViewModel.class)
                .sendFeedback(text).observe(this, data -> {
            vSend.setEnabled(true);
            if (data.isSuccess()) {
                Toast.makeText(getContext(), R.string.feedback_was_sent, Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                // Only NETWORK_NOT_AVAILABLE has its own message; any other code gets the generic
                // try-later text. The dialog stays open for another attempt.
                Toast.makeText(getContext(), data.getErrorCode() == Data.NETWORK_NOT_AVAILABLE
                        ? R.string.error_network_not_available
                        : R.string.error_unknown_please_repeat_later, Toast.LENGTH_LONG).show();
            }
        });
    }
}
