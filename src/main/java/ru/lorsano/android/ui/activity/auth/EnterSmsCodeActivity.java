/*
 * Runs the SMS-code step of login. On start it shows a countdown on the resend link from the view
 * model's lock time, listens to its own PinView, and starts the SMS retriever. Codes read from
 * incoming messages arrive as EventBus events while the screen is visible and are submitted
 * automatically. accept sends the code and either opens the splash screen or reports the error,
 * and repeat requests a new code for the stored phone. The view model's timer is stopped on
 * destroy or when a resend fails.
 */
package ru.lorsano.android.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.lorsano.android.R;
import ru.lorsano.android.receiver.SMSBroadcastReceiver;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.ui.activity.BaseActivity;
import ru.lorsano.android.utils.KeyboardUtilities;
import ru.lorsano.android.viewmodel.AuthorizationViewModel;
import ru.lorsano.android.viewmodel.Data;

public class EnterSmsCodeActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.code)
    PinView vCode;
    @BindView(R.id.accept)
    AppCompatButton vAccept;
    @BindView(R.id.repeat)
    TextView vRepeat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_sms_code;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        setTitle(R.string.accept_code);

        // The resend link stays unclickable until the lock time reaches zero.
        vRepeat.setClickable(false);

        // The lock time is formatted as a duration. UTC keeps the local offset out of it, so 90000
        // ms shows as "01:30", and Locale.US fixes the digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        vms(AuthorizationViewModel.class).repeatLockTime().observe(this, repeatLockTime -> {
            if (repeatLockTime == 0) {
                vRepeat.setClickable(true);
                vRepeat.setText(R.string.repeat);
            } else {
                vRepeat.setClickable(false);
                vRepeat.setText(simpleDateFormat.format(new Date(repeatLockTime)));
            }
        });

        vCode.addTextChangedListener(this);
        vCode.postDelayed(() -> KeyboardUtilities.showKeyboard(vCode), 200);

        startSMSRetriever();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscription exists only between onStart and onStop, so codes that arrive while the
        // screen is hidden are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void startSMSRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // Neither outcome of starting the retriever is handled, so a failed start leaves the user
        // to type the code.
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {
        });
        task.addOnFailureListener(e -> {

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsCodeEvent(SMSBroadcastReceiver.SMSCode smsCode) {
        // Setting the text triggers afterTextChanged, which enables accept once the code fills
        // every cell. accept itself is called 200 ms later regardless of the button state.
        vCode.setText(smsCode.getSms());
        vCode.postDelayed(this::accept, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the resend countdown held in the view model when the screen is destroyed.
        vms(AuthorizationViewModel.class).stopTimer();
    }

    /**
     * Inputs are re-enabled on every answer before branching. WRONG clears the code and brings
     * the keyboard back after 1 s. Success opens the splash screen and clears the task.
     */
    @OnClick(R.id.accept)
    void accept() {
        vCode.setEnabled(false);
        vAccept.setEnabled(false);
        vms(AuthorizationViewModel.class).authorization(vCode.getText().toString()).observe(this, data -> {
            vCode.setEnabled(true);
            vAccept.setEnabled(true);
            if (data.isSuccess()) {
                ViewFactory.create(ViewFactory.SPLASH_VIEW).show(this,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                switch (data.getErrorCode()) {
                    case Data.WRONG:
                        Snackbar.make(vCode, R.string.error_sms_code_is_wrong, Snackbar.LENGTH_LONG).show();
                        // Clearing the text also disables accept through afterTextChanged until a
                        // full code is typed again.
                        vCode.setText("");
                        vCode.postDelayed(() -> KeyboardUtilities.showKeyboard(vCode), 1000);
                        break;
                    case Data.NETWORK_NOT_AVAILABLE:
                        Snackbar.make(vCode, R.string.error_network_not_available, Snackbar.LENGTH_LONG).show();
                        break;
                    default:
                        Snackbar.make(vCode, R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.repeat)
    void repeat() {
        vCode.setText("");
        // The resend reads the phone stored by the view model, then requests a new code with false
        // as the second argument. Only failures are handled here, and each one stops the countdown
        // before showing its message.
        vms(AuthorizationViewModel.class).phone().observe(this, phone -> {
            vms(AuthorizationViewModel.class).sms(phone.getValue(), false).observe(this, data -> {
                if (!data.isSuccess()) {
                    vms(AuthorizationViewModel.class).stopTimer();
                    switch (data.getErrorCode()) {
                        case Data.NOT_FOUND:
                            Snackbar.make(vCode, R.string.error_phone_not_found_in_system, Snackbar.LENGTH_LONG).show();
                            break;
                        case Data.NETWORK_NOT_AVAILABLE:
                            Snackbar.make(vCode, R.string.error_network_not_available, Snackbar.LENGTH_LONG).show();
                            break;
                        default:
                            Snackbar.make(vCode, R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_LONG).show();
                            break;
                    }
                }
            });
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with a four-cell PinView the button turns on at the fourth character and
        // off again below it, and the keyboard hides at full length.
        vAccept.setEnabled(s.length() == vCode.getItemCount());
        if (s.length() == vCode.getItemCount()) {
            KeyboardUtilities.hideKeyboard(vCode);
        }
    }

}
