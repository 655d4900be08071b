/*
 * Starts the app the way its users do, from its launcher activity, under Robolectric (the app's
 * host here) against the stand-in server, and prints the screen it reaches with its visible texts.
 * Run with the README's start command.
 */
package stub;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.lorsano.android.Access;

import ru.lorsano.android.ui.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Access.class)
public class Launch {

    @Test
    public void launch() {
        StandInServer server = Host.start();
        System.out.println("Stand-in server at http://localhost:" + server.getPort());
        Host host = new Host();
        host.launch(SplashActivity.class);
        Activity screen = host.follow();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
        host.after();
    }
}
