/*
 * Lists server subdomains: each row inflates item_domain, DomainHolder fills it through the base
 * adapter's default bind, and a tap hands its SubDomain to the listener when one is given.
 */
package ru.lorsano.android.adapter;

import android.view.View;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.SubDomains;
import ru.lorsano.android.ui.holder.DomainHolder;

public class DomainAdapter extends AbstractRecyclerAdapter<SubDomains.SubDomain, DomainHolder> {

    public DomainAdapter(OnItemClickListener<SubDomains.SubDomain> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_domain;
    }

    @Override
    protected DomainHolder createHolder(View view) {
        return new DomainHolder(view);
    }
}
