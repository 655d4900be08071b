/*
 * Drives the main activity's three list screens end to end against the Host test server under
 * Robolectric: My requests with cancelling a repeat and then the request, favourites with the star
 * dialog, removal, undo, swipe and reuse in the form, and notifications with their watched state,
 * link and refresh. Each test logs in through Flows first; main is then the screen every helper
 * searches, and sent() shows what the server received.
 */
package ru.lorsano.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import ru.lorsano.android.Access;
import ru.lorsano.android.Flows;
import ru.lorsano.android.R;
import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The one phone every test logs in with; the server files requests under it.
     */
    private static final String PHONE = "+79161234567";
    @Rule
    public final Host host = new Host();
    private MainActivity main;

    /**
     * Request bodies the server recorded for PHONE, read to see what the app really sent.
     */
    private List<JsonObject> sent() {
        return Host.server().requests(PHONE);
    }

    /** Logs in and sends a one-visitor request through the form; My requests follows. */
    private RecyclerView sendRequest(boolean repeats) {
        main = Flows.logIn(host, PHONE);
        View form = Flows.form(main);
        ((EditText) form.findViewById(R.id.name)).setText("Пётр Петров");
        // With repeats, a days screen opens; its fifth toggle is picked and the result is handed
        // back to main through host before the request is sent.
        if (repeats) {
            form.findViewById(R.id.repeats_action).performClick();
            android.app.Activity days = host.follow();
            ((android.view.ViewGroup) days.findViewById(R.id.days_of_week)).getChildAt(4).performClick();
            days.findViewById(R.id.done).performClick();
            host.returnResult(main, days);
        }
        form.findViewById(R.id.request_action).performClick();
        // Sending moves to My requests, whose list is ready once it shows the one new row.
        return shown(R.id.list, 1);
    }

    /** The list of the screen shown, once it shows the given number of rows. */
    private RecyclerView shown(int id, int rows) {
        // The null check comes first since the list may not be attached yet; Host.await keeps
        // trying until both hold.
        Host.await(() -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getChildCount() == rows);
        return main.findViewById(id);
    }

    private void open(int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigationBottom)).setSelectedItemId(item);
        // Idling lets the navigation swap the fragment before the caller looks for its views.
        Host.idle();
    }

    @Test
    public void myRequestsCancelAndCancelRepeats() {
        RecyclerView list = sendRequest(true);
        View row = list.getChildAt(0);
        // The first five texts: status, number, favourite label, request type and visitor name.
        assertEquals(Arrays.asList("Новая", "№ 101", "Избранное", "Гость", "Пётр Петров"),
                Host.texts(row).subList(0, 5));
        row.findViewById(R.id.cancel_repeat).performClick();
        // Waits first for the server to record repeat as false, then for the re-bound row to hide
        // its button.
        Host.await(() -> !sent().get(0).get("repeat").getAsBoolean());
        Host.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cancel_repeat).getVisibility() == View.GONE);

        // The row is fetched again because the earlier view may have been replaced while
        // re-binding.
        list.getChildAt(0).findViewById(R.id.cancel).performClick();
        Host.await(() -> sent().get(0).get("status").getAsString().equals("cancelled"));
        Host.await(() -> list.getChildCount() == 1 && Host.texts(list.getChildAt(0)).contains("Отменена"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void favouriteFromMyRequestsThenFavouritesScreen() throws Exception {
        RecyclerView list = sendRequest(false);
        // Obtained through the cached view model, so it is the store the screens write to.
        DatabaseRepository store = store();
        CompoundButton star = list.getChildAt(0).findViewById(R.id.is_favorite);
        star.performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // OK with an empty name is expected to show the name error and save nothing yet.
        dialog.findViewById(R.id.ok).performClick();
        Host.idle();
        assertEquals(main.getString(R.string.error_enter_favorite_name),
                ((TextInputLayout) dialog.findViewById(R.id.name_til)).getError().toString());
        ((EditText) dialog.findViewById(R.id.name)).setText("Брат");
        dialog.findViewById(R.id.ok).performClick();
        Host.idle();
        assertEquals("Брат", store.getFavorites().getValue().get(0).getName());
        // The favourite carries the request's number 101 as its id.
        assertEquals(Arrays.asList(101), store.getIds().getValue());

        star.performClick();
        Host.idle();
        assertTrue(store.getFavorites().getValue().isEmpty());
        star.performClick();
        // The earlier dialog is still the latest one, so the wait is for a showing dialog rather
        // than a non-null one.
        Host.await(() -> ShadowDialog.getLatestDialog().isShowing());
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) again.findViewById(R.id.name)).setText("Брат");
        again.findViewById(R.id.ok).performClick();
        Host.idle();

        open(R.id.favorites);
        RecyclerView favorites = shown(R.id.list, 1);
        // Row texts: favourite name, type label and visitor.
        assertEquals(Arrays.asList("Брат", "Пешеход", "Пётр Петров"), Host.texts(favorites.getChildAt(0)));
        swipe(favorites);
        assertTrue(store.getFavorites().getValue().isEmpty());
        // The snackbar's undo action puts the swiped favourite back.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Host.await(() -> favorites.getChildCount() == 1);
        assertEquals(1, store.getFavorites().getValue().size());

        favorites.getChildAt(0).performClick();
        View form = Flows.form(main);
        assertEquals("Пётр Петров", ((TextView) form.findViewById(R.id.name)).getText().toString());
        form.findViewById(R.id.request_action).performClick();
        Host.await(() -> sent().size() == 2);
        assertEquals("Гость: Пётр Петров", sent().get(0).get("description").getAsString());
        // The sent request spans 3600 between timeStop and timeStart.
        assertEquals(3600, sent().get(0).get("timeStop").getAsLong() - sent().get(0).get("timeStart").getAsLong());

        open(R.id.favorites);
        swipe(shown(R.id.list, 1));
        // With the last favourite swiped away, the empty view shows.
        Host.await(() -> main.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    /** The app's one local store, as the view models hold it. */
    private static DatabaseRepository store() {
        // Reads the private repository field of the FavoriteViewModel that the app's factory hands
        // out; since that factory caches per class, it is the same instance the screens hold.
        try {
            Field repository = FavoriteViewModel.class.getDeclaredField("repository");
            repository.setAccessible(true);
            return (DatabaseRepository) repository.get(Access.di().vmsFactory().create(FavoriteViewModel.class));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Swipes the first row away through the list's touch helper. */
    private static void swipe(RecyclerView list) throws Exception {
        // Assumes the touch helper is the list's first item decoration, where ItemTouchHelper adds
        // itself when attached; its private callback is then called with a left swipe, skipping
        // the gesture.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT);
        Host.idle();
    }

    @Test
    public void notificationsAreListedAndWatched() {
        main = Flows.logIn(host, PHONE);
        open(R.id.notifications);
        // Two notices are expected from the server for this phone.
        RecyclerView list = shown(R.id.notifications, 2);
        assertEquals("Отключение воды", Host.texts(list.getChildAt(0)).get(1));
        // The first notice has no link, so its more view stays hidden; the second opens one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.more).getVisibility());
        // Showing the list marks both as watched, after which the navigation badge is hidden.
        Host.await(() -> store().getWatchedNotificationIds().size() == 2);
        assertFalse(((BottomNavigationView) main.findViewById(R.id.navigationBottom)).getBadge(R.id.notifications).isVisible());

        list.getChildAt(1).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/meeting", link.getDataString());

        // A new notice appears only after the event is posted, which makes the screen reload;
        // withdrawing them all and posting again empties the list.
        Host.server().notice(PHONE, "Лифт");
        org.greenrobot.eventbus.EventBus.getDefault().post(new ru.lorsano.android.utils.EventNotification());
        Host.await(() -> list.getChildCount() == 3);
        Host.server().withdrawNotices(PHONE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ru.lorsano.android.utils.EventNotification());
        Host.await(() -> list.getChildCount() == 0);
    }
}
