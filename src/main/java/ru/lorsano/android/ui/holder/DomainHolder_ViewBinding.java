/*
 * Looks up the holder's name text view in the given item view and stores it in the holder; unbind
 * nulls it again and may run only once.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class DomainHolder_ViewBinding implements Unbinder {
  private DomainHolder target;

  public DomainHolder_ViewBinding(DomainHolder target, View source) {
    this.target = target;

    // Fails at bind time when the view is missing or is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    DomainHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
