/*
 * Fills a notification row with the creation time, a title and a description. A "more" view is
 * shown only when the notification has a URL.
 */
package ru.lorsano.android.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.repository.remote.entity.Notifications;

public class NotificationHolder extends AbstractRecyclerAdapter.BaseViewHolder<Notifications.Notification> {

    @BindView(R.id.date)
    TextView tvDate;
    @BindView(R.id.header)
    TextView tvHeader;
    @BindView(R.id.description)
    TextView tvDescription;
    @BindView(R.id.more)
    View vMore;

    /**
     * One formatter is shared by all rows and formats as hours:minutes, then day.month.two-digit
     * year, in the device's default locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm, dd.MM.yy", Locale.getDefault());

    public NotificationHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Notifications.Notification item) {
        tvDate.setText(DATE_FORMAT.format(item.getCreated().getTime()));
        tvHeader.setText(item.getTitle());
        tvDescription.setText(item.getDescription());
        // Both a null and an empty URL hide the view.
        vMore.setVisibility(TextUtils.isEmpty(item.getUrl()) ? View.GONE : View.VISIBLE);

    }
}
