/*
 * Shows one editable name entry in a list that is managed by the NameAdapter passed to the
 * constructor. The row's button adds a new entry when it sits on the last row and removes this
 * entry on other rows. The choice is made by fill through the button's tag and read back by add.
 * The class also exposes error and title setters for the row's input layout.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.adapter.NameAdapter;
import ru.lorsano.android.ui.custom.NameEditText;

public class NameHolder extends AbstractRecyclerAdapter.BaseViewHolder<NameAdapter.Name> {

    @BindView(R.id.name_til)
    TextInputLayout vNameTil;
    @BindView(R.id.full_name)
    TextView tvFullName;
    @BindView(R.id.name)
    NameEditText vName;
    @BindView(R.id.add_remove)
    ImageView vAddRemove;

    private NameAdapter adapter;
    /**
     * Remembers the bound item so that getName and the remove action refer to whatever fill last
     * bound.
     */
    private NameAdapter.Name name;

    public NameHolder(View itemView, NameAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    protected void fill(NameAdapter.Name item) {
        name = item;
        vName.setText(item);
        // Only the last position gets a null tag and the add icon, and every other row gets tag 1
        // and the delete icon. With three entries, rows 0 and 1 show delete and row 2 shows add.
        if (getAdapterPosition() == adapter.count() - 1) {
            vAddRemove.setTag(null);
            vAddRemove.setImageResource(R.drawable.ic_add);
        } else {
            vAddRemove.setTag(1);
            vAddRemove.setImageResource(R.drawable.ic_delete);
        }
    }

    public NameAdapter.Name getName() {
        return name;
    }

    public void clearError() {
        vNameTil.setError(null);
    }

    public void setNameError(int id) {
        // Focus moves to the field before the error is set so that the user lands on the entry
        // that failed.
        vName.requestFocus();
        vNameTil.setError(vNameTil.getContext().getString(id));
    }

    public void setFullNameTitle(int resId) {
        tvFullName.setText(resId);
    }

    @OnClick(R.id.add_remove)
    public void add() {
        // A null tag means this is the last row, so a new entry is appended. Otherwise this entry
        // is removed, except when it is row 0 and the only entry.
        if (vAddRemove.getTag() == null) {
            adapter.add();
        } else if (getAdapterPosition() != 0 || adapter.count() > 1) {
            adapter.remove(name);
        }
    }
}
