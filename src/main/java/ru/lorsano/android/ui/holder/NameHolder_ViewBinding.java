/*
 * Stores NameHolder's views, looked up by id inside the row, into its fields and routes clicks on
 * the add/remove button to NameHolder.add. unbind nulls the fields and the holder reference and
 * detaches the click listener. A second unbind throws IllegalStateException.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.custom.NameEditText;

public class NameHolder_ViewBinding implements Unbinder {
  private NameHolder target;

  private View addRemoveView;

  public NameHolder_ViewBinding(final NameHolder target, View source) {
    this.target = target;

    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'tvFullName'", TextView.class);
    target.vNameTil = Utils.findRequiredViewAsType(source, R.id.name_til, "field 'vNameTil'", TextInputLayout.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", NameEditText.class);
    // The raw view is kept in addRemoveView because unbind must still reach it to remove the
    // listener after target.vAddRemove is nulled.
    View view = Utils.findRequiredView(source, R.id.add_remove, "field 'vAddRemove' and method 'add'");
    target.vAddRemove = Utils.castView(view, R.id.add_remove, "field 'vAddRemove'", ImageView.class);
    addRemoveView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls add once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    NameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFullName = null;
    target.vNameTil = null;
    target.vName = null;
    target.vAddRemove = null;

    addRemoveView.setOnClickListener(null);
    addRemoveView = null;
  }
}
