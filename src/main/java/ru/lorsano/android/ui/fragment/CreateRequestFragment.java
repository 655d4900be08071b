/*
 * Builds and sends a visitor request. ProfileViewModel placements fill the object spinner. The
 * first company value decides whether the alarm menu appears and how the form starts: prefilled
 * from REQUEST, or empty as transport or human. The type buttons swap in a new information view
 * and subtype list; that view, isTransport and subType are what send reads. Send passes the fields
 * to RequestViewModel to update or create, and on success opens my requests.
 */
package ru.lorsano.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.Calendar;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.remote.entity.Company;
import ru.lorsano.android.repository.remote.entity.Placements;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.ui.activity.RepeatRequestActivity;
import ru.lorsano.android.ui.custom.BaseRequestInformationView;
import ru.lorsano.android.ui.custom.HumanRequestInformationView;
import ru.lorsano.android.ui.custom.TransportRequestInformationView;
import ru.lorsano.android.ui.dialog.AlarmDialog;
import ru.lorsano.android.utils.KeyboardUtilities;
import ru.lorsano.android.viewmodel.CompanyViewModel;
import ru.lorsano.android.viewmodel.Data;
import ru.lorsano.android.viewmodel.ProfileViewModel;
import ru.lorsano.android.viewmodel.RequestViewModel;

/**
 * Request form: the object, who comes (a human or a transport, with its subtype), the information
 * block of that type, the comment and the send action. MODE 1 edits the REQUEST argument, MODE 2
 * makes a new request from it.
 */
public class CreateRequestFragment extends BaseFragment {
    /**
     * Argument keys: MODE holds one of the int modes below, and REQUEST holds the
     * Request.InnerRequest to start from.
     */
    public static final String MODE = "MODE";
    public static final String REQUEST = "REQUEST";
    public static final int MODE_EDIT = 1;
    public static final int MODE_FROM_FAVORITE = 2;
    /**
     * Transport subtype position for which isValidInformation is called with true.
     */
    private static final int TAXI = 1;

    @BindView(R.id.object_name)
    AppCompatSpinner spObjectName;
    @BindView(R.id.human_check)
    View vHumanCheck;
    @BindView(R.id.transport_check)
    View vTransportCheck;
    @BindView(R.id.sub_who_type)
    AppCompatSpinner vSubWhoType;
    @BindView(R.id.type_content)
    ViewGroup vTypeContent;
    @BindView(R.id.comment)
    AppCompatEditText vComment;
    @BindView(R.id.comment_action)
    AppCompatButton vCommentAction;
    @BindView(R.id.request_action)
    AppCompatButton vRequestAction;

