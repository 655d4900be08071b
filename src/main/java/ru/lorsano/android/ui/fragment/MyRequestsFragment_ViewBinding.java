/*
 * Binds the empty placeholder, refresh layout and list of a MyRequestsFragment's layout into its
 * fields, throwing IllegalStateException if any id is missing, and sets them back to null in
 * unbind.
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

public class MyRequestsFragment_ViewBinding implements Unbinder {
  private MyRequestsFragment target;

  @UiThread
  public MyRequestsFragment_ViewBinding(MyRequestsFragment target, View source) {
    this.target = target;

    target.vEmpty = Utils.findRequiredView(source, R.id.empty, "field 'vEmpty'");
    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'vRefresh'", SwipeRefreshLayout.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRequestsFragment target = this.target;
    // Only one unbind per binding: the first call nulls target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEmpty = null;
    target.vRefresh = null;
    target.vList = null;
  }
}
