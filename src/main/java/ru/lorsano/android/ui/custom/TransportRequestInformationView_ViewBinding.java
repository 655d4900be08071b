/*
 * Connects TransportRequestInformationView to its layout and wires its two handlers. R.id.models
 * becomes the vModels label and calls models() on click, R.id.transport_number becomes the plate
 * field, and R.id.foreign_number becomes the switch that passes its new checked state to
 * onForeignSelected. unbind clears the fields, removes both listeners and then lets the base class
 * clear its own bindings.
 */
package ru.lorsano.android.ui.custom;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class TransportRequestInformationView_ViewBinding extends BaseRequestInformationView_ViewBinding {
    private TransportRequestInformationView target;
    /**
     * The click view and the switch view are kept so unbind can remove their listeners later.
     */
    private View modelsClickView;
    private View foreignNumberView;

    public TransportRequestInformationView_ViewBinding(TransportRequestInformationView target) {
        this(target, target);
    }

    public TransportRequestInformationView_ViewBinding(final TransportRequestInformationView target,
                                                       View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.models, "field 'vModels' and method 'models'");
        target.vModels = Utils.castView(view, R.id.models, "field 'vModels'", TextView.class);
        modelsClickView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly before
        // calling target.models().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.models();
            }
        });
        target.vNumber = Utils.findRequiredViewAsType(source, R.id.transport_number, "field 'vNumber'", AutoNumberEditText.class);
        view = Utils.findRequiredView(source, R.id.foreign_number, "field 'swForeignNumber' and method 'onForeignSelected'");
        target.swForeignNumber = Utils.castView(view, R.id.foreign_number, "field 'swForeignNumber'", SwitchCompat.class);
        foreignNumberView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onForeignSelected(p1);
            }
        });
    }

    @Override
    public void unbind() {
        TransportRequestInformationView target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vModels = null;
        target.vNumber = null;
        target.swForeignNumber = null;

        // The listeners are removed before the view references are dropped, so the views stop
        // calling into the target.
        modelsClickView.setOnClickListener(null);
        modelsClickView = null;
        ((CompoundButton) foreignNumberView).setOnCheckedChangeListener(null);
        foreignNumberView = null;

        // The base class bindings are cleared last.
        super.unbind();
    }
}
