/*
 * Lists the user's favorites from FavoriteViewModel, lets a swipe remove one with an undo
 * snackbar, and opens the request screen prefilled from a tapped favorite. The adapter is built in
 * the instance initializer, so it exists before the view. onAction attaches the swipe helper,
 * layout manager and adapter to the list, then observes the favorites and refills the adapter on
 * each emission.
 */
package ru.lorsano.android.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.adapter.FavoriteAdapter;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.viewmodel.FavoriteViewModel;

public class FavoriteFragment extends BaseFragment implements AbstractRecyclerAdapter.OnItemClickListener<Favorite> {
    @BindView(R.id.list)
    RecyclerView vList;

    @BindView(R.id.empty)
    View vEmpty;

    private FavoriteAdapter adapter;

    {
        adapter = new FavoriteAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    protected void onAction(Bundle pState) {
        setTitle(R.string.favorites);

        // Drag flags 0 and swipe flags LEFT|RIGHT: rows cannot be dragged, only swiped away in
        // either direction, so onMove just returns false.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The row leaves the adapter at once, before the view model deletes it by id; the
                // removed Favorite is kept for the undo action.
                final Favorite pd = adapter.remove(viewHolder.getAdapterPosition());

                vm(FavoriteViewModel.class).deleteFavorite(pd.getId());

                Snackbar.make(getView(), R.string.favorite_remove, Snackbar.LENGTH_LONG)
                        .setAction(android.R.string.cancel, v -> vm(FavoriteViewModel.class).addToFavorite(pd))
                        .setActionTextColor(Color.YELLOW)
                        .show();
            }
        }).attachToRecyclerView(vList);

        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setItemAnimator(new DefaultItemAnimator());
        vList.setAdapter(adapter);

        vm(FavoriteViewModel.class).getFavorites()
                .observe(this, pTemplates -> {
                    // An empty list clears the adapter, shows the placeholder and a long toast;
                    // each non-empty emission replaces the whole adapter content.
                    if (pTemplates.isEmpty()) {
                        adapter.clear();
                        vEmpty.setVisibility(View.VISIBLE);

                        Toast.makeText(getContext(), R.string.you_can_add_to_favorite_from_my_requests, Toast.LENGTH_LONG).show();
                    } else {
                        vEmpty.setVisibility(View.GONE);

                        adapter.clear();
                        adapter.addAll(pTemplates);
                    }
                });
    }

    @Override
    public void onItemClick(Favorite pData) {
        Bundle args = new Bundle();
        // Same ViewFactory screen MyRequestsFragment opens, but with MODE_FROM_FAVORITE and a
        // request built from the favorite.
        args.putSerializable(CreateRequestFragment.MODE, CreateRequestFragment.MODE_FROM_FAVORITE);
        args.putParcelable(CreateRequestFragment.REQUEST, new Request.InnerRequest(pData));

        ViewFactory.create(ViewFactory.CREATE_REQUEST_VIEW).show(getContext(), args);
    }
}
