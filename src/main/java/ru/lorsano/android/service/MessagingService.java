/*
 * Handles each incoming push. It first posts an EventNotification on the default EventBus. It then
 * builds an intent to SplashActivity carrying the push's type and sub_type, and shows a
 * notification whose tap fires that intent. Title and body come from the notification payload when
 * there is one, and otherwise from the title and body data keys.
 */
package ru.lorsano.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.activity.SplashActivity;
import ru.lorsano.android.utils.EventNotification;

/**
 * A push refreshes the badge and the notifications shown, and puts up a system notification that
 * opens the app on the screen of the push's type.
 */
public class MessagingService extends FirebaseMessagingService {
    /**
     * Id of the single channel used for every push. The same id goes to the notification builder.
     */
    private static final String CHANNEL = "notifications";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        EventBus.getDefault().post(new EventNotification());

        Map<String, String> data = message.getData();
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is required to start an activity from a service. CLEAR_TASK drops any screens
        // already open, so the app starts again from the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("type", data.get("type"));
        intent.putExtra("sub_type", data.get("sub_type"));
        // The request code comes from the clock, so pushes get distinct PendingIntents. With one
        // shared code, FLAG_UPDATE_CURRENT would overwrite the type extras of notifications still
        // shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = message.getNotification() != null ? message.getNotification().getTitle() : data.get("title");
        String body = message.getNotification() != null ? message.getNotification().getBody() : data.get("body");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the channel again under the same id keeps the
        // one already registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id also comes from the clock, so a new push adds a notification instead of replacing
        // the last one. A missing title falls back to the app name.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title == null ? getString(R.string.app_name) : title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
