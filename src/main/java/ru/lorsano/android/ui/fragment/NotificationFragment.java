/*
 * Shows the user's notifications from NotificationViewModel with pull-to-refresh and marks them as
 * watched. Each refresh observes the list, refills the adapter, reports every notification whose
 * isHide is false through acceptNotificationWatched and hides the bottom navigation badge. While
 * started, the fragment is registered on the default EventBus and reloads on each
 * EventNotification. Tapping an item with a URL opens it with an ACTION_VIEW intent.
 */
package ru.lorsano.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.adapter.NotificationAdapter;
import ru.lorsano.android.repository.remote.entity.Notifications;
import ru.lorsano.android.utils.EventNotification;
import ru.lorsano.android.viewmodel.NotificationViewModel;

public class NotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbstractRecyclerAdapter.OnItemClickListener<Notifications.Notification> {
    @BindView(R.id.notifications)
    RecyclerView rvNotifications;

    @BindView(R.id.refresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.empty)
    View vEmpty;

    private NotificationAdapter adapter;

    {
        adapter = new NotificationAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void onAction(Bundle pState) {
        setTitle(R.string.notifications);

        // The spinner is switched on before the first load; the observer switches it off when data
        // arrives.
        srlRefresh.setRefreshing(true);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setColorSchemeResources(R.color.colorAccent);

        rvNotifications.setAdapter(adapter);
        rvNotifications.setLayoutManager(new LinearLayoutManager(getContext()));

        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        vm(NotificationViewModel.class).getNotifications(false)
                .observe(this, pData -> {
                    // A null value shows the placeholder but leaves the adapter as it was; the
                    // spinner stops in both branches.
                    if (pData.getValue() != null) {
                        if (pData.getValue().isEmpty()) {
                            adapter.clear();
                            vEmpty.setVisibility(View.VISIBLE);
                        } else {
                            vEmpty.setVisibility(View.GONE);

                            adapter.clear();
                            adapter.addAll(pData.getValue());
                        }

                        // Called with the full list on every emission, so each notification
                        // arriving with isHide false is reported again.
                        acceptNotificationWatched(pData.getValue());
                    } else {
                        vEmpty.setVisibility(View.VISIBLE);
                    }

                    srlRefresh.setRefreshing(false);
                });
    }

    protected void acceptNotificationWatched(List<Notifications.Notification> notifications) {
        for (Notifications.Notification n : notifications) {
            if (!n.isHide()) {
                // Obtained with the default ViewModelProvider factory, not through vm(); the empty
                // observer only makes the returned LiveData active, and its result is ignored.
                ViewModelProviders.of(this).get(NotificationViewModel.class).acceptNotificationWatched(n)
                        .observe(this, pData -> {
                        });
            }
        }

        // The badge is hidden only while the fragment is attached and visible; the activity's
        // layout must contain navigationBottom, or navigation is null.
        if (getActivity() != null && isVisible()) {
            BottomNavigationView navigation = getActivity().findViewById(R.id.navigationBottom);

            navigation.getOrCreateBadge(R.id.notifications).setVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(final EventNotification pE) {
        // ThreadMode.MAIN delivers this on the main thread, so the views can be touched here.
        srlRefresh.setRefreshing(true);

        onRefresh();
    }

    @Override
    public void onItemClick(Notifications.Notification pData) {
        // Items whose URL is null or empty do nothing on tap.
        if (!TextUtils.isEmpty(pData.getUrl())) {
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pData.getUrl()));

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(i);
            } catch (Exception e) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.VALUE, e.getLocalizedMessage());
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

                mFirebaseAnalytics.logEvent("open_url", bundle);
            }
        }
    }
}
