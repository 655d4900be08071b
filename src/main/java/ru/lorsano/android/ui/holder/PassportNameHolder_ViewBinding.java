/*
 * Binds the two passport fields on top of everything NameHolder_ViewBinding binds. The super
 * constructor runs first and sets up the shared name views and click listener. unbind clears this
 * class's fields first and then calls super.unbind to clear the rest.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class PassportNameHolder_ViewBinding extends NameHolder_ViewBinding {
  /**
   * This reference is kept separately from the superclass's private one. A second unbind therefore
   * throws here before the super call is reached.
   */
  private PassportNameHolder target;

  public PassportNameHolder_ViewBinding(PassportNameHolder target, View source) {
    super(target, source);

    this.target = target;

    target.vSerial = Utils.findRequiredViewAsType(source, R.id.passport_serial, "field 'vSerial'", AppCompatEditText.class);
    target.vNumber = Utils.findRequiredViewAsType(source, R.id.passport_number, "field 'vNumber'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    PassportNameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSerial = null;
    target.vNumber = null;

    super.unbind();
  }
}
