/*
 * The host's part of running the app under Robolectric, which stands in for an Android device: it
 * starts the stand-in server, points the app's server settings at it, launches activities as the
 * system would when the app starts one, lets the main looper run while the app waits on the
 * network, and reads what a screen shows. As a JUnit rule it does this around each test and
 * closes the activities afterwards, as the system does when the app's task ends.
 */
package stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.lorsano.android.repository.preference.PreferenceRepositoryImpl;

import static org.robolectric.Shadows.shadowOf;

public class Host extends ExternalResource {
    private static StandInServer server;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The running stand-in; a new one is started for each test. */
    public static StandInServer server() {
        if (server == null) {
            start();
        }
        return server;
    }

    /** Starts a fresh stand-in with its data and points the app at it. */
    public static StandInServer start() {
        if (server != null) {
            server.stop();
        }
        try {
            server = new StandInServer(0, "stubs/server/data.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String host = "http://localhost:" + server.getPort();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferenceRepositoryImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(PreferenceRepositoryImpl.HOST, host)
                .putString(PreferenceRepositoryImpl.SUB_DOMAIN_HOST, host + "/%s")
                .commit();
        return server;
    }

    @Override
    protected void before() {
        start();
    }

    @Override
    public void after() {
        idle();
        close(true);
        activities.clear();
    }

    /** Destroys the finished activities, or all of them when the task is cleared. */
    private void close(boolean all) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if ((all || controller.get().isFinishing()) && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Starts an activity as the system does for the intent, and lets it settle. */
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        close((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        activities.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    public Activity launch(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the app to start another activity of its own, then starts it. */
    public Activity follow() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return start(next[0]);
    }

    /** The activity started last, as it is now: an activity that recreated itself is the new one. */
    public Activity current() {
        return activities.get(activities.size() - 1).get();
    }

    /** Hands the result of a finished activity back to the one that started it for a result. */
    public void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        close(false);
        idle();
    }

    /** Runs the main looper until the condition holds, while background calls finish. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 10 s");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** Runs what is due on the main looper and the next frame, which lays out changed views. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** The texts a person sees on the activity's screen, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
