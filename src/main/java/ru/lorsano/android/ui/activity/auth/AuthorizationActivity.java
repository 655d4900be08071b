/*
 * Runs the phone-number login step. enter first sends the chosen server to the view model, then
 * sms requests a code for the phone, and success opens the code-entry screen. If the phone is
 * unknown on the default server, the activity fetches the server list once and reruns enter
 * against each server in turn through changeSubDomain, until one accepts or the list runs out. The
 * selected server, the remaining list and isLastWasDefault are shared by these methods and by the
 * bottom-sheet picker, and error resets them to the default.
 */
package ru.lorsano.android.ui.activity.auth;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.DomainAdapter;
import ru.lorsano.android.repository.remote.entity.SubDomains;
import ru.lorsano.android.ui.ViewFactory;
import ru.lorsano.android.ui.activity.BaseActivity;
import ru.lorsano.android.ui.custom.PhoneFlagEditText;
import ru.lorsano.android.ui.dialog.ModalBottomSheet;
import ru.lorsano.android.utils.KeyboardUtilities;
import ru.lorsano.android.viewmodel.AuthorizationViewModel;
import ru.lorsano.android.viewmodel.Data;

public class AuthorizationActivity extends BaseActivity {

    @BindView(R.id.phone)
    PhoneFlagEditText vPhone;
    @BindView(R.id.enter)
    AppCompatButton vEnter;

    /**
     * Current server. The (null, null) pair stands for the default server, which setSubDomainTitle
     * and the adapter callback detect by its null domain.
     */
    private SubDomains.SubDomain subDomain = new SubDomains.SubDomain(null, null);
    /**
     * While true, an unknown phone (NOT_FOUND) starts or continues the server walk instead of
     * showing the error.
     */
    boolean isLastWasDefault = true;
    private final ModalBottomSheet modalBottomSheet = new ModalBottomSheet();
    /**
     * Servers not yet tried in the automatic walk. The list is filled on the first NOT_FOUND and
     * shrunk by changeSubDomain.
     */
    private final List<SubDomains.SubDomain> subDomains = new ArrayList<>();
    DomainAdapter adapter = new DomainAdapter(item -> {
        // Picking the default entry (null domain) turns the automatic walk back on. Picking a
        // concrete server turns it off, so a NOT_FOUND for that server is shown directly.
        isLastWasDefault = item.domain == null;
        subDomain = item;
        modalBottomSheet.dismiss();
        setSubDomainTitle(subDomain);
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization;
    }

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterEditTextChanged() {
        // The button is enabled only for a valid phone, and the keyboard hides as soon as the
        // number becomes valid.
        vEnter.setEnabled(vPhone.isValidPhone());
        if (vPhone.isValidPhone()) {
            KeyboardUtilities.hideKeyboard(vPhone);
        }
    }

    @OnClick(R.id.enter)
    void enter() {
        KeyboardUtilities.hideKeyboard(vPhone);

        // Both inputs stay disabled across the server and code requests. The failure branches and
        // error re-enable them.
        vEnter.setEnabled(false);
        vPhone.setEnabled(false);

        vms(AuthorizationViewModel.class).setSubDomain(subDomain).observe(this, data -> {
            if (data.isSuccess()) {
                sms();
            } else {
                error(data.getErrorCode());

                vEnter.setEnabled(true);
                vPhone.setEnabled(true);
            }
        });
    }

    private void sms() {
        vms(AuthorizationViewModel.class).sms(vPhone.getPhone()).observe(this, data -> {
            if (data.isSuccess()) {
                ViewFactory.create(ViewFactory.ENTER_SMS_CODE_VIEW).show(this);
            } else {
                if (data.getErrorCode() == Data.NOT_FOUND) {

                    // Phone not found on the default server: try the other servers one by one
                    if (isLastWasDefault) {
                        if (subDomains.isEmpty()) {

                            vms(AuthorizationViewModel.class).getServers().observe(this, listData -> {
                                if (listData.isSuccess()) {
                                    subDomains.addAll(listData.getValue());
                                    changeSubDomain(listData);
                                } else {
                                    error(listData.getErrorCode());
                                }
                            });

                        } else {
                            changeSubDomain(data);
                        }
                        // The early return skips re-enabling the inputs while the walk continues.
                        // The next enter disables them anyway, and error re-enables them when the
                        // walk ends.
                        return;
                    }

                    error(data.getErrorCode());
                } else {
                    error(data.getErrorCode());
                }
            }

            vEnter.setEnabled(true);
            vPhone.setEnabled(true);
        });
    }

    private void changeSubDomain(Data data) {
        // Example with servers [A, B]: after the default fails, the list is fetched, A is chosen
        // and enter runs. If A fails, A is removed and B is tried. If B fails, the list is empty,
        // so the error is shown and the default is restored.
        subDomains.remove(subDomain);
        if (subDomains.isEmpty()) {
            error(data.getErrorCode());

            subDomain = new SubDomains.SubDomain(null, null);
            isLastWasDefault = true;
            setSubDomainTitle(subDomain);
        } else {
            subDomain = subDomains.get(0);
            // enter re-sends the new server and then requests the code again, so each step of the
            // walk makes both requests.
            enter();
        }
    }

    /**
     * NOT_FOUND also resets to the default server, so the next attempt starts the walk over. All
     * branches re-enable the inputs.
     */
    private void error(int error) {
        switch (error) {
            case Data.NOT_FOUND:
                new AlertDialog.Builder(this, R.style.GreenButtonDialogTheme)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.error_phone_not_found_in_system)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
                subDomain = new SubDomains.SubDomain(null, null);
                isLastWasDefault = true;
                setSubDomainTitle(subDomain);
                break;
            case Data.NETWORK_NOT_AVAILABLE:
                Snackbar.make(vPhone, R.string.error_network_not_available, Snackbar.LENGTH_LONG)
                        .setAction(R.string.repeat, v -> enter()).show();
                break;
            default:
                Snackbar.make(vPhone, R.string.error_unknown_please_repeat_later, Snackbar.LENGTH_LONG)
                        .setAction(R.string.repeat, v -> enter())
                        .show();
                break;
        }

        vEnter.setEnabled(true);
        vPhone.setEnabled(true);
    }

    private void setSubDomainTitle(SubDomains.SubDomain item) {
        TextView vTitle = findViewById(R.id.select_server);

        if (item.domain == null) {
            vTitle.setText(R.string.select_server_action);
        } else {
            vTitle.setText(getString(R.string.selected_server_title_s, item.name));
        }
    }

    @OnClick(R.id.select_server)
    void selectServer() {
        vms(AuthorizationViewModel.class).getServers().observe(this, listData -> {
            if (listData.isSuccess()) {
                // The sheet is shown before its items are filled. The list is rebuilt on every
                // opening, with the default entry appended last.
                modalBottomSheet.show(getSupportFragmentManager(), adapter);
                adapter.clear();
                adapter.addAll(listData.getValue());
                adapter.add(new SubDomains.SubDomain(getString(R.string.by_default), null));
            } else {
                error(listData.getErrorCode());
            }
        });
    }

}
