/*
 * Exercises sign-in from the splash screen against the Host test server: entering a phone, picking
 * a server, finding a phone on a subdomain or on no server, typing a wrong or right code, the
 * resend lock and a code filled in from a retrieved SMS. An accepted code is followed by two
 * host.follow calls, the start screen and then MainActivity, as in Flows.logIn.
 */
package ru.lorsano.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import ru.lorsano.android.Flows;
import ru.lorsano.android.R;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.activity.auth.EnterSmsCodeActivity;
import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void phoneAndCodeLogIn() {
        Flows.logIn(host, "+79161234567");
        // A second launch from the splash goes straight to the main screen, so the session
        // outlives the login screens.
        host.launch(SplashActivity.class);
        assertEquals(MainActivity.class, host.follow().getClass());
    }

    @Test
    public void phoneScreenShowsFlagAndServers() {
        host.launch(SplashActivity.class);
        Activity authorization = host.follow();
        // Enter stays disabled until a phone is typed.
        assertFalse(authorization.findViewById(R.id.enter).isEnabled());
        Flows.type(authorization, R.id.phone, "+77172123456");
        TextView phone = authorization.findViewById(R.id.phone);
        // The left drawable is chosen from the number; one pixel's colour tells the two drawables
        // apart.
        assertEquals(0xFF00AFCA, ((BitmapDrawable) phone.getCompoundDrawables()[0]).getBitmap().getPixel(1, 1));
        assertTrue(authorization.findViewById(R.id.enter).isEnabled());
        // A number without a plus sign is recognised too and changes the drawable.
        Flows.type(authorization, R.id.phone, "375291234567");
        assertEquals(0xFF007A3D, ((BitmapDrawable) phone.getCompoundDrawables()[0]).getBitmap().getPixel(1, 1));

        authorization.findViewById(R.id.select_server).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The server sheet lists a named server and the default, in that order.
        assertEquals(Arrays.asList("БЦ Парковый", "По умолчанию"), Host.texts(sheet));
        ((RecyclerView) sheet.findViewById(R.id.domains)).getChildAt(0).performClick();
        assertEquals("Сервер: БЦ Парковый", ((TextView) authorization.findViewById(R.id.select_server)).getText().toString());
    }

    @Test
    public void phoneOnlyOnSubdomainIsFoundByTheWalk() {
        // This phone is known only on a subdomain, yet the walk over servers still reaches the
        // code screen.
        Activity sms = Flows.toSmsCode(host, "+79261234567");
        assertEquals(EnterSmsCodeActivity.class, sms.getClass());
        Flows.type(sms, R.id.code, Host.server().outbox("+79261234567"));
        sms.findViewById(R.id.accept).performClick();
        host.follow();
        MainActivity main = (MainActivity) host.follow();
        TextView address = main.findViewById(R.id.navigation).findViewById(R.id.address);
        // The address may appear after the screen does, hence the wait.
        Host.await(() -> address.getText().toString().equals("Офис 305"));
    }

    @Test
    public void phoneUnknownOnEveryServerIsNotFound() {
        host.launch(SplashActivity.class);
        Activity authorization = host.follow();
        Flows.type(authorization, R.id.phone, "+79990001122");
        authorization.findViewById(R.id.enter).performClick();
        // An unknown phone ends in a dialog with the not-found message, and Enter is usable again.
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals(authorization.getString(R.string.error_phone_not_found_in_system), message);
        assertTrue(authorization.findViewById(R.id.enter).isEnabled());
    }

    @Test
    public void wrongCodeShowsItsMessageAndClears() {
        Activity sms = Flows.toSmsCode(host, "+79161234567");
        String code = Host.server().outbox("+79161234567");
        // Picks a code sure to differ from the one sent.
        Flows.type(sms, R.id.code, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.accept).performClick();
        Host.await(() -> Host.texts(sms).contains(sms.getString(R.string.error_sms_code_is_wrong)));
        // The wrong code is cleared from the field.
        assertEquals("", ((TextView) sms.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void resendIsLockedForAMinute() {
        Activity sms = Flows.toSmsCode(host, "+79161234567");
        String first = Host.server().outbox("+79161234567");
        TextView repeat = sms.findViewById(R.id.repeat);
        assertFalse(repeat.isClickable());
        // Running the main looper 61 seconds ahead passes the one-minute lock, after which resend
        // is clickable and shows its plain label.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(repeat.isClickable());
        assertEquals(sms.getString(R.string.repeat), repeat.getText().toString());
        repeat.performClick();
        // Resending locks the button again, and the server has a code to enter.
        Host.await(() -> !repeat.isClickable() && Host.server().outbox("+79161234567") != null);
        Flows.type(sms, R.id.code, Host.server().outbox("+79161234567"));
        sms.findViewById(R.id.accept).performClick();
        host.follow();
        assertEquals(MainActivity.class, host.follow().getClass());
    }

    @Test
    public void retrievedSmsFillsAndSubmitsTheCode() {
        Activity sms = Flows.toSmsCode(host, "+79161234567");
        Bundle extras = new Bundle();
        // Builds the broadcast SmsRetriever sends on success, with the sent code inside the
        // message text.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Код: " + Host.server().outbox("+79161234567") + "\nAbCdEf12345");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        // 300 ms of looper time lets the app fill in and submit the code without a click.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        host.follow();
        assertEquals(MainActivity.class, host.follow().getClass());
    }
}
