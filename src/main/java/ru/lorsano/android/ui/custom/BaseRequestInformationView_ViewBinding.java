/*
 * Binds BaseRequestInformationView to its layout. The constructor looks up each required view in
 * source, stores it in the target's field and attaches debounced click listeners that call the
 * target's arriveDate, arriveTime and repeatsActions. The clicked views are kept so unbind can
 * detach their listeners and clear the target fields; unbind may run once only.
 */
package ru.lorsano.android.ui.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorsano.android.R;

public class BaseRequestInformationView_ViewBinding implements Unbinder {
    private BaseRequestInformationView target;

    private View arriveDateView;
    private View arriveTimeView;
    private View repeatsActionView;

    @UiThread
    public BaseRequestInformationView_ViewBinding(BaseRequestInformationView target) {
        // Uses the view itself as the root to search.
        this(target, target);
    }

    @UiThread
    public BaseRequestInformationView_ViewBinding(final BaseRequestInformationView target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its variants throw when the id is missing or the view has another
        // type; the string names the field or method for that error message.
        target.vTitleArriveDate = Utils.findRequiredViewAsType(source, R.id.title_arrive_date, "field 'vTitleArriveDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.arrive_date, "field 'vArriveDate' and method 'arriveDate'");
        target.vArriveDate = Utils.castView(view, R.id.arrive_date, "field 'vArriveDate'", TextView.class);
        arriveDateView = view;
        // DebouncingOnClickListener ignores a click that follows right after another, so a double
        // tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arriveDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrive_time, "field 'vArriveTime' and method 'arriveTime'");
        target.vArriveTime = Utils.castView(view, R.id.arrive_time, "field 'vArriveTime'", TextView.class);
        arriveTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arriveTime();
            }
        });
        target.vValidityTime = Utils.findRequiredViewAsType(source, R.id.validity_of_request_time, "field 'vValidityTime'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.repeats_action, "method 'repeatsActions'");
        repeatsActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repeatsActions();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRequestInformationView target = this.target;
        // A second call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTitleArriveDate = null;
        target.vArriveDate = null;
        target.vArriveTime = null;
        target.vValidityTime = null;

        // Listeners are removed so the views no longer refer to the target.
        arriveDateView.setOnClickListener(null);
        arriveDateView = null;
        arriveTimeView.setOnClickListener(null);
        arriveTimeView = null;
        repeatsActionView.setOnClickListener(null);
        repeatsActionView =null;
    }
}
