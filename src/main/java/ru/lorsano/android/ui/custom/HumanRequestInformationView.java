/*
 * Shows the people block of a request form: a RecyclerView of name entries held by a NameAdapter,
 * plus the validity-time controls of BaseRequestInformationView, which this class fills in through
 * its overrides. One constructor starts a new list, and the other rebuilds the entries by parsing
 * the text that getDescription writes, so both must keep the same "title: entry; entry" layout.
 * Validation and the summary text both read the adapter's items. The passport subtype adds a
 * serial and a number to each entry.
 */
package ru.lorsano.android.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.Calendar;
import java.util.List;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.NameAdapter;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.utils.PlatformUtilities;

/**
 * This class describes the behavior of information block for human and people requests
 */

public class HumanRequestInformationView extends BaseRequestInformationView {

    /**
     * Filled in by HumanRequestInformationView_ViewBinding from R.id.humans; initAdapter
     * dereferences it, so it must be bound before any constructor reaches initAdapter.
     */
    @BindView(R.id.humans)
    RecyclerView vHumans;
    /**
     * Created in initAdapter and null before that, which is why setSubType checks it.
     */
    private NameAdapter adapter;

    /**
     * New-request form. The adapter is made first because the no-argument add() call needs it, and
     * the top margin is set last in init.
     */
    public HumanRequestInformationView(Context context, int subtype) {
        super(context);
        initAdapter(subtype);
        adapter.add();
        init();
    }

    /**
     * Rebuilds the form from a saved request. Once the entries are added, the stored start and
     * stop times go to the base class through setTime.
     */
    public HumanRequestInformationView(Context context, int subtype, Request.InnerRequest request) {
        super(context);
        initAdapter(subtype);
        // This parses the text built by getDescription, "title: entry; entry". For PASSPORT_TYPE
        // each entry is "value, serial, number", otherwise just "value". An entry written as "n/a"
        // is read back as that literal text. The constructor throws if the description has no
        // ": " or, for PASSPORT_TYPE, an entry has fewer than three parts.
        String[] names = request.getDescription().split(": ")[1].split("; ");
        for (String name : names) {
            String[] parts = name.split(", ");
            if (subtype == NameAdapter.PASSPORT_TYPE) {
                adapter.add(parts[0], parts[1], parts[2]);
            } else {
                adapter.add(parts[0]);
            }
        }
        setTime(request.getTimeStart(), request.getTimeStop());
        init();
    }

    /**
     * Sets the arrive-date title's top margin to 27 dp converted to pixels; the cast needs the
     * title's layout params to be margin params.
     */
    private void init() {
        ((ViewGroup.MarginLayoutParams) vTitleArriveDate.getLayoutParams()).topMargin = PlatformUtilities.dpToPx(27, getContext());
    }

    /**
     * Attaches a new NameAdapter of the given subtype to vHumans. The layout manager refuses
     * vertical scrolling, so the list does not scroll by itself inside the form.
     */
    private void initAdapter(int subtype) {
        adapter = new NameAdapter(subtype);
        vHumans.setAdapter(adapter);
        vHumans.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Names the string array for the validity spinner. The four setSelect…Time methods below set
     * the hour of day to 1, 2, 3 and 4 in that order.
     */
    @Override
    protected int getTimeNameArray() {
        return R.array.validity_of_request_time;
    }

    @Override
    protected void setSelectPosition1Time(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 1);
    }

    @Override
    protected void setSelectPosition2Time(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 2);
    }

    @Override
    protected void setSelectPosition3Time(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 3);
    }

    @Override
    protected void setSelectPositionOwnTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 4);
    }

    /**
     * Reverses the setSelect methods. A case with non-zero minutes falls through to the next
     * check: 1:30 fails the case 1 check, then the case 2 and case 3 checks, and reaches default.
     * Default appends the end time formatted by TIME_FORMAT to the spinner and selects that new
     * last item. 4:00, the own-time value, and any hour of 0 or above 3 also reach default.
     */
    @Override
    protected void setToValidityTime(Calendar end) {
        switch (end.get(Calendar.HOUR_OF_DAY)) {
            case 1:
                if (end.get(Calendar.MINUTE) == 0) {
                    vValidityTime.setSelection(SELECT_POSITION_1);
                    break;
                }
            case 2:
                if (end.get(Calendar.MINUTE) == 0) {
                    vValidityTime.setSelection(SELECT_POSITION_2);
                    break;
                }
            case 3:
                if (end.get(Calendar.MINUTE) == 0) {
                    vValidityTime.setSelection(SELECT_POSITION_3);
                    break;
                }
            default:
                ArrayAdapter<String> timeAdapter = ((ArrayAdapter<String>) vValidityTime.getAdapter());
                timeAdapter.add(TIME_FORMAT.format(end.getTime()));
                vValidityTime.setSelection(timeAdapter.getCount() - 1);

        }
    }

    /**
     * The vip flag does not change the result here. Earlier errors are cleared before the adapter
     * checks its entries again.
     */
    @Override
    public boolean isValidInformation(boolean vip) {
        adapter.clearErrors();
        return adapter.isValidInformation();
    }

    @Override
    protected int getArriveTimeTitle() {
        return R.string.arrive_human_time;
    }

    /**
     * Writes "title: " and then each entry, with "; " between entries but not after the last. For
     * the passport type each entry is value, serial and number joined by ", ", so two entries give
     * "T: A, 12, n/a; B, n/a, n/a".
     */
    @Override
    public String getDescription(String title) {
        StringBuilder builder = new StringBuilder();
        builder.append(title);
        builder.append(": ");
        List<NameAdapter.Name> list = adapter.items();
        for (NameAdapter.Name name : list) {
            // Empty fields are written as "n/a", and a typed ", ", "; " or ": " loses its spaces, so
            // the separator positions stay fixed for the parsing constructor.
            builder.append(TextUtils.isEmpty(name.getValue()) ? "n/a" : name.getValue().replaceAll("([,;:]) +", "$1"));
            if (adapter.getType() == NameAdapter.PASSPORT_TYPE) {
                builder.append(", ");
                builder.append(TextUtils.isEmpty(name.getSerial()) ? "n/a" : name.getSerial());
                builder.append(", ");
                builder.append(TextUtils.isEmpty(name.getNumber()) ? "n/a" : name.getNumber());
            }
            // The entry's index is compared with the last index to leave out the trailing
            // separator.
            if (list.indexOf(name) != list.size() - 1) builder.append("; ");
        }
        return builder.toString();
    }

    @Override
    protected int getLayout() {
        return R.layout.view_request_type_human_and_people;
    }

    /**
     * True when the list holds exactly one entry. The count comes through vHumans' adapter, which
     * initAdapter set to the same NameAdapter.
     */
    public boolean isSingleHuman() {
        return vHumans.getAdapter().getItemCount() == 1;
    }

    /**
     * The adapter takes the new subtype before the base class does.
     */
    @Override
    public void setSubType(int subType) {
        if (adapter != null) adapter.setSubType(subType);
        super.setSubType(subType);
    }
}
