/*
 * Binds the language list and attaches click listeners to the rate and feedback views, which call
 * the fragment's matching methods. The two views are kept so that unbind can detach their
 * listeners and drop every reference. DebouncingOnClickListener ignores rapid repeat clicks, so a
 * quick double tap opens one dialog rather than two.
 */
package ru.lorsano.android.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View rateView;

  private View feedbackView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.vLanguages = Utils.findRequiredViewAsType(source, R.id.languages, "field 'vLanguages'", RecyclerView.class);
    View view;
    // Lookup fails when the id is missing, with the quoted method name in the message.
    view = Utils.findRequiredView(source, R.id.rate, "method 'rate'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLanguages = null;

    // Removing the listeners drops the views' hold on the fragment through the anonymous listener
    // classes.
    rateView.setOnClickListener(null);
    rateView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
