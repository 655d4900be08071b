/*
 * Connects AuthorizationActivity to its layout. It finds the phone field and the enter button and
 * stores them in the activity. It wires the phone field's after-text event to
 * afterEditTextChanged, and clicks on enter and the server selector to enter and selectServer.
 * Each view and listener it attaches is kept in a field so that unbind can detach it again.
 */
package ru.lorsano.android.ui.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.custom.PhoneFlagEditText;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View enterView;
  private View selectServerView;

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationActivity_ViewBinding(final AuthorizationActivity target, View source) {
    this.target = target;

    View view;
    // The phone view is both a field and an event source, so it is looked up once and then cast.
    // The lookup fails if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.phone, "field 'vPhone' and method 'afterEditTextChanged'");
    target.vPhone = Utils.castView(view, R.id.phone, "field 'vPhone'", PhoneFlagEditText.class);
    phoneView = view;
    // Only the after-text callback is forwarded; the other two callbacks are empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEditTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.enter, "field 'vEnter' and method 'enter'");
    target.vEnter = Utils.castView(view, R.id.enter, "field 'vEnter'", AppCompatButton.class);
    enterView = view;
    // Rapid repeated taps are debounced before they reach enter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_server, "method 'selectServer'");
    selectServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectServer();
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationActivity target = this.target;
    // unbind works once: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPhone = null;
    target.vEnter = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    selectServerView.setOnClickListener(null);
    selectServerView = null;
  }
}
