/*
 * Drives the app's start-up path under Robolectric against the server Host starts, and checks
 * which screen each case ends on or which message it shows. Before each test the Host rule starts
 * a fresh server and points the app's preferences at it, and after each test it closes the
 * activities. Each test launches SplashActivity, directly or through Flows, then either follows
 * the next activity the app starts or runs the main looper until a text appears. Tests that plant
 * or clear a token write the same preferences file the app reads.
 */
package ru.lorsano.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorsano.android.Access;
import ru.lorsano.android.Flows;
import ru.lorsano.android.R;
import ru.lorsano.android.repository.preference.PreferenceRepositoryImpl;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.activity.auth.AuthorizationActivity;
import ru.lorsano.android.ui.fragment.NotificationFragment;
import ru.lorsano.android.viewmodel.CompanyViewModel;
import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void freshInstallOpensPhoneScreen() {
        // With no token stored, follow waits up to 10 s for the app to start an activity and fails
        // if none starts.
        host.launch(SplashActivity.class);
        Activity screen = host.follow();
        assertEquals(AuthorizationActivity.class, screen.getClass());
    }

    @Test
    public void typeExtraOpensItsScreenInsideMain() {
        Flows.logIn(host, "+79161234567");
        host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("type", "notice"));
        // The cast throws if the app's next screen is not a FragmentActivity.
        FragmentActivity main = (FragmentActivity) host.follow();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationFragment);
    }

    @Test
    public void expiredAndBlockedUsersStayWithTheirMessage() {
        // Phones and messages pair by index, so both arrays must keep the same length and order.
        String[] phones = {"+77011234567", "+79031112233"};
        int[] messages = {R.string.error_user_is_expired, R.string.error_user_is_blocked};
        for (int i = 0; i < phones.length; i++) {
            Activity splash = Flows.submitCode(host, phones[i]);
            String message = splash.getString(messages[i]);
            Host.await(() -> Host.texts(splash).contains(message));
            // Destroys this round's activities so the next round starts with none; the rule's own
            // after then finds an empty list.
            host.after();
            preferences().edit().remove("token").commit();
        }
    }

    @Test
    public void unknownTokenLogsInAgain() {
        // The server only accepts person tokens it issued after a correct code, so this one draws
        // an error.
        preferences().edit().putString("token", "void").commit();
        Activity splash = host.launch(SplashActivity.class);
        Host.await(() -> Host.texts(splash).contains(splash.getString(R.string.error_authorization)));
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(AuthorizationActivity.class, host.follow().getClass());
        // Follow would time out if the splash showed the error again, so this proves the second
        // launch goes straight to authorization.
        host.launch(SplashActivity.class);
        assertEquals(AuthorizationActivity.class, host.follow().getClass());
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceRepositoryImpl.PREFERENCES, Context.MODE_PRIVATE);
    }

    @Test
    public void failedProfileShowsItsError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes once the company has loaded, before the profile is asked for.
        Access.di().vmsFactory().create(CompanyViewModel.class).company(false).observeForever(company -> {
            // Null and failed results are skipped, so the network stays until a successful company
            // arrives.
            if (company != null && company.isSuccess()) {
                shadowOf(connectivity).setActiveNetworkInfo(null);
            }
        });
        Activity splash = Flows.submitCode(host, "+79161234567");
        Host.await(() -> Host.texts(splash).contains(splash.getString(R.string.error_network_not_available)));
    }

    @Test
    public void noNetworkOffersRetry() {
        Flows.logIn(host, "+79161234567");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back before the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = host.launch(SplashActivity.class);
        Host.await(() -> Host.texts(splash).contains(splash.getString(R.string.error_network_not_available)));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(MainActivity.class, host.follow().getClass());
    }
}
