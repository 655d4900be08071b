/*
 * Shows a bottom sheet holding a vertical list of domains, separated by divider lines. The rows
 * are drawn by the adapter handed to show.
 */
package ru.lorsano.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.DomainAdapter;
import ru.lorsano.android.ui.custom.DividerItemDecorator;

public class ModalBottomSheet extends BottomSheetDialogFragment {

    DomainAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet, container, false);
    }

    public void show(FragmentManager manager, DomainAdapter adapter) {
        super.show(manager, "ModalBottomSheet");
        // Storing the adapter after show works because the sheet's views are built later, when the
        // transaction runs. A sheet rebuilt by the system without show has a null adapter and
        // shows an empty list.
        this.adapter = adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup vSheet = view.findViewById(R.id.bottom_sheet);

        RecyclerView vDomains = vSheet.findViewById(R.id.domains);

        // The list sits inside the bottom_sheet container, so it is looked up there. The
        // decoration draws the divider drawable between rows.
        vDomains.addItemDecoration(
                new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        vDomains.setLayoutManager(new LinearLayoutManager(getContext()));
        vDomains.setAdapter(adapter);
    }
}
