package ru.lorsano.android.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.activity.auth.AuthorizationActivity;
import stub.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensPhoneScreen() {
        Host.server();
        Host host = new Host();
        host.launch(SplashActivity.class);
        Activity screen = host.follow();
        assertEquals(AuthorizationActivity.class, screen.getClass());
    }
}
