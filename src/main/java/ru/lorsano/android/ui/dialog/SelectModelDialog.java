/*
 * Shows a searchable list of model names in an alert dialog and passes the tapped name to the
 * listener given to show. Names come from the request view model's models() data, observed with
 * the activity as owner. Each emission is appended to a master list, which the search filter
 * scans. The adapter shows either that full list or a filtered copy of it. Closing the search
 * restores the full list, and onDestroy removes the observer.
 */
package ru.lorsano.android.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.lorsano.android.R;
import ru.lorsano.android.viewmodel.RequestViewModel;

public class SelectModelDialog extends DialogFragment {

    private OnModelSelectedListener listener;

    @BindView(R.id.search)
    SearchView vSearch;

    @BindView(R.id.list)
    ListView vList;

    /**
     * Master list of all names received. Filtering reads from here rather than from the adapter,
     * so a shorter query can widen the results again.
     */
    private List<String> models = new ArrayList<>();

    public void show(FragmentManager manager,
                     OnModelSelectedListener listener) {
        super.show(manager, null);
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_model_select, null);

        ButterKnife.bind(this, view);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item) {
            @NonNull
            @Override
            public Filter getFilter() {
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults results = new FilterResults();

                        List<String> filtered = new ArrayList<>();

                        // Case-insensitive substring match. With the names Alpha and Beta, the
                        // query PH keeps only Alpha, and an empty query keeps both.
                        for (String model : models) {
                            if (model.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filtered.add(model);
                            }
                        }

                        results.values = filtered;
                        results.count = filtered.size();

                        return results;
                    }

                    // performFiltering runs on a worker thread and this method runs on the main
                    // thread, where the list's rows are replaced with the matches.
                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        ((ArrayAdapter<String>) vList.getAdapter()).clear();
                        ((ArrayAdapter<String>) vList.getAdapter()).addAll(
                                ((List<String>) results.values).toArray(new String[results.count]));
                    }
                };
            }
        };

        // The observer is tied to the activity's lifecycle, not the dialog's; onDestroy removes it.
        ViewModelProviders.of((FragmentActivity) getActivity()).get(RequestViewModel.class).models()
                .observe((LifecycleOwner) getActivity(), model -> {
                    models.addAll(model);
                    adapter.addAll(models);
                });

        vSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the list; returning false leaves SearchView's own
                // handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        // Restores every name when the search is closed; returning false lets SearchView go on
        // with its own close handling.
        vSearch.setOnCloseListener(() -> {
            adapter.clear();
            adapter.addAll(models);
            return false;
        });

        vList.setAdapter(adapter);
        // The item is read from the adapter attached to the list, so the position matches the
        // filtered rows on screen, not the master list.
        vList.setOnItemClickListener((parent, view1, position, id) -> {
            listener.onModelSelected((String) parent.getAdapter().getItem(position));
            dismiss();
        });

        // Toggle iconified state so the search field opens expanded
        new Handler().postDelayed(() -> {
            // Posted 300 ms later on this thread's looper, so it runs after the dialog has been
            // built.
            vSearch.setIconified(true);
            vSearch.setIconified(false);
        }, 300);

        // Cancel only dismisses the dialog, and the listener hears nothing when no model is
        // chosen.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.select_auto_model)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dismiss())
                .create();
    }

    /**
     * Removes the observer that onCreateDialog tied to the activity, so it does not outlive this
     * dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewModelProviders.of((FragmentActivity) getActivity()).get(RequestViewModel.class).models()
                .removeObservers((LifecycleOwner) getActivity());
    }

    public interface OnModelSelectedListener {
        void onModelSelected(String model);
    }
}
