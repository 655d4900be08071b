/*
 * Connects FavoriteHolder's three TextView fields to the views with matching ids inside the row's
 * root view. unbind nulls those fields and the holder reference. Because the reference is null
 * after the first call, a second unbind throws IllegalStateException.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class FavoriteHolder_ViewBinding implements Unbinder {
    private FavoriteHolder target;

    public FavoriteHolder_ViewBinding(FavoriteHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails with an exception naming the field when the
        // id is missing from the layout or has a different view type.
        target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
        target.vType = Utils.findRequiredViewAsType(source, R.id.type, "field 'vType'", TextView.class);
        target.vInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'vInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vName = null;
        target.vType = null;
        target.vInfo = null;
    }
}
