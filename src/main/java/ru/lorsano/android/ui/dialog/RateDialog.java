package ru.lorsano.android.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorsano.android.R;

/**
 * Asks the user to rate the app; send opens the app's page in the store.
 */
public class RateDialog extends DialogFragment {

    @BindView(R.id.container)
    ViewGroup vContainer;
    @BindView(R.id.send)
    AppCompatButton vSend;

    public void show(FragmentManager manager) {
        super.show(manager, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.send)
    void send() {
        // The link is built from getPackageName, the id the running app was installed under. Any
        // installed app that handles market links can receive it.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + requireContext().getPackageName())));
        dismiss();
    }
}
