/*
 * Hosts the main screen, where a drawer and a bottom navigation bar both send their selections to
 * one handler that swaps fragments through ViewFactory with a cleared stack. During setup it fills
 * the drawer header from the profile and company view models and adds a drawer item for each
 * company plugin. It then opens either the view named in the launch arguments or a default view.
 * The isUserSelected flag lets the code move the bottom selection without reloading a screen.
 * While started it listens on the EventBus, and on each notification event or resume it reloads
 * notifications to refresh the badge on the notifications tab.
 */
package ru.lorsano.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.Company;
import ru.lorsano.android.repository.remote.entity.Profile;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.ui.dialog.RateDialog;
import ru.lorsano.android.ui.fragment.BaseFragment;
import ru.lorsano.android.ui.fragment.MyRequestsFragment;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment;
import ru.lorsano.android.utils.EventNotification;
import ru.lorsano.android.viewmodel.AuthorizationViewModel;
import ru.lorsano.android.viewmodel.CompanyViewModel;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import ru.lorsano.android.viewmodel.NotificationViewModel;
import ru.lorsano.android.viewmodel.ProfileViewModel;
import ru.lorsano.android.viewmodel.SettingsViewModel;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Launch argument holding the integer view id passed to ViewFactory.create; when it is
     * present, onAction opens that view instead of the default one.
     */
    public static final String ACTIVE_VIEW_FOR_LAUNCH = "ACTIVE_VIEW_FOR_LAUNCH";
    /**
     * Only its presence is checked; when it is set, the value under
     * ACTIVE_VIEW_FOR_LAUNCH_PARAM_VALUE is passed to the opened view as its plugin name.
     */
    public static final String ACTIVE_VIEW_FOR_LAUNCH_PARAM_KEY = "ACTIVE_VIEW_FOR_LAUNCH_PARAM_KEY";
    public static final String ACTIVE_VIEW_FOR_LAUNCH_PARAM_VALUE = "ACTIVE_VIEW_FOR_LAUNCH_PARAM_VALUE";

    @BindView(R.id.drawer_layout)
    DrawerLayout vDrawer;
    @BindView(R.id.navigation)
    NavigationView vNavigation;
    @BindView(R.id.navigationBottom)
    BottomNavigationView vBottomNavigation;

    /**
     * Maps each plugin drawer item id to its plugin name, so onNavigationItemSelected can tell
     * which plugin a tapped item stands for.
     */
    private final SparseArray<String> plugins = new SparseArray<>();
    /**
     * Next id to give a plugin item; it is used as the SparseArray key before it is incremented,
     * so the key and the menu item id always match.
     */
    private int pluginsIndexer;

    /**
     * Cleared just before the code itself selects a bottom tab; the next navigation callback only
     * sets it back and returns, so the screen shown is not replaced.
     */
    protected boolean isUserSelected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

        vNavigation.setNavigationItemSelectedListener(this);
        vBottomNavigation.setOnNavigationItemSelectedListener(this);

        // The count is raised before it is compared, so the rate dialog appears on the entry that
        // makes it exactly 10 and not on any later one.
        vms(SettingsViewModel.class).increaseEnterCounts();
        if (vms(SettingsViewModel.class).getEntersCount() == 10) {
            new RateDialog().show(getSupportFragmentManager());
        }

        // Everything in the header depends on a successful profile; on failure this observer does
        // nothing, so the name, address, phone and logout button are left unset.
        vms(ProfileViewModel.class).profile(false).observe(this, profile -> {

            if (profile != null && profile.getValue() != null && profile.isSuccess()) {
                final Profile person = profile.getValue();

                final View headerView = vNavigation.getHeaderView(0);

                TextView fio = headerView.findViewById(R.id.fio);
                // Joins the three name parts with single spaces, in last, first, middle order.
                fio.setText(person.getLastName() + " " + person.getFirstName() + " " + person.getMiddleName());

                // Observed inside the profile callback because the address label needs both the
                // person's number and the company type.
                vms(CompanyViewModel.class).company(false).observe(this, company -> {

                    if (company != null && company.getValue() != null) {

                        // The address label is made visible only when the person has a number; a
                        // company type outside the three cases leaves it visible with the text
                        // from the layout.
                        if (!TextUtils.isEmpty(person.getNumber())) {
                            TextView address = headerView.findViewById(R.id.address);
                            address.setVisibility(View.VISIBLE);
                            switch (company.getValue().getType()) {
                                case Company.COMPANY_COMPLEX:
                                    address.setText(getString(R.string.number_of_room, person.getNumber()));
                                    break;
                                case Company.COMPANY_HOUSE:
                                    address.setText(getString(R.string.number_of_house, person.getNumber()));
                                    break;
                                case Company.COMPANY_OFFICE:
                                    address.setText(getString(R.string.number_of_office, person.getNumber()));
                                    break;
                            }
                        }

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_INDEFINITE).show();
                    }
                });

                final EditText phone = headerView.findViewById(R.id.phone);
                // The formatter is attached before setText so the login is shown already formatted
                // as a phone number.
                phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                phone.setText(person.getLogin());

                // The header logout button gets its listener only here, after a successful profile
                // load.
                initLogout();
            }
        });

        // этот код сработает, только если мы пришли на главный экран для перехода на другую его активити
        if (hasArgument(ACTIVE_VIEW_FOR_LAUNCH)) {
            // With a parameter key present, the parameter value is sent under
            // PluginWebViewFragment.PLUGIN, the same key a plugin drawer item uses.
            if (hasArgument(ACTIVE_VIEW_FOR_LAUNCH_PARAM_KEY)) {
                Bundle args = new Bundle();
                args.putString(PluginWebViewFragment.PLUGIN, (String) getArgument(ACTIVE_VIEW_FOR_LAUNCH_PARAM_VALUE));
                ViewFactory.create((Integer) getArgument(ACTIVE_VIEW_FOR_LAUNCH)).show(this, args);
            } else {
                ViewFactory.create((Integer) getArgument(ACTIVE_VIEW_FOR_LAUNCH)).show(this);
            }
            // Cleared once handled, so the same launch view is not opened again from these
            // arguments.
            clearArgument(ACTIVE_VIEW_FOR_LAUNCH);
        } else {
            // Settings opens instead of the request form when the language has changed; no bottom
            // tab matches settings, so the bottom items are made uncheckable.
            if (vms(SettingsViewModel.class).isLanguageChanged()) {
                ViewFactory.create(ViewFactory.SETTINGS_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
                setBottomNavigationSelectionCheckable(false);
            } else {
                ViewFactory.create(ViewFactory.CREATE_REQUEST_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
            }
        }

        // Keeps the home icon in step with onOptionsItemSelected: a back arrow while more than one
        // entry is stacked, and the menu icon otherwise.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {

            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

                // When the stack unwinds to a single MyRequestsFragment, the bottom bar is moved
                // to its tab; isUserSelected is cleared first so the callback this triggers does
                // not reopen the view.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments.size() == 1 && fragments.get(0).getClass() == MyRequestsFragment.class) {
                    isUserSelected = false;
                    vBottomNavigation.setSelectedItemId(R.id.my_requests);
                }
            }
        });

        loadPlugins();
    }

    /**
     * Builds the plugin drawer items from the company's plugin list; each known name gets its own
     * label and icon, and unknown names share the "other" label and icon.
     */
    private void loadPlugins() {
        vms(CompanyViewModel.class).company(false).observe(this, company -> {

            if (company != null && company.getValue() != null && company.getValue().getPlugins() != null) {

                for (String plugin :
                        company.getValue().getPlugins()) {

                    // "alarm" gets no map entry and, through the default branch, no menu item, so
                    // pluginsIndexer is not advanced for it. Example: [chat, alarm, foo] gives
                    // chat id 0 and foo id 1, labelled other.
                    if (!plugin.equals("alarm")) { //ignore plugin.alarm
                        plugins.put(pluginsIndexer, plugin);
                    }
                    switch (plugin) {
                        case "callboard":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.callboard).setCheckable(true).setIcon(R.drawable.doska);
                            break;
                        case "intercom":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.intercom).setCheckable(true).setIcon(R.drawable.domofon);
                            break;
                        case "meters":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.meters).setCheckable(true).setIcon(R.drawable.pokazaniya);
                            break;
                        case "voting":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.voting).setCheckable(true).setIcon(R.drawable.golosovanie);
                            break;
                        case "user":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.user).setCheckable(true).setIcon(R.drawable.ic_users);
                            break;
                        case "rfid":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.rfid).setCheckable(true).setIcon(R.drawable.ic_rfid);
                            break;
                        case "camera":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.camera).setCheckable(true).setIcon(R.drawable.camera);
                            break;
                        case "chat":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.chat).setCheckable(true).setIcon(R.drawable.ic_chat);
                            break;
                        case "disp":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.dispecher).setCheckable(true).setIcon(R.drawable.ic_disp);
                            break;
                        case "service":
                            vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.services).setCheckable(true).setIcon(R.drawable.uslugi);
                            break;
                        default:
                            if (!plugin.equals("alarm")) {
                                vNavigation.getMenu().add(0, pluginsIndexer++, 0, R.string.other).setCheckable(true).setIcon(R.drawable.drugoe);
                            }
                            break;
                    }
                }
            } else {
                // Also reached when the company loaded but has no plugin list.
                Snackbar.make(findViewById(android.R.id.content), R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_INDEFINITE).show();
            }
        });
    }

    /**
     * Makes the header logout button ask for confirmation first, because the dialog warns that
     * favorites will be lost.
     */
    private void initLogout() {
        vNavigation.getHeaderView(0).findViewById(R.id.logout).setOnClickListener(v -> {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.after_logout_you_favorites_will_lost)
                    .setPositiveButton(R.string.logout, (d, which) -> {

                        // The profile is fetched again on confirmation to get the id and login
                        // that name the push topics before the session is dropped.
                        vms(ProfileViewModel.class).profile(true).observe(this, profile -> {

                            if (profile != null && profile.getValue() != null && profile.isSuccess()) {

                                // FCM
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(String.format("/topics/person_%d", profile.getValue().getId())).addOnCompleteListener(task1 -> {});
                                // One topic is named after the person id and the other after the
                                // login without its plus sign; their completion results are
                                // ignored.
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(String.format("/topics/%s", profile.getValue().getLoginWithOutPlus())).addOnCompleteListener(task1 -> {});

                                // The token is voided and favorites are removed before the
                                // authorization screen starts.
                                vm(AuthorizationViewModel.class).voidToken();
                                vm(FavoriteViewModel.class).removeAll();

                                // Only once cleared, as the new task ends this screen and its
                                // observer.
                                ViewFactory.create(ViewFactory.PHONE_AUTHORIZATION_VIEW).show(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_INDEFINITE).show();
                            }
                        });
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            // Dialog buttons exist only once the dialog is shown, so the positive button is tinted
            // red in the show listener.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED));
            dialog.show();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back to the foreground.
        loadUnreadNotifications();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Matches the icon set by the back stack listener: pop when there is an entry to
                // go back to, otherwise open the drawer.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    vDrawer.openDrawer(GravityCompat.START);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the drawer and the bottom bar; every path returns true, which lets the tapped item
     * be shown as selected, including the early returns.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        vDrawer.closeDrawers();

        // Swallows the callback caused by the back stack listener's programmatic selection and
        // re-arms the flag for the next real tap.
        if (!isUserSelected) {
            isUserSelected = true;
            return true;
        }

        // Tapping the item already shown only marks it again in the drawer; the view is not
        // reloaded.
        if (item.isChecked() && item.isCheckable()) {
            vNavigation.setCheckedItem(item.getItemId());
            return true;
        }

        // Read before anything changes; for the four main views, the drawer item that was checked
        // is unchecked so it no longer looks active.
        final MenuItem currentSelected = vNavigation.getCheckedItem();

        // Bottom items become checkable again by default; the settings and plugin branches turn
        // this off because no bottom tab stands for them.
        setBottomNavigationSelectionCheckable(true);

        switch (item.getItemId()) {
            case R.id.create_request:
                ViewFactory.create(ViewFactory.CREATE_REQUEST_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
                if (currentSelected != null) {
                    currentSelected.setChecked(false);
                }
                break;
            case R.id.favorites:
                ViewFactory.create(ViewFactory.FAVORITES_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
                if (currentSelected != null) {
                    currentSelected.setChecked(false);
                }
                break;
            case R.id.settings:
                ViewFactory.create(ViewFactory.SETTINGS_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
                setBottomNavigationSelectionCheckable(false);
                break;
            case R.id.my_requests:
                ViewFactory.create(ViewFactory.MY_REQUESTS_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
                if (currentSelected != null) {
                    currentSelected.setChecked(false);
                }
                break;
            case R.id.notifications:
                ViewFactory.create(ViewFactory.NOTIFICATION_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR);
                if (currentSelected != null) {
                    currentSelected.setChecked(false);
                }
                break;
            default:

                setBottomNavigationSelectionCheckable(false);

                // An id not found in the map opens nothing, but the item is still checked in the
                // drawer below.
                final String plugin = plugins.get(item.getItemId());
                if (plugin != null) {
                    final Bundle args = new Bundle();
                    args.putString(PluginWebViewFragment.PLUGIN, plugin);

                    // Sets the title from the plugin name, using the same label choices as
                    // loadPlugins.
                    switch (plugin) {
                        case "voting":
                            setTitle(R.string.voting);
                            break;
                        case "rfid":
                            setTitle(R.string.rfid);
                            break;
                        case "user":
                            setTitle(R.string.user);
                            break;
                        case "intercom":
                            setTitle(R.string.intercom);
                            break;
                        case "callboard":
                            setTitle(R.string.callboard);
                            break;
                        case "camera":
                            setTitle(R.string.camera);
                            break;
                        case "meters":
                            setTitle(R.string.meters);
                            break;
                        case "chat":
                            setTitle(R.string.chat);
                            break;
                        case "disp":
                            setTitle(R.string.dispecher);
                            break;
                        case "service":
                            setTitle(R.string.services);
                            break;
                        default:
                            setTitle(R.string.other);
                            break;
                    }
                    ViewFactory.create(ViewFactory.PLUGINS_VIEW).show(this, BaseFragment.FLAG_STACK_CLEAR, args);
                }
                break;
        }

        vNavigation.setCheckedItem(item.getItemId());

        return true;
    }

    /**
     * Applies the same checkable flag to every item in the bottom bar.
     */
    private void setBottomNavigationSelectionCheckable(boolean isChecked) {
        final Menu menu = vBottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setCheckable(isChecked);
        }
    }

    public void loadUnreadNotifications() {
        // Each call adds a new observer to the returned data; success sets the badge, and a
        // failure shows an indefinite Snackbar whose repeat action calls this method again.
        vm(NotificationViewModel.class).getNotifications(true).observe(this, list -> {

            if (list != null && list.getValue() != null && list.isSuccess()) {
                // Each returned item counts as unread: a list of 3 puts 3 on the badge, and an
                // empty list hides the badge.
                boolean haveUnreadNotifications = !list.getValue().isEmpty();

                final BadgeDrawable badgeDrawable = vBottomNavigation.getOrCreateBadge(R.id.notifications);
                if (haveUnreadNotifications) {
                    int unreadCount = list.getValue().size();
                    badgeDrawable.setVisible(true);
                    badgeDrawable.setNumber(unreadCount);
                } else {
                    badgeDrawable.setVisible(false);
                }
            } else if (list != null && list.getErrorCode() == Data.NETWORK_NOT_AVAILABLE) {
                // A network error gets its own message; any other failure, or a null result, gets
                // the generic one.
                Snackbar.make(findViewById(android.R.id.content), R.string.error_network_not_available, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.repeat, v -> loadUnreadNotifications())
                        .show();
            } else {
                Snackbar.make(findViewById(android.R.id.content), R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.repeat, v -> loadUnreadNotifications())
                        .show();
            }
        });
    }

    /**
     * ThreadMode.MAIN runs the reload and the badge update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(EventNotification event) {
        loadUnreadNotifications();
    }

}
