/*
 * Binds the rate dialog's container and send button to its fields and wires two clicks. Send calls
 * the dialog's send(), and close calls its dismiss() directly, with no field kept for that button.
 */
package ru.lorsano.android.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  private View sendView;

  private View closeView;

  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    View view;
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'vSend' and method 'send'");
    // castView checks that the send view is an AppCompatButton and throws otherwise. The uncast
    // view is kept so its listener can be removed later.
    target.vSend = Utils.castView(view, R.id.send, "field 'vSend'", AppCompatButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'dismiss'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDialog target = this.target;
    // Throws on a second unbind. The first call clears the dialog's fields and both listeners, so
    // the views stop referring to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.vSend = null;

    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
