/*
 * Binds the refresh layout, notification list and empty placeholder of a NotificationFragment's
 * layout into its fields, failing with IllegalStateException if any id is missing; unbind sets
 * them back to null.
 */
package ru.lorsano.android.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'rvNotifications'", RecyclerView.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.empty, "field 'vEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // Only one unbind per binding: the first call nulls target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvNotifications = null;
    target.vEmpty = null;
  }
}
