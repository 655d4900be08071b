/*
 * Shows one SubDomains.SubDomain in a recycler row: fill writes the item's name field into the
 * TextView bound from R.id.name, replacing whatever text the reused row showed before.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.repository.remote.entity.SubDomains;

public class DomainHolder extends AbstractRecyclerAdapter.BaseViewHolder<SubDomains.SubDomain> {
    @BindView(R.id.name)
    TextView name;
    public DomainHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(SubDomains.SubDomain item) {
        name.setText(item.name);
    }
}
