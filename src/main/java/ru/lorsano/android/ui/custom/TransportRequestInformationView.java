/*
 * Shows the vehicle block of a request form: a model picked from SelectModelDialog, a
 * licence-plate field with a foreign-plate switch, and the validity-time controls of
 * BaseRequestInformationView. The inherited subType field decides the time options. Subtype 1
 * reads the taxi string array and sets the minute to 15 or 30 or the hour to 1 or 3; other
 * subtypes set the hour from 1 to 4. setToValidityTime maps a stored end time back to a spinner
 * position. The description holds only the model, and the plate and foreign flag are read through
 * getNumber and isForeignNumber.
 */
package ru.lorsano.android.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.ui.dialog.SelectModelDialog;
import ru.lorsano.android.utils.PlatformUtilities;

/**
 * This class describes the behavior of information block for transport and taxi requests
 */

public class TransportRequestInformationView extends BaseRequestInformationView
        implements SelectModelDialog.OnModelSelectedListener {

    @BindView(R.id.models)
    TextView vModels;
    @BindView(R.id.foreign_number)
    SwitchCompat swForeignNumber;
    @BindView(R.id.transport_number)
    AutoNumberEditText vNumber;
    /**
     * Null until a model is picked or parsed from a saved request, and getDescription writes "n/a"
     * while it is empty.
     */
    private String model;

    /**
     * Does not call setStrict, does not change the switch visibility and does not run init's
     * margin change.
     */
    public TransportRequestInformationView(Context context) {
        super(context);
    }

    /**
     * strict goes to the plate field and also decides whether the foreign-plate switch is visible.
     */
    public TransportRequestInformationView(Context context, boolean strict) {
        super(context);
        vNumber.setStrict(strict);
        swForeignNumber.setVisibility(strict ? VISIBLE : GONE);
        init();
    }

    /**
     * Rebuilds the form from a saved request. The text after the first ": " is split on ", ", so a
     * description without ": " throws.
     */
    public TransportRequestInformationView(Context context, Request.InnerRequest request, boolean strict) {
        super(context);
        String[] names = request.getDescription().split(": ")[1].split(", ");
        // "n/a", which getDescription writes when there is no model, is removed before the empty
        // check. "Car: n/a" therefore leaves model null and the label unchanged.
        if (!names[0].replace("n/a", "").isEmpty()) {
            model = names[0];
            vModels.setText(model);
        }
        vNumber.setStrict(strict);
        swForeignNumber.setVisibility(strict ? VISIBLE : GONE);
        // The switch and the plate field both take the stored foreign flag before the plate text
        // is set.
        swForeignNumber.setChecked(request.getForeignLicensePlate());
        vNumber.setForeign(request.getForeignLicensePlate());
        // A second ", " item, with any "; " removed, becomes the plate, so "Car: X, A123BC" gives
        // "A123BC". Without one, the plate comes from the request's licence-plate value.
        if (names.length > 1) {
            vNumber.setText(names[1].replace("; ", ""));
        } else {
            vNumber.setText(request.getLicensePlate());
        }
        setTime(request.getTimeStart(), request.getTimeStop());
        init();
    }

    /**
     * Sets the arrive-date title's top margin to 20 dp converted to pixels; the cast needs margin
     * layout params.
     */
    private void init() {
        ((ViewGroup.MarginLayoutParams) vTitleArriveDate.getLayoutParams()).topMargin = PlatformUtilities.dpToPx(20, getContext());
    }

    /**
     * subType is the base class field, and 1 selects the taxi array.
     */
    @Override
    protected int getTimeNameArray() {
        if (subType == 1) {
            return R.array.validity_of_request_time_taxi;
        }
        return R.array.validity_of_request_time;
    }

    /**
     * For subtype 1 the four positions set the minute to 15, the minute to 30, the hour to 1 and
     * the hour to 3. For other subtypes they set the hour to 1, 2, 3 and 4.
     */
    @Override
    protected void setSelectPosition1Time(Calendar calendar) {
        if (subType == 1) {
            calendar.set(Calendar.MINUTE, 15);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 1);
        }
    }

    @Override
    protected void setSelectPosition2Time(Calendar calendar) {
        if (subType == 1) {
            calendar.set(Calendar.MINUTE, 30);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 2);
        }
    }

    @Override
    protected void setSelectPosition3Time(Calendar calendar) {
        if (subType == 1) {
            calendar.set(Calendar.HOUR_OF_DAY, 1);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 3);
        }
    }

    @Override
    protected void setSelectPositionOwnTime(Calendar calendar) {
        if (subType == 1) {
            calendar.set(Calendar.HOUR_OF_DAY, 3);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 4);
        }
    }

    @Override
    protected void setToValidityTime(Calendar end) {
        if (subType == 1) {
            // 1:00 is checked first. The switch below counts minutes, so 0:15 gives 15 and
            // position 0, and 0:30 gives position 1.
            if (end.get(Calendar.HOUR_OF_DAY) == 1 && end.get(Calendar.MINUTE) == 0) {
                vValidityTime.setSelection(SELECT_POSITION_3);
            } else {
                switch (end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE)) {
                    case 15:
                        vValidityTime.setSelection(SELECT_POSITION_1);
                        break;
                    case 30:
                        vValidityTime.setSelection(SELECT_POSITION_2);
                        break;
                    // For example, 0:45 gives 45 and 3:00 gives 180. Both add the end time
                    // formatted by TIME_FORMAT as a new last spinner item and select it.
                    default:
                        ArrayAdapter<String> timeAdapter = ((ArrayAdapter<String>) vValidityTime.getAdapter());
                        timeAdapter.add(TIME_FORMAT.format(end.getTime()));
                        vValidityTime.setSelection(timeAdapter.getCount() - 1);

                }
            }
        } else {
            // Same fall-through as the people block: a whole hour from 1 to 3 selects positions 1
            // to 3, and anything else drops into default.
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
    }

    @Override
    protected int getArriveTimeTitle() {
        return R.string.arrive_transport_time;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_request_type_transport;
    }

    @OnCheckedChanged(R.id.foreign_number)
    void onForeignSelected(boolean isForeign) {
        vNumber.setForeign(isForeign);
    }

    @OnClick(R.id.models)
    void models() {
        // The context must be a FragmentActivity or the cast throws. This view is passed as the
        // listener, so the choice comes back through onModelSelected.
        new SelectModelDialog().show(((FragmentActivity) getContext()).getFragmentManager(), this);
    }

    /**
     * vip waives the model requirement but not the plate check. Both checks run, so the snackbar
     * and the field error can show together, and the snackbar's action reopens the model dialog.
     */
    @Override
    public boolean isValidInformation(boolean vip) {
        boolean valid = true;
        vNumber.setError(null);
        if (!vip && TextUtils.isEmpty(model)) {
            valid = false;
            Snackbar.make(vModels, R.string.error_select_auto_model, Snackbar.LENGTH_LONG)
                    .setAction(R.string.error_select_auto_model_action, v -> models())
                    .show();
        }
        if (!vNumber.isValidNumber()) {
            valid = false;
            vNumber.setError(getResources().getString(R.string.error_enter_transport_number));
        }
        return valid;

    }

    /**
     * Writes only the model, as "title: model" or "title: n/a"; the plate is not part of the text.
     */
    @Override
    public String getDescription(String title) {
        return title + ": " +
                (TextUtils.isEmpty(model) ? "n/a" : model);
    }

    @Override
    public void onModelSelected(String model) {
        this.model = model;
        vModels.setText(model);
    }

    /**
     * initTime runs after super.setSubType, so it runs with the new subtype already in place.
     */
    @Override
    public void setSubType(int subType) {
        super.setSubType(subType);
        initTime();
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    public String getNumber() {
        return vNumber.getText() == null ? "" : vNumber.getText().toString();
    }

    /**
     * The flag comes from the plate field, which onForeignSelected and the parsing constructor
     * set.
     */
    public boolean isForeignNumber() {
        return vNumber.isForeign();
    }
}
