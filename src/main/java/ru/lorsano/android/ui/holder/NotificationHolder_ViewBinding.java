/*
 * Fills the holder's date, header and description text views and its more view from the item view,
 * and nulls all four on unbind. As in the other bindings, a null target marks a binding already
 * cleared, so a second unbind throws.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class NotificationHolder_ViewBinding implements Unbinder {
  private NotificationHolder target;

  public NotificationHolder_ViewBinding(NotificationHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'tvHeader'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    // Taken as a plain View, so any kind of view carrying this id will do.
    target.vMore = Utils.findRequiredView(source, R.id.more, "field 'vMore'");
  }

  @Override
  public void unbind() {
    NotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvHeader = null;
    target.tvDescription = null;
    target.vMore = null;
  }
}
