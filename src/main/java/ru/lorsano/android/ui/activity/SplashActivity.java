/*
 * Decides where the app starts. It observes the authorization flag. For authorized users it loads
 * the company, then the profile, subscribes to two messaging topics for that user, and opens the
 * main screen, which may be pointed at a section named by the launch arguments. A failure in the
 * company or profile step goes to showError, whose retry actions restart the whole chain through
 * loadCompany. Unauthorized users make it close itself and open the phone screen.
 */
package ru.lorsano.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.viewmodel.AuthorizationViewModel;
import ru.lorsano.android.viewmodel.CompanyViewModel;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.ProfileViewModel;

/**
 * Entry screen. Unauthorized users go to the phone screen. Authorized users first load the
 * company and then the profile, and only then open the main screen with the task cleared.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        // showError's retry actions call the same method again, so each retry starts over from the
        // authorization check.
        loadCompany();
    }

    private void loadCompany() {
        vms(AuthorizationViewModel.class).isAuthorized().observe(this, isAuth -> {
            if (isAuth) {
                // Each step starts only after the previous one emits. The company request is made
                // only for authorized users, and the profile request only after a successful
                // company result. A null company emission is ignored and shows no error.
                vms(CompanyViewModel.class).company(true).observe(this, data -> {
                    if (data != null) {
                        // A success flag with a null value counts as a failure and is reported
                        // through its error code.
                        if (data.getValue() != null && data.isSuccess()) {

                            vms(ProfileViewModel.class).profile(false).observe(this, profile -> {
                                // A null emission is ignored silently, a failure goes to showError.
                                if (profile != null && profile.isSuccess()) {

                                    // The second subscription starts from the first one's
                                    // completion listener, which fires on failure as well as on
                                    // success. The two therefore run in order, a failed first
                                    // subscription does not block the second, and neither result
                                    // is checked. For example, a profile id of 42 gives the topic
                                    // "/topics/person_42".
                                    FirebaseMessaging.getInstance()
                                            .subscribeToTopic(String.format("/topics/person_%d", profile.getValue().getId()))
                                            .addOnCompleteListener(task1 -> {
                                                FirebaseMessaging.getInstance()
                                                        .subscribeToTopic(String.format("/topics/%s",
                                                                profile.getValue().getLoginWithOutPlus()))
                                                        .addOnCompleteListener(task2 -> {
                                                        });
                                            });

                                    // Screen to open inside the main activity, chosen by the notification type
                                    Bundle bundle = new Bundle();
                                    if (hasArgument("type")) {
                                        String type = (String) getArgument("type");
                                        if (type != null) {
                                            switch (type) {
                                                case "plugin":
                                                    bundle.putInt(MainActivity.ACTIVE_VIEW_FOR_LAUNCH, ViewFactory.PLUGINS_VIEW);
                                                    // This branch runs only when type is "plugin", so
                                                    // the key stored here is always the string "plugin".
                                                    // The value is the "sub_type" argument.
                                                    bundle.putString(MainActivity.ACTIVE_VIEW_FOR_LAUNCH_PARAM_KEY, (String) getArgument("type"));
                                                    bundle.putString(MainActivity.ACTIVE_VIEW_FOR_LAUNCH_PARAM_VALUE, (String) getArgument("sub_type"));
                                                    break;
                                                case "notice":
                                                    bundle.putInt(MainActivity.ACTIVE_VIEW_FOR_LAUNCH, ViewFactory.NOTIFICATION_VIEW);
                                                    break;
                                                case "request":
                                                    bundle.putInt(MainActivity.ACTIVE_VIEW_FOR_LAUNCH, ViewFactory.MY_REQUESTS_VIEW);
                                                    // An unrecognised type, or a missing one, leaves the
                                                    // bundle empty, so no section key is passed to the
                                                    // main screen.
                                                    break;
                                            }
                                        }
                                    }

                                    // NEW_TASK together with CLEAR_TASK removes this screen and
                                    // everything below it from the task, so Back from the main
                                    // screen does not return here.
                                    ViewFactory.create(ViewFactory.MAIN_VIEW).show(
                                            this,
                                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                                            bundle
                                    );
                                } else if (profile != null) {
                                    showError(profile.getErrorCode());
                                }
                            });

                        } else {
                            showError(data.getErrorCode());
                        }
                    }
                });
            } else {
                // finish runs before the phone screen opens, and the clear-task flags also remove
                // any other activities in the task.
                finish();
                ViewFactory.create(ViewFactory.PHONE_AUTHORIZATION_VIEW).show(
                        this,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
            }
        });
    }

    /**
     * NETWORK_NOT_AVAILABLE and unknown codes offer a retry through loadCompany. NOT_FOUND voids
     * the token and restarts at the phone screen. EXPIRED and BLOCKED only show a long message
     * and leave the user here, because their OK action does nothing beyond dismissing.
     */
    private void showError(int errorCode) {
        switch (errorCode) {
            case Data.NETWORK_NOT_AVAILABLE:
                Snackbar.make(findViewById(android.R.id.content), R.string.error_network_not_available, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.repeat, v -> {
                            // Retry calls loadCompany again, which registers new observers for the
                            // whole chain rather than reusing the earlier ones.
                            loadCompany();
                        }).show();
                break;
            case Data.NOT_FOUND:
                Snackbar.make(findViewById(android.R.id.content), R.string.error_authorization, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.enter, v -> {
                            // The token is voided before the phone screen opens. That screen also
                            // clears this task.
                            vm(AuthorizationViewModel.class).voidToken();
                            ViewFactory.create(ViewFactory.PHONE_AUTHORIZATION_VIEW).show(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        })
                        .show();
                break;
            case Data.EXPIRED:
                Snackbar.make(findViewById(android.R.id.content), R.string.error_user_is_expired, Snackbar.LENGTH_LONG)
                        .setAction(android.R.string.ok, v -> {

                        })
                        .show();
                break;
            case Data.BLOCKED:
                Snackbar.make(findViewById(android.R.id.content), R.string.error_user_is_blocked, Snackbar.LENGTH_LONG)
                        .setAction(android.R.string.ok, v -> {

                        })
                        .show();
                break;
            default:
                Snackbar.make(findViewById(android.R.id.content), R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.repeat, v -> {
                            loadCompany();
                        }).show();
                break;
        }
    }
}
