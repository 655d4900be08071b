/*
 * Connects a CreateRequestFragment to the views of its inflated layout and wires four click
 * handlers, then undoes both in unbind. The constructor looks up each view by id, stores it in the
 * fragment's fields and sets debounced listeners that call actionComment, actionRequest, human and
 * transport. It keeps its own references to the four clicked views so unbind can detach their
 * listeners. unbind clears the fragment's fields and those references and may run only once per
 * binding.
 */
package ru.lorsano.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class CreateRequestFragment_ViewBinding implements Unbinder {
  private CreateRequestFragment target;

  private View commentActionView;
  private View requestActionView;
  private View humanView;
  private View transportView;

  @UiThread
  public CreateRequestFragment_ViewBinding(final CreateRequestFragment target, View source) {
    this.target = target;

    target.spObjectName = Utils.findRequiredViewAsType(source, R.id.object_name, "field 'spObjectName'", AppCompatSpinner.class);
    target.vHumanCheck = Utils.findRequiredView(source, R.id.human_check, "field 'vHumanCheck'");
    target.vTransportCheck = Utils.findRequiredView(source, R.id.transport_check, "field 'vTransportCheck'");
    target.vSubWhoType = Utils.findRequiredViewAsType(source, R.id.sub_who_type, "field 'vSubWhoType'", AppCompatSpinner.class);
    target.vTypeContent = Utils.findRequiredViewAsType(source, R.id.type_content, "field 'vTypeContent'", ViewGroup.class);
    target.vComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'vComment'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.comment_action, "field 'vCommentAction' and method 'actionComment'");
    // castView checks the view already found against AppCompatButton, so one lookup serves both
    // the field and the click listener.
    target.vCommentAction = Utils.castView(view, R.id.comment_action, "field 'vCommentAction'", AppCompatButton.class);
    commentActionView = view;
    // A debounced listener, so a quick double tap does not call actionComment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_action, "field 'vRequestAction' and method 'actionRequest'");
    target.vRequestAction = Utils.castView(view, R.id.request_action, "field 'vRequestAction'", AppCompatButton.class);
    requestActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRequest();
      }
    });
    // The human and transport views only get click listeners; the fragment holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.human, "method 'human'");
    humanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.human();
      }
    });
    view = Utils.findRequiredView(source, R.id.transport, "method 'transport'");
    transportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRequestFragment target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spObjectName = null;
    target.vHumanCheck = null;
    target.vTransportCheck = null;
    target.vSubWhoType = null;
    target.vTypeContent = null;
    target.vComment = null;
    target.vCommentAction = null;
    target.vRequestAction = null;

    // Removing the listeners stops the kept views from holding the fragment through the anonymous
    // listener classes.
    commentActionView.setOnClickListener(null);
    commentActionView = null;
    requestActionView.setOnClickListener(null);
    requestActionView = null;
    humanView.setOnClickListener(null);
    humanView = null;
    transportView.setOnClickListener(null);
    transportView = null;
  }
}
