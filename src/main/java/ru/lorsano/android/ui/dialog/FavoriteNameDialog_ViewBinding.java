/*
 * Binds the favorite-name dialog's text input layout and text field to its fields. Clicks on
 * cancel and OK go to cancel() and ok() through listeners that debounce rapid repeats. The button
 * views are stored only so that unbind() can remove their listeners.
 */
package ru.lorsano.android.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.lorsano.android.R;

public class FavoriteNameDialog_ViewBinding implements Unbinder {
  private FavoriteNameDialog target;

  private View cancelView;

  private View okView;

  public FavoriteNameDialog_ViewBinding(final FavoriteNameDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // surfaces on binding rather than as a later null.
    target.vNameTil = Utils.findRequiredViewAsType(source, R.id.name_til, "field 'vNameTil'", TextInputLayout.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteNameDialog target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNameTil = null;
    target.vName = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
