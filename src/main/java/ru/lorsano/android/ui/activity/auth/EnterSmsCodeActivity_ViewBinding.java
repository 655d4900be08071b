/*
 * Connects EnterSmsCodeActivity to its layout. It stores the code field, the accept button and the
 * resend text in the activity, and routes clicks on the latter two to accept and repeat through
 * debouncing listeners. unbind clears those fields and listeners and fails if called twice.
 */
package ru.lorsano.android.ui.activity.auth;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;

import ru.lorsano.android.R;

public class EnterSmsCodeActivity_ViewBinding implements Unbinder {
  private EnterSmsCodeActivity target;

  private View acceptView;
  private View repeatView;

  public EnterSmsCodeActivity_ViewBinding(EnterSmsCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EnterSmsCodeActivity_ViewBinding(final EnterSmsCodeActivity target, View source) {
    this.target = target;

    View view;
    target.vCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'vCode'", PinView.class);
    view = Utils.findRequiredView(source, R.id.accept, "field 'vAccept' and method 'accept'");
    target.vAccept = Utils.castView(view, R.id.accept, "field 'vAccept'", AppCompatButton.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    // Setting a click listener makes a view clickable, so the activity's own setClickable calls
    // decide when the resend text reacts.
    view = Utils.findRequiredView(source, R.id.repeat, "field 'vRepeat' and method 'repeat'");
    target.vRepeat = Utils.castView(view, R.id.repeat, "field 'vRepeat'", TextView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeat();
      }
    });
  }

  @Override
  public void unbind() {
    EnterSmsCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCode = null;
    target.vAccept = null;
    target.vRepeat = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