    /**
     * Last company received. It is null until the first one arrives, and transport and fill read
     * its car number rule.
     */
    private Company company;
    /**
     * Null until the form is first built. That null both lets the first company value build the
     * form and blocks sending.
     */
    private BaseRequestInformationView information;
    private boolean isTransport;
    /**
     * -1 means no subtype is chosen yet, so the first position the spinner reports, 0 included,
     * differs and is passed on.
     */
    private int subType = -1;
    private int placementPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_request;
    }

    @Override
    protected void onAction(Bundle pState) {
        setTitle(R.string.create_request);

        vms(ProfileViewModel.class).placements().observe(getViewLifecycleOwner(), data -> {
            // Each successful non-null list replaces the adapter. Otherwise the old list stays and
            // a snackbar shows the error for the code.
            if (data.isSuccess() && data.getValue() != null) {
                ArrayAdapter<Placements.Placement> adapter = new ArrayAdapter<>(getContext(),
                        R.layout.view_simple_spinner, data.getValue());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spObjectName.setAdapter(adapter);
            } else {
                showError(data.getErrorCode());
            }
        });
        spObjectName.setOnItemSelectedListener(new SimpleItemSelectedListener(position -> {
            // The first object is shown from the start; only a choice of another one is sent.
            if (position != placementPosition) {
                placementPosition = position;
                // Only a failed save is reported.
                vms(ProfileViewModel.class).setPlacement((Placements.Placement) spObjectName.getItemAtPosition(position))
                        .observe(getViewLifecycleOwner(), result -> {
                            if (!result.isSuccess()) {
                                showError(result.getErrorCode());
                            }
                        });
            }
        }));
        vSubWhoType.setOnItemSelectedListener(new SimpleItemSelectedListener(position -> {
            // setSubType runs only when the reported position differs from the one the view
            // already has.
            if (position != subType) {
                subType = position;
                information.setSubType(position);
            }
        }));

        vms(CompanyViewModel.class).company(false).observe(getViewLifecycleOwner(), data -> {
            // Null data or a null company is ignored. Otherwise the company is stored, and the
            // alarm menu is shown only when its plugins include Request.TYPE_ALARM.
            if (data == null || data.getValue() == null) {
                return;
            }
            company = data.getValue();
            setHasOptionsMenu(company.getPlugins().contains(Request.TYPE_ALARM));
            // Later emissions stop here, so a refreshed company never rebuilds the form over what
            // the user entered.
            if (information != null) {
                return;
            }
            if (hasArgument(REQUEST)) {
                fill(getArgument(REQUEST));
            } else if (Company.DEFAULT_TYPE_TRANSPORT.equals(company.getRequestDefaultType())) {
                transport();
            } else {
                human();
            }
        });
    }

    /**
     * Prefills the form from a request: the subtype is the label before ": " in its description.
     */
    private void fill(Request.InnerRequest request) {
        isTransport = Request.TYPE_TRANSPORT.equals(request.getRequestType());
        // For a description "X: Y" the label is "X". A description without ": " is taken whole.
        String label = request.getDescription().split(": ")[0];
        int type = Arrays.asList(getResources().getStringArray(isTransport
                ? R.array.transport_sub_types : R.array.human_sub_types)).indexOf(label);
        // A label not found in the current language's subtype array gives -1, which becomes
        // subtype 0.
        subType = Math.max(type, 0);
        setType(isTransport, isTransport
                ? new TransportRequestInformationView(getContext(), request, company.isCarNumberStrict())
                : new HumanRequestInformationView(getContext(), subType, request));
        // subType already holds this position, so when the spinner reports it, the listener does
        // not call setSubType again.
        vSubWhoType.setSelection(subType);
        information.setRepeats(request.getDows(), request.getTill());
        // A non-empty comment opens the comment field, as a tap on the comment button would.
        if (request.getComment() != null && !request.getComment().isEmpty()) {
            vComment.setText(request.getComment());
            actionComment();
        }
    }

    @OnClick(R.id.human)
    void human() {
        // Runs only when switching from transport or before any form exists, so tapping the type
        // already shown keeps what was typed.
        if (isTransport || information == null) {
            // The reset lets the new list's first selection reach the new view.
            subType = -1;
            setType(false, new HumanRequestInformationView(getContext(), 0));
        }
    }

    @OnClick(R.id.transport)
    void transport() {
        if (!isTransport || information == null) {
            subType = -1;
            // Needs company for its strict car number setting.
            setType(true, new TransportRequestInformationView(getContext(), company.isCarNumberStrict()));
        }
    }

    private void setType(boolean transport, BaseRequestInformationView view) {
        isTransport = transport;
        vHumanCheck.setVisibility(transport ? View.INVISIBLE : View.VISIBLE);
        vTransportCheck.setVisibility(transport ? View.VISIBLE : View.INVISIBLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.view_simple_spinner,
                getResources().getStringArray(transport ? R.array.transport_sub_types : R.array.human_sub_types));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vSubWhoType.setAdapter(adapter);
        information = view;
        vTypeContent.removeAllViews();
        vTypeContent.addView(view);
    }

    @OnClick(R.id.comment_action)
    void actionComment() {
        // Swaps the comment button for the field, focuses it and opens the keyboard. fill also
        // calls it.
        vCommentAction.setVisibility(View.GONE);
        vComment.setVisibility(View.VISIBLE);
        vComment.requestFocus();
        KeyboardUtilities.showKeyboard(vComment);
    }

    @OnClick(R.id.request_action)
    void actionRequest() {
        // Nothing is sent without a form or while the view rejects its data. The flag says whether
        // the transport subtype is at the TAXI position.
        if (information == null || !information.isValidInformation(isTransport && subType == TAXI)) {
            return;
        }
        // A human request is HUMAN when the view holds a single person and PEOPLE otherwise.
        int type = isTransport ? Request.TRANSPORT
                : ((HumanRequestInformationView) information).isSingleHuman() ? Request.HUMAN : Request.PEOPLE;
        String description = information.getDescription((String) vSubWhoType.getSelectedItem());
        Calendar arrive = information.getArriveDate();
        Calendar validity = information.getValidityTime();
        // An empty comment is sent as null, not as an empty string.
        String comment = vComment.getText() == null || vComment.getText().length() == 0 ? null : vComment.getText().toString();
        String dows = information.getDaysOfRepeats();
        Calendar till = information.getDayOfRepeatsEnd();
        // The number and its foreign flag come only from the transport view and are null for
        // people.
        String number = isTransport ? ((TransportRequestInformationView) information).getNumber() : null;
        Boolean foreign = isTransport ? ((TransportRequestInformationView) information).isForeignNumber() : null;

        // Re-enabled in both result branches, so one tap sends one request.
        vRequestAction.setEnabled(false);
        // Any mode other than MODE_EDIT creates a new request. That includes MODE_FROM_FAVORITE
        // and a missing MODE, which reads as 0.
        if (getArgument(MODE, 0) == MODE_EDIT) {
            // Editing needs the REQUEST argument; its id names the request to update.
            int id = ((Request.InnerRequest) getArgument(REQUEST)).getId();
            vms(RequestViewModel.class).updateRequest(id, type, description, arrive, validity, comment,
                    dows, till, number, foreign).observe(getViewLifecycleOwner(), data -> {
                vRequestAction.setEnabled(true);
                if (data.isSuccess()) {
                    showMyRequests(MyRequestsFragment.REQUEST_UPDATED, id);
                } else {
                    showError(data.getErrorCode());
                }
            });
        } else {
            vms(RequestViewModel.class).createRequest(type, description, arrive, validity, comment,
                    dows, till, number, foreign).observe(getViewLifecycleOwner(), data -> {
                vRequestAction.setEnabled(true);
                if (data.isSuccess()) {
                    showMyRequests(MyRequestsFragment.REQUEST_CREATED, data.getValue().getRequestId());
                } else {
                    showError(data.getErrorCode());
                }
            });
        }
    }

    /**
     * Tells my requests through REQUEST_WAS whether a request was created or updated, and through
     * REQUEST_ID which one.
     */
    private void showMyRequests(int requestWas, int id) {
        Bundle args = new Bundle();
        args.putInt(MyRequestsFragment.REQUEST_WAS, requestWas);
        args.putInt(MyRequestsFragment.REQUEST_ID, id);
        ViewFactory.create(ViewFactory.MY_REQUESTS_VIEW).show(getContext(), FLAG_STACK_CLEAR, args);
    }

    /**
     * Maps the error codes this form knows to messages. Any other code gets the generic try-later
     * text.
     */
    private void showError(int errorCode) {
        int message;
        switch (errorCode) {
            case Data.NETWORK_NOT_AVAILABLE:
                message = R.string.error_network_not_available;
                break;
            case Data.EXPIRED:
                message = R.string.error_user_is_expired;
                break;
            case Data.BLOCKED:
                message = R.string.error_user_is_blocked;
                break;
            default:
                message = R.string.error_unknown_please_repeat_later;
                break;
        }
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The repeats chosen on the repeats screen; a result without data deletes them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a result other than OK, or a missing form leaves the repeats
        // unchanged.
        if (requestCode == BaseRequestInformationView.DAYS_REPEATS_REQUEST && resultCode == Activity.RESULT_OK
                && information != null) {
            if (data == null) {
                information.resetRepeats();
            } else {
                information.setRepeats(data.getIntArrayExtra(RepeatRequestActivity.DAY_OF_REPEATS),
                        (Calendar) data.getSerializableExtra(RepeatRequestActivity.DAY_OF_REPEATS_END));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Called only after setHasOptionsMenu(true), which happens when the company has the alarm
        // plugin.
        inflater.inflate(R.menu.menu_alarm, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.alarm) {
            new AlarmDialog().show(getParentFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapts spinner callbacks to one position callback and ignores a lost selection.
     */
    private static class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private final OnPosition onPosition;

        SimpleItemSelectedListener(OnPosition onPosition) {
            this.onPosition = onPosition;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onPosition.selected(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private interface OnPosition {
        void selected(int position);
    }
}
