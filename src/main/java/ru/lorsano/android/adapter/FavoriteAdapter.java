/*
 * Lists saved favourites: each row inflates item_favorite, FavoriteHolder fills it through the
 * base default bind, and a tap passes the Favorite to the listener if one was given.
 */
package ru.lorsano.android.adapter;

import android.view.View;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.ui.holder.FavoriteHolder;

public class FavoriteAdapter extends AbstractRecyclerAdapter<Favorite, FavoriteHolder> {

    public FavoriteAdapter(OnItemClickListener<Favorite> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_favorite;
    }

    @Override
    protected FavoriteHolder createHolder(View view) {
        return new FavoriteHolder(view);
    }
}
