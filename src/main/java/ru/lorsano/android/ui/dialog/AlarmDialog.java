/*
 * Shows a non-cancelable form for sending an alarm message, and posts it through the request view
 * model as an ALARM request that spans the next ten minutes. The send button checks the text,
 * hides the keyboard and starts the request. The button stays disabled until the view model's
 * result arrives. A success shows a toast and closes the dialog. Each failure shows a toast chosen
 * from the result's error code and leaves the form open for another try.
 */
package ru.lorsano.android.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.utils.KeyboardUtilities;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.RequestViewModel;

public class AlarmDialog extends DialogFragment {

    @BindView(R.id.close)
    View vClose;

    @BindView(R.id.message)
    AppCompatEditText vMessage;

    @BindView(R.id.send_alarm)
    View vSend;

    public void show(FragmentManager manager) {
        super.show(manager, null);
        // Applied after show so the back key and taps outside cannot close the dialog; only the
        // close button or a successful send dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alarm, container, false);

        ButterKnife.bind(this, view);

        // The window exists only when the fragment is shown as a dialog. The transparent
        // background lets the layout draw its own shape, and the no-title feature must be
        // requested before DialogFragment sets this view as the dialog's content.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return view;
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.send_alarm)
    void send() {
        // Only an empty string is rejected, so text made of spaces passes and is sent. On
        // rejection the keyboard is raised on the field so the user can type at once.
        if(vMessage.getText().toString().isEmpty()) {
            KeyboardUtilities.showKeyboard(vMessage);
            Toast.makeText(getContext(), R.string.error_enter_alarm_message, Toast.LENGTH_LONG).show();
        } else {
            KeyboardUtilities.hideKeyboard(vMessage);
            send(vMessage.getText().toString());
        }
    }

    private void send(String message) {
        // Disabled so a second request cannot start while one is pending; the observer re-enables
        // it on every result, success or failure.
        vSend.setEnabled(false);

        // The request window runs from now to ten minutes later. For example, 14:55 gives an end
        // of 15:05, because Calendar.add carries the minutes over into the hour.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 10);

        ViewModelProviders.of(this).get(RequestViewModel.class)
                .createRequest(Request.ALARM, message,
                        Calendar.getInstance(), end, null,
                        null, null, null, null).observe(this, data ->{
            vSend.setEnabled(true);

            if(data.isSuccess()) {
                Toast.makeText(getContext(), R.string.alarm_message_sent,
                        Toast.LENGTH_LONG).show();

                close();
            } else {
                switch (data.getErrorCode()) {
                    // network not available
                    case Data.NETWORK_NOT_AVAILABLE:
                        Toast.makeText(getContext(), R.string.error_network_not_available,
                                Toast.LENGTH_LONG).show();
                        break;

                    // user expired
                    case Data.EXPIRED:
                        Toast.makeText(getContext(), R.string.error_user_is_expired,
                                Toast.LENGTH_LONG).show();
                        break;

                    // user blocked
                    case Data.BLOCKED:
                        Toast.makeText(getContext(), R.string.error_user_is_blocked,
                                Toast.LENGTH_LONG).show();
                        break;

                    default:
                        Toast.makeText(getContext(), R.string.error_unknown_please_repeat_later, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
