/*
 * Assigns the model dialog's search view and list view to its fields, throwing if either is
 * missing or of another type. unbind() clears both fields and may run only once; a second call
 * fails.
 */
package ru.lorsano.android.ui.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class SelectModelDialog_ViewBinding implements Unbinder {
  private SelectModelDialog target;

  public SelectModelDialog_ViewBinding(SelectModelDialog target, View source) {
    this.target = target;

    target.vSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'vSearch'", SearchView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectModelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSearch = null;
    target.vList = null;
  }
}
