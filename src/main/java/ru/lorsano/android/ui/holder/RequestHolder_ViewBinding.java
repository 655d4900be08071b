/*
 * Connects a RequestHolder to its item view: the constructor looks up each view by id, assigns it
 * to the holder's field and sets click listeners that call cancel and cancelRepeat. The two
 * clicked views are kept so that unbind can remove their listeners after it clears every field.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class RequestHolder_ViewBinding implements Unbinder {
  private RequestHolder target;

  private View cancelClickView;

  private View cancelRepeatClickView;

  public RequestHolder_ViewBinding(final RequestHolder target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout,
    // and the quoted text names the field in that error.
    target.vStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'vStatus'", TextView.class);
    target.vId = Utils.findRequiredViewAsType(source, R.id.id, "field 'vId'", TextView.class);
    target.vType = Utils.findRequiredViewAsType(source, R.id.type, "field 'vType'", TextView.class);
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'ivTypeIcon'", ImageView.class);
    target.vInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'vInfo'", TextView.class);
    target.vTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'vTime'", TextView.class);
    target.vIsFavorite = Utils.findRequiredViewAsType(source, R.id.is_favorite, "field 'vIsFavorite'", AppCompatCheckBox.class);
    target.vEditAllow = Utils.findRequiredView(source, R.id.edit_allow, "field 'vEditAllow'");
    View view;
    // One lookup serves both the btCancel field and the click handler.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'btCancel' and method 'cancel'");
    target.btCancel = Utils.castView(view, R.id.cancel, "field 'btCancel'", AppCompatButton.class);
    cancelClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's reset has
    // run, so a quick double tap calls cancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_repeat, "field 'btCancelRepeat' and method 'cancelRepeat'");
    target.btCancelRepeat = Utils.castView(view, R.id.cancel_repeat, "field 'btCancelRepeat'", AppCompatButton.class);
    cancelRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    RequestHolder target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatus = null;
    target.vId = null;
    target.vType = null;
    target.ivTypeIcon = null;
    target.vInfo = null;
    target.vTime = null;
    target.vIsFavorite = null;
    target.vEditAllow = null;
    target.btCancel = null;
    target.btCancelRepeat = null;

    // Removing the listeners stops later taps from reaching a holder whose fields are now null.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    cancelRepeatClickView.setOnClickListener(null);
    cancelRepeatClickView = null;
  }
}
