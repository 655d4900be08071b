/*
 * Robolectric tests of the main screen after logging in through Flows.logIn: the drawer header and
 * plugin menu, the notifications badge, the rate prompt on the tenth start, logout, push messages
 * and plugin web pages. Each test drives views and framework callbacks directly. It then checks
 * the result through the views, the records kept by Host.server() and Robolectric shadows. The
 * private helpers are shared across tests: badge reads the bottom-navigation count, logOut clicks
 * through the confirm dialog, and request builds a web request for either the page or an image.
 */
package ru.lorsano.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorsano.android.Access;
import ru.lorsano.android.Flows;
import ru.lorsano.android.R;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Profile;
import ru.lorsano.android.service.MessagingService;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.activity.WebViewActivity;
import ru.lorsano.android.ui.activity.auth.AuthorizationActivity;
import ru.lorsano.android.ui.dialog.RateDialog;
import ru.lorsano.android.ui.fragment.MyRequestsFragment;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment;
import ru.lorsano.android.ui.fragment.SettingsFragment;
import ru.lorsano.android.utils.EventNotification;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import ru.lorsano.android.viewmodel.ProfileViewModel;
import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The same number logs in and keys this account's records on Host.server(), so notices posted
     * there must use it too.
     */
    private static final String PHONE = "+79161234567";
    /**
     * JUnit builds a new test object for each test, so every test gets its own Host; launch,
     * follow and current are called on this instance.
     */
    @Rule
    public final Host host = new Host();

    /**
     * Reads the count on the notifications item, treating a missing badge or a hidden one as 0 so
     * awaits can compare plain numbers; a badge holding 2 but hidden reads 0.
     */
    private static int badge(MainActivity main) {
        BottomNavigationView bottom = main.findViewById(R.id.navigationBottom);
        return bottom.getBadge(R.id.notifications) == null || !bottom.getBadge(R.id.notifications).isVisible()
                ? 0 : bottom.getBadge(R.id.notifications).getNumber();
    }

    @Test
    public void headerPluginsBadgeAndNavigation() {
        MainActivity main = Flows.logIn(host, PHONE);
        NavigationView navigation = main.findViewById(R.id.navigation);
        View header = navigation.getHeaderView(0);
        // Gates on both a non-empty address and a non-zero badge, because both the header texts
        // and the count are asserted right after.
        Host.await(() -> ((TextView) header.findViewById(R.id.address)).getText().length() > 0 && badge(main) > 0);
        // The phone +79161234567 is expected back grouped as +7 916 123-45-67, between the flat
        // and the logout label.
        assertEquals(Arrays.asList("Сидоров Иван Петрович", "Квартира 12", "+7 916 123-45-67", "Выйти"), Host.texts(header));
        assertEquals(8, navigation.getMenu().size());
        // Index 6 is a position in the menu, not an item id; plugin items are reached by id in
        // pluginPagesLoadWithTheToken.
        assertEquals("Камеры", navigation.getMenu().getItem(6).getTitle().toString());
        // Two notifications right after login; the steps below add a third.
        assertEquals(2, badge(main));

        // The notice is stored on the server before the event is posted, so the await expects the
        // badge to reach 2 + 1 = 3.
        Host.server().notice(PHONE, "Новость");
        EventBus.getDefault().post(new EventNotification());
        Host.await(() -> badge(main) == 3);

        ((BottomNavigationView) main.findViewById(R.id.navigationBottom)).setSelectedItemId(R.id.my_requests);
        // The container is read only after idle, once the fragment switch from the bottom item has
        // been applied.
        Host.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyRequestsFragment);
        // Drawer items are fired through the menu by id; settings replaces MyRequestsFragment in
        // the container.
        navigation.getMenu().performIdentifierAction(R.id.settings, 0);
        Host.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        // Back from settings is expected to finish the activity rather than return to the previous
        // fragment.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tenthStartAsksToRate() {
        Flows.logIn(host, PHONE);
        // The login counts as the first start, so the loop covers starts 2 to 10 and only the
        // tenth MainActivity may hold a RateDialog fragment.
        for (int start = 2; start <= 10; start++) {
            // Each pass starts at the splash screen and follows it to the MainActivity that it
            // launches.
            host.launch(SplashActivity.class);
            MainActivity main = (MainActivity) host.follow();
            boolean rate = main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RateDialog);
            assertEquals(start == 10, rate);
        }
    }

    @Test
    public void logoutClearsFavouritesAndToken() {
        MainActivity main = Flows.logIn(host, PHONE);
        // Built from the same factory the app uses, so its list reflects what logout does to the
        // stored favorites.
        FavoriteViewModel favorites = Access.di().vmsFactory().create(FavoriteViewModel.class);
        favorites.addToFavorite(new Favorite(1, "Пётр", "human", "Гость: Пётр", 60, null, null, null, null, null));
        assertEquals(1, favorites.getFavorites().getValue().size());

        // Offline, after a failed profile refresh: logout shows the error and leaves nothing half done.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second logout.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LiveData<Data<Profile>> profile = Access.di().vmsFactory().create(ProfileViewModel.class).profile(true);
        // Waits until this profile refresh reports failure, the state in which the first logout is
        // tried.
        Host.await(() -> !profile.getValue().isSuccess());
        // The offline logout must show the error, start no activity and keep the favorite.
        logOut(main);
        assertTrue(Host.texts(main).contains(main.getString(R.string.error_unknown_please_repeat_later)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, favorites.getFavorites().getValue().size());

        // With the network back, the same clicks reach AuthorizationActivity and empty the
        // favorites.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        logOut(main);
        assertEquals(AuthorizationActivity.class, host.follow().getClass());
        assertTrue(favorites.getFavorites().getValue().isEmpty());
        // A fresh start through the splash also ends at authorization, so no login survives the
        // logout.
        host.launch(SplashActivity.class);
        assertEquals(AuthorizationActivity.class, host.follow().getClass());
    }

    /**
     * page true gives the main-frame request for "/", false an image request for "/logo.png"; the
     * error test expects only the first to show a message.
     */
    private static WebResourceRequest request(boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(page ? "/" : "/logo.png"); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Taps logout in the drawer header, then the positive button of the latest dialog; the idle
     * between them lets the confirm dialog appear before it is fetched.
     */
    private static void logOut(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigation)).getHeaderView(0).findViewById(R.id.logout).performClick();
        Host.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    @Test
    public void pushRefreshesBadgeAndNotifies() {
        MainActivity main = Flows.logIn(host, PHONE);
        // Starts from two notices; one more on the server plus the push below should make 3.
        Host.await(() -> badge(main) == 2);
        Host.server().notice(PHONE, "Посылка");
        // The service is set up by Robolectric and its onMessageReceived called directly with a
        // data-only message of type notice.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("type", "notice").addData("title", "Посылка").build());
        Host.await(() -> badge(main) == 3);

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must open SplashActivity and pass the push type on as the
        // type extra.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("notice", intent.getStringExtra("type"));
    }

    @Test
    public void pluginPagesLoadWithTheToken() throws Exception {
        MainActivity main = Flows.logIn(host, PHONE);
        NavigationView navigation = main.findViewById(R.id.navigation);
        // Waits for all eight items, since plugin pages are opened by menu ids 0 and 1 below.
        Host.await(() -> navigation.getMenu().size() == 8);
        navigation.getMenu().performIdentifierAction(0, 0);
        Host.idle();
        PluginWebViewFragment page = (PluginWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        WebView web = page.getView().findViewById(R.id.webview);
        // The loaded URL and its extra headers are read from the web view's shadow once a load has
        // been recorded.
        Host.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        String authorization = shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization");
        assertTrue(url.endsWith("/api/persons/callboard"));
        // The URL is then fetched for real with the captured Authorization header; status 200
        // shows that the token is accepted.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", authorization);
        assertEquals(200, connection.getResponseCode());

        // Storage refused: the page's file input is answered at once, so that it can ask again.
        List<Uri[]> chosen = new ArrayList<>();
        // Returning true means the client kept the callback; chosen::add records every value
        // handed back.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Denying storage must answer the callback at once with null, so the page can ask again.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
        // Once granted, a chooser is started for a result, and cancelling it answers with null a
        // second time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));

        // A failed image leaves the page; the page itself failing offers a retry.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        Host.idle();
        // An error on the image request leaves no network message.
        assertFalse(Host.texts(main).contains(main.getString(R.string.error_network_not_available)));
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        Host.idle();
        assertTrue(Host.texts(main).contains(main.getString(R.string.error_network_not_available)));
        // The snackbar action retries; the await expects the message gone afterwards.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Host.await(() -> !Host.texts(main).contains(main.getString(R.string.error_network_not_available)));

        // Item id 1 opens a second plugin page, whose links are opened outside it.
        navigation.getMenu().performIdentifierAction(1, 0);
        Host.idle();
        PluginWebViewFragment camera = (PluginWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        WebView cameraWeb = camera.getView().findViewById(R.id.webview);
        Host.await(() -> shadowOf(cameraWeb).getWebViewClient() != null);
        // Returning true keeps the link out of this page; WebViewActivity must open and load the
        // same URL.
        assertTrue(shadowOf(cameraWeb).getWebViewClient().shouldOverrideUrlLoading(cameraWeb, url + "/1"));
        Activity link = host.follow();
        assertEquals(WebViewActivity.class, link.getClass());
        assertEquals(url + "/1", shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
