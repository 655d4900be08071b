/*
 * Connects HumanRequestInformationView to its layout. On top of the base class bindings, the
 * constructor finds R.id.humans in source and stores it in vHumans, and unbind clears that field
 * before the base unbind runs.
 */
package ru.lorsano.android.ui.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class HumanRequestInformationView_ViewBinding extends BaseRequestInformationView_ViewBinding {
    private HumanRequestInformationView target;

    public HumanRequestInformationView_ViewBinding(HumanRequestInformationView target) {
        this(target, target);
    }

    public HumanRequestInformationView_ViewBinding(HumanRequestInformationView target, View source) {
        super(target, source);

        this.target = target;

        target.vHumans = Utils.findRequiredViewAsType(source, R.id.humans, "field 'vHumans'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HumanRequestInformationView target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vHumans = null;

        super.unbind();
    }
}
