/*
 * ButterKnife binding for FeedbackDialog. It finds the message field and the close and send views,
 * stores the fields the dialog declares, and routes clicks on close and send to its close and send
 * methods.
 */
package ru.lorsano.android.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  private View closeView;

  private View sendView;

  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    View view;
    target.vMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'vMessage'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // The debouncing listener ignores a click that comes before the main thread has finished with
    // the previous one, so a fast double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'vSend' and method 'send'");
    target.vSend = view;
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMessage = null;
    target.vSend = null;

    // Listeners are removed because they hold the dialog. The views are kept in separate fields so
    // unbind can still reach them after the dialog's fields are cleared.
    closeView.setOnClickListener(null);
    closeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
