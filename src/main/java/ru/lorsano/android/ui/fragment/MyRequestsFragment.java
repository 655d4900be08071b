/*
 * Lists the user's requests from RequestViewModel with pull-to-refresh, marking favorites through
 * ids observed from FavoriteViewModel. Opening the screen cancels the app's shown notifications
 * and starts the first refresh; each refresh re-observes favorite ids and calls load, which shows
 * the spinner, clears the list and observes the requests. A caller can pass REQUEST_WAS and
 * REQUEST_ID in the arguments to get a one-time snackbar with the first result. While started, the
 * fragment is registered on the default EventBus, and each RequestHolder.UpdateEvent reports any
 * error and refreshes again.
 */
package ru.lorsano.android.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.adapter.RequestsAdapter;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.ui.holder.RequestHolder;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import ru.lorsano.android.viewmodel.RequestViewModel;

public class MyRequestsFragment extends BaseFragment implements AbstractRecyclerAdapter.OnItemClickListener<Request.InnerRequest>, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.list)
    RecyclerView vList;

    @BindView(R.id.empty)
    View vEmpty;

    @BindView(R.id.refresh)
    SwipeRefreshLayout vRefresh;

    private RequestsAdapter adapter;

    /**
     * Argument key whose Integer value is REQUEST_CREATED or REQUEST_UPDATED; REQUEST_ID must then
     * hold the request's int id.
     */
    public static final String REQUEST_WAS = "REQUEST_WAS";
    public static final int REQUEST_CREATED = 1;
    public static final int REQUEST_UPDATED = 2;
    public static final String REQUEST_ID = "REQUEST_ID";

    {
        adapter = new RequestsAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_requests;
    }

    @Override
    protected void onAction(Bundle pState) {
        setTitle(R.string.my_requests);

        final NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has shown.
            manager.cancelAll();
        }

        vRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        vRefresh.setOnRefreshListener(this);

        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setAdapter(adapter);

        onRefresh(); // load data
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so update is not delivered while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The previous refresh's observer goes, so that each refresh keeps just one.
        vm(FavoriteViewModel.class).getIds().removeObservers(this);
        // setIds hands the favorite ids to the adapter on each emission, separately from the
        // requests load.
        vm(FavoriteViewModel.class).getIds()
                .observe(this, ids -> {
                    adapter.setIds(ids);
                });

        load();
    }

    private void load() {
        // The adapter is cleared before observing, so each load starts from an empty list and
        // addAll below fills it afresh.
        vRefresh.setRefreshing(true);
        adapter.clear();

        vms(RequestViewModel.class).getMyRequests()
                .observe(this, pData -> {
                    vRefresh.setRefreshing(false);

                    // Checked on each result, success or not; the key is removed after the
                    // snackbar, so it shows once. For example REQUEST_WAS 1 and REQUEST_ID 42 give
                    // request_was_created formatted with 42.
                    if (hasArgument(REQUEST_WAS)) {
                        final String res = getString(((Integer) getArgument(REQUEST_WAS)) == REQUEST_CREATED ? R.string.request_was_created : R.string.request_was_updated);

                        // The (int) cast unboxes the stored Integer; a missing REQUEST_ID throws
                        // NullPointerException.
                        Snackbar.make(getView(), String.format(res, (int) getArgument(REQUEST_ID)), Snackbar.LENGTH_LONG)
                                .setAction(android.R.string.ok, v -> {
                                }).show();

                        getArguments().remove(REQUEST_WAS);
                    }

                    // On failure the list stays cleared and only the error snackbar appears.
                    if (pData.isSuccess()) {
                        final List<Request.InnerRequest> requests = pData.getValue();

                        if (requests.isEmpty()) {
                            vEmpty.setVisibility(View.VISIBLE);
                        } else {
                            vEmpty.setVisibility(View.GONE);

                            adapter.addAll(requests);
                        }
                    } else {
                        showError(pData.getErrorCode());
                    }
                });
    }

    private void showError(int errorCode) {
        // NETWORK_NOT_AVAILABLE and unknown codes stay until dismissed and offer a retry that
        // calls load(). EXPIRED and BLOCKED show a long snackbar with OK only.
        switch (errorCode) {
            case Data.NETWORK_NOT_AVAILABLE:
                Snackbar.make(getView(), R.string.error_network_not_available, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.repeat, v -> load())
                        .show();
                break;

            case Data.BLOCKED:
                Snackbar.make(getView(), R.string.error_user_is_blocked, Snackbar.LENGTH_LONG)
                        .setAction(android.R.string.ok, v -> {
                        })
                        .show();
                break;

            case Data.EXPIRED:
                Snackbar.make(getView(), R.string.error_user_is_expired, Snackbar.LENGTH_LONG)
                        .setAction(android.R.string.ok, v -> {
                        })
                        .show();
                break;

            default:
                Snackbar.make(getView(), R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.repeat, v -> load())
                        .show();
                break;
        }
    }

    @Override
    public void onItemClick(Request.InnerRequest pData) {
        // Only requests with status "new" open the request screen, in MODE_EDIT; taps on others do
        // nothing.
        if (pData.getStatus().equals(Request.STATUS_NEW)) {
            Bundle args = new Bundle();
            args.putSerializable(CreateRequestFragment.MODE, CreateRequestFragment.MODE_EDIT);
            args.putParcelable(CreateRequestFragment.REQUEST, pData);

            ViewFactory.create(ViewFactory.CREATE_REQUEST_VIEW).show(getContext(), args);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(final RequestHolder.UpdateEvent pE) {
        // An error code above 0 is reported first; zero or below means no error. Either way the
        // list refreshes.
        if (pE.getErrorCode() > 0) {
            showError(pE.getErrorCode());
        }

        onRefresh();
    }
}
