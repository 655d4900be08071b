/*
 * Looks up the four LanguageHolder views by id inside the row and stores them into the holder's
 * fields. unbind nulls those fields and the holder reference, and a second call throws
 * IllegalStateException.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class LanguageHolder_ViewBinding implements Unbinder {
  private LanguageHolder target;

  public LanguageHolder_ViewBinding(LanguageHolder target, View source) {
    this.target = target;

    target.vImage = Utils.findRequiredViewAsType(source, R.id.flag, "field 'vImage'", ImageView.class);
    target.vLanguage = Utils.findRequiredViewAsType(source, R.id.language, "field 'vLanguage'", TextView.class);
    // findRequiredView is used without a type check because vIsCurrentLanguage is a plain View and
    // any view type fits.
    target.vIsCurrentLanguage = Utils.findRequiredView(source, R.id.current_language, "field 'vIsCurrentLanguage'");
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LanguageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;
    target.vLanguage = null;
    target.vIsCurrentLanguage = null;
    target.vContainer = null;
  }
}
