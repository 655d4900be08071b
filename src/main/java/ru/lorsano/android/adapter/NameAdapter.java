/*
 * Holds the editable visitor entries of a request and checks them. One type value decides the
 * layout, the holder class and the title for every row alike. The adapter remembers its
 * RecyclerView so that validation can reach the holders on screen and mark errors there. Rows are
 * added empty or prefilled, and the Name objects are the data that validation reads.
 */
package ru.lorsano.android.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.holder.NameHolder;
import ru.lorsano.android.ui.holder.PassportNameHolder;

/**
 * Names of the visitors of a request. PASSPORT_TYPE asks for the passport serial and number of
 * each.
 */
public class NameAdapter extends AbstractRecyclerAdapter<NameAdapter.Name, NameHolder> {
    /**
     * Only this value switches rows to the passport layout and checks; any other type gets plain
     * name rows.
     */
    public static final int PASSPORT_TYPE = 2;

    private int type;
    /**
     * Set when the adapter is attached; while it is null, holder() returns null and validation
     * only returns its result.
     */
    private RecyclerView recyclerView;

    public NameAdapter(int type) {
        super(null);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * notifyDataSetChanged rebinds every row, so view types and titles follow the new type.
     */
    public void setSubType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Adds a blank entry, which isValidInformation rejects until a name is typed.
     */
    public void add() {
        add(new Name(""));
    }

    public void add(String value) {
        add(new Name(value));
    }

    public void add(String value, String serial, String number) {
        Name name = new Name(value);
        name.setSerial(serial);
        name.setNumber(number);
        add(name);
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: all rows share view type 1 with passports and 0 otherwise.
        return type == PASSPORT_TYPE ? 1 : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == 1 ? R.layout.item_passport_name : R.layout.item_name;
    }

    @Override
    protected NameHolder createHolder(View view) {
        return type == PASSPORT_TYPE ? new PassportNameHolder(view, this) : new NameHolder(view, this);
    }

    @Override
    protected void bind(NameHolder holder, Name item, int position) {
        super.bind(holder, item, position);
        holder.setFullNameTitle(type == PASSPORT_TYPE ? R.string.full_name_as_in_passport : R.string.full_name);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void clearErrors() {
        for (int i = 0; i < count(); i++) {
            NameHolder holder = holder(i);
            if (holder != null) {
                holder.clearError();
            }
        }
    }

    /**
     * Every name must be filled in; with passports, also a full serial ("12 34") and six digits
     * of number. Rows in error show it.
     */
    public boolean isValidInformation() {
        boolean valid = true;
        // Checks every row instead of stopping at the first failure, so each visible row in error
        // gets its message; rows off screen have no holder and fail without a message.
        for (int i = count() - 1; i >= 0; i--) {
            Name name = items().get(i);
            NameHolder holder = holder(i);
            // Trimming makes an all-blank name such as "   " fail, just like null or "".
            if (TextUtils.isEmpty(name.getValue() == null ? null : name.getValue().trim())) {
                valid = false;
                if (holder != null) holder.setNameError(R.string.error_enter_full_name);
            }
            if (type == PASSPORT_TYPE) {
                // String.matches needs the whole value to fit: "12 34" passes, while "1234" and
                // "12 34 " fail.
                if (name.getSerial() == null || !name.getSerial().matches("\\d{2} \\d{2}")) {
                    valid = false;
                    if (holder instanceof PassportNameHolder) ((PassportNameHolder) holder).setSerialError(R.string.error_enter_passport_serial);
                }
                // Exactly six digits: "123456" passes, while "12345" and "123 456" fail.
                if (name.getNumber() == null || !name.getNumber().matches("\\d{6}")) {
                    valid = false;
                    if (holder instanceof PassportNameHolder) ((PassportNameHolder) holder).setNumberError(R.string.error_enter_passport_number);
                }
            }
        }
        return valid;
    }

    private NameHolder holder(int position) {
        // findViewHolderForAdapterPosition yields null for rows that are not currently laid out.
        return recyclerView == null ? null : (NameHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * One visitor: the name and, for passports, the serial and number as typed.
     */
    public static class Name {
        private String value;
        private String serial;
        private String number;

        Name(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
