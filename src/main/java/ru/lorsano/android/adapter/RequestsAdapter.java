/*
 * Lists the user's requests in item_request rows and binds each one with both its request and the
 * shared favourite id list.
 */
package ru.lorsano.android.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.ui.holder.RequestHolder;

/**
 * Rows of requests; the favourite ids mark the requests saved as favourites.
 */
public class RequestsAdapter extends AbstractRecyclerAdapter<Request.InnerRequest, RequestHolder> {

    /**
     * Starts empty so rows can bind before any ids arrive; setIds stores the caller's list itself.
     */
    private List<Integer> ids = new ArrayList<>();

    public RequestsAdapter(OnItemClickListener<Request.InnerRequest> listener) {
        super(listener);
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_request;
    }

    @Override
    protected RequestHolder createHolder(View view) {
        return new RequestHolder(view);
    }

    @Override
    protected void bind(RequestHolder holder, Request.InnerRequest item, int position) {
        // Every row gets the same list; a new list takes effect through setIds, which redraws all
        // rows.
        holder.fill(item, ids);
    }
}
