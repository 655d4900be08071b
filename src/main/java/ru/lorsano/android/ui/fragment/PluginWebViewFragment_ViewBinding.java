/*
 * Binds the fragment's web view, refresh layout and progress bar by id when constructed, and
 * clears the three fields in unbind. Construction fails through findRequiredViewAsType if an id is
 * missing or its view has another type.
 */
package ru.lorsano.android.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class PluginWebViewFragment_ViewBinding implements Unbinder {
  private PluginWebViewFragment target;

  public PluginWebViewFragment_ViewBinding(PluginWebViewFragment target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the lookup fails.
    target.vWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'vWebView'", WebView.class);
    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'vRefresh'", SwipeRefreshLayout.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'vProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PluginWebViewFragment target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWebView = null;
    target.vRefresh = null;
    target.vProgress = null;
  }
}
