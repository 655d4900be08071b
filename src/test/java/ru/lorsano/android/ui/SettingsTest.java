/*
 * Robolectric tests of the settings screen opened from the drawer: the language list and switching
 * to English, sending feedback, and the rate dialog. settings() logs in, opens settings by menu id
 * and waits until the language list holds three rows. It then returns the container and leaves
 * main set for the assertions.
 */
package ru.lorsano.android.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ru.lorsano.android.Flows;
import ru.lorsano.android.R;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.fragment.SettingsFragment;
import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final Host host = new Host();
    private MainActivity main;

    private View settings() {
        main = Flows.logIn(host, "+79161234567");
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.settings, 0);
        // Both the list and its three bound rows are awaited, since rows are read by child index.
        Host.await(() -> main.findViewById(R.id.languages) != null
                && ((RecyclerView) main.findViewById(R.id.languages)).getChildCount() == 3);
        return main.findViewById(R.id.container);
    }

    @Test
    public void languagePickedRecreatesTheScreenInIt() {
        View settings = settings();
        RecyclerView languages = settings.findViewById(R.id.languages);
        assertEquals("Русский", Host.texts(languages.getChildAt(0)).get(0));
        assertEquals("Қазақша", Host.texts(languages.getChildAt(1)).get(0));
        assertEquals("English", Host.texts(languages.getChildAt(2)).get(0));
        // One pixel of the third row's flag bitmap is compared with a fixed ARGB value to check
        // that the flag is drawn.
        assertEquals(0xFF012169, ((BitmapDrawable) ((ImageView) languages.getChildAt(2).findViewById(R.id.flag))
                .getDrawable()).getBitmap().getPixel(1, 1));
        // Only the current language row shows its marker: Russian visible, English gone.
        assertEquals(View.VISIBLE, languages.getChildAt(0).findViewById(R.id.current_language).getVisibility());
        assertEquals(View.GONE, languages.getChildAt(2).findViewById(R.id.current_language).getVisibility());
        assertTrue(((TextView) settings.findViewById(R.id.term_and_policy)).getMovementMethod() instanceof LinkMovementMethod);

        // Picking English recreates the activity; host.current returns the new one, which is
        // expected to come back on settings with English titles.
        languages.getChildAt(2).performClick();
        Host.idle();
        MainActivity english = (MainActivity) host.current();
        Host.await(() -> english.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        assertEquals("Settings", english.getTitle().toString());
        assertTrue(Host.texts(english).containsAll(Arrays.asList("Rate the app", "Feedback", "New request")));

        // A later launch through the splash keeps English, so the choice is stored.
        host.launch(SplashActivity.class);
        MainActivity again = (MainActivity) host.follow();
        assertEquals("New request", again.getTitle().toString());
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        View settings = settings();
        settings.findViewById(R.id.feedback).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Sending with an empty message only shows a toast; the filled message then reaches the
        // server and a sent toast follows.
        dialog.findViewById(R.id.send).performClick();
        Host.idle();
        assertEquals(main.getString(R.string.error_enter_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.message)).setText("Спасибо за приложение");
        dialog.findViewById(R.id.send).performClick();
        Host.await(() -> !Host.server().feedback().isEmpty());
        assertEquals(Arrays.asList("Спасибо за приложение"), Host.server().feedback());
        Host.await(() -> main.getString(R.string.feedback_was_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateOpensTheStorePage() {
        View settings = settings();
        settings.findViewById(R.id.rate).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        // Send starts a view intent for this package's store page and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.lorsano.android", store.getDataString());
        Host.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Reopened, the dialog's close button dismisses it as well.
        settings.findViewById(R.id.rate).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        Host.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
