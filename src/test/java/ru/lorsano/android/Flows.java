package ru.lorsano.android;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.fragment.CreateRequestFragment;
import stub.Host;

import static org.junit.Assert.assertEquals;

/**
 * Ways through the app that several tests take, the way a person takes them.
 */
public class Flows {

    /** From the launcher to the SMS code screen, for a phone the stand-in knows. */
    public static Activity toSmsCode(Host host, String phone) {
        host.launch(SplashActivity.class);
        Activity authorization = host.follow();
        type(authorization, R.id.phone, phone);
        authorization.findViewById(R.id.enter).performClick();
        return host.follow();
    }

    /** Enters the code the stand-in sent and returns the start screen that follows. */
    public static Activity submitCode(Host host, String phone) {
        Activity sms = toSmsCode(host, phone);
        type(sms, R.id.code, Host.server().outbox(phone));
        sms.findViewById(R.id.accept).performClick();
        return host.follow();
    }

    /** Logs in with the code the stand-in sent and returns the main screen. */
    public static MainActivity logIn(Host host, String phone) {
        submitCode(host, phone);
        Activity main = host.follow();
        assertEquals(MainActivity.class, main.getClass());
        return (MainActivity) main;
    }

    /** The request form the main screen shows, once its information block is there. */
    public static View form(MainActivity main) {
        Host.await(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown instanceof CreateRequestFragment && shown.getView() != null
                    && shown.getView().findViewById(R.id.humans) != null;
        });
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Types the text key by key, as the keyboard does, so that input filters see each key. */
    public static void keys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        Host.idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        Host.idle();
    }
}
