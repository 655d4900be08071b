/*
 * Connects the alarm dialog's close button, message field and send button to its fields. Clicks on
 * the two buttons go to close() and send() through debouncing listeners. unbind() undoes all of
 * this and may run only once.
 */
package ru.lorsano.android.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class AlarmDialog_ViewBinding implements Unbinder {
  private AlarmDialog target;

  private View closeView;

  private View sendView;

  public AlarmDialog_ViewBinding(final AlarmDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message names the field
    // and method from this description.
    view = Utils.findRequiredView(source, R.id.close, "field 'vClose' and method 'close'");
    target.vClose = view;
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.vMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'vMessage'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.send_alarm, "field 'vSend' and method 'send'");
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
    AlarmDialog target = this.target;
    // A second unbind fails here, because the first call clears target; removing the listeners
    // means the views no longer hold the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vClose = null;
    target.vMessage = null;
    target.vSend = null;

    closeView.setOnClickListener(null);
    closeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
