/*
 * Maps the integer screen ids to screen implementations. Fragment-backed ids get a new fragment
 * instance from create, and every other id gets an anonymous BaseView that resolves its activity
 * class through createActivity only when show is called. Callers pass one of the constants below
 * to create and then call show with an Activity as the context.
 */
package ru.lorsano.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.activity.MainActivity;
import ru.lorsano.android.ui.activity.RepeatRequestActivity;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.ui.activity.WebViewActivity;
import ru.lorsano.android.ui.activity.auth.AuthorizationActivity;
import ru.lorsano.android.ui.activity.auth.EnterSmsCodeActivity;
import ru.lorsano.android.ui.fragment.CreateRequestFragment;
import ru.lorsano.android.ui.fragment.FavoriteFragment;
import ru.lorsano.android.ui.fragment.MyRequestsFragment;
import ru.lorsano.android.ui.fragment.NotificationFragment;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment;
import ru.lorsano.android.ui.fragment.SettingsFragment;

public class ViewFactory {
    /**
     * Ids 5 to 10 are fragment screens; 1 to 4, 11 and 12 are activity screens handled by
     * createActivity.
     */
    public static final int PHONE_AUTHORIZATION_VIEW = 1;
    public static final int ENTER_SMS_CODE_VIEW = 2;
    public static final int SPLASH_VIEW = 3;
    public static final int MAIN_VIEW = 4;
    public static final int CREATE_REQUEST_VIEW = 5;
    public static final int MY_REQUESTS_VIEW = 6;
    public static final int FAVORITES_VIEW = 7;
    public static final int SETTINGS_VIEW = 8;
    public static final int NOTIFICATION_VIEW = 9;
    public static final int PLUGINS_VIEW = 10;
    public static final int REPEAT_REQUEST_VIEW = 11;
    public static final int WEBVIEW_VIEW = 12;

    /**
     * An unknown id such as 99 does not fail here; it falls into the default branch and the
     * IllegalArgumentException only surfaces when show is called.
     */
    public static BaseView create(final int id) {
        switch (id) {
            case CREATE_REQUEST_VIEW:
                return new CreateRequestFragment();
            case MY_REQUESTS_VIEW:
                return new MyRequestsFragment();
            case FAVORITES_VIEW:
                return new FavoriteFragment();
            case SETTINGS_VIEW:
                return new SettingsFragment();
            case NOTIFICATION_VIEW:
                return new NotificationFragment();
            case PLUGINS_VIEW:
                return new PluginWebViewFragment();
            default:
                // Activity-based views are opened through an intent
                return new BaseView() {
                    @Override
                    public void show(Context context) {
                        // Chains through show(context, data) into show(context, data, requestCode)
                        // with no extras and request code 0.
                        show(context, null);
                    }

                    @Override
                    public void show(Context context, Bundle data) {
                        show(context, data, 0);
                    }

                    @Override
                    public void show(Context context, Bundle data, int requestCode) {
                        // Throws IllegalArgumentException for ids that createActivity does not
                        // map.
                        Class className = createActivity(id);

                        Intent intent = new Intent(context, className);
                        if (data != null) {
                            intent.putExtras(data);
                        }

                        // The context must be an Activity, otherwise the cast throws
                        // ClassCastException; the same holds for the flags variants.
                        Activity activity = (Activity) context;
                        // Even the plain show(context) path launches for a result, using request
                        // code 0.
                        activity.startActivityForResult(intent, requestCode);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                    @Override
                    public void show(Context context, int flags) {
                        show(context, flags, null);
                    }

                    @Override
                    public void show(Context context, int flags, Bundle data) {
                        Class className = createActivity(id);

                        Intent intent = new Intent(context, className);
                        // A flags value of 0 leaves the intent's default flags untouched instead
                        // of clearing them.
                        if (flags != 0) {
                            intent.setFlags(flags);
                        }
                        if (data != null) {
                            intent.putExtras(data);
                        }

                        // Unlike the requestCode variants, this starts the activity without asking
                        // for a result.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                    @Override
                    public void close() {

                    }
                };
        }
    }

    /**
     * Resolves activity ids to their Activity classes; fragment ids and unknown ids both throw.
     */
    private static Class createActivity(int id) {
        switch (id) {
            case PHONE_AUTHORIZATION_VIEW:
                return AuthorizationActivity.class;
            case ENTER_SMS_CODE_VIEW:
                return EnterSmsCodeActivity.class;
            case SPLASH_VIEW:
                return SplashActivity.class;
            case MAIN_VIEW:
                return MainActivity.class;
            case REPEAT_REQUEST_VIEW:
                return RepeatRequestActivity.class;
            case WEBVIEW_VIEW:
                return WebViewActivity.class;
            default:
                throw new IllegalArgumentException("Activity with id - " + id + " not found");
        }
    }
}
