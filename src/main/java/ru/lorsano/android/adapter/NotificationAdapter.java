/*
 * Lists notifications: each row inflates item_notification, NotificationHolder fills it through
 * the base default bind, and a tap passes the Notification to the listener if one was given.
 */
package ru.lorsano.android.adapter;

import android.view.View;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.Notifications;
import ru.lorsano.android.ui.holder.NotificationHolder;

public class NotificationAdapter extends AbstractRecyclerAdapter<Notifications.Notification, NotificationHolder> {

    public NotificationAdapter(OnItemClickListener<Notifications.Notification> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_notification;
    }

    @Override
    protected NotificationHolder createHolder(View view) {
        return new NotificationHolder(view);
    }
}
