package ru.lorsano.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import ru.lorsano.android.Access;
import ru.lorsano.android.R;
import ru.lorsano.android.repository.PreferenceRepository;
import ru.lorsano.android.ui.fragment.BaseFragment;

/**
 * Base of the app's screens: applies the stored language, sets the layout, binds its views with
 * ButterKnife and then calls onAction. The extras of the starting intent are its arguments.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    PreferenceRepository preferenceRepository;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Access.di().inject(this);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(preferenceRepository.getLanguage());
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        onAction(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onAction(Bundle savedInstanceState) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes to the shown screen first. Back from the last screen of the back stack leaves the
     * activity instead of emptying its container; activities without screens keep the default.
     */
    @Override
    public void onBackPressed() {
        final Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).onBackPressed();
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                finish();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Results go on to the fragments too: a view inside a fragment starts activities through this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A view model of this activity alone.
     */
    protected <T extends ViewModel> T vm(@NonNull Class<T> vm) {
        return ViewModelProviders.of(this).get(vm);
    }

    /**
     * The view model shared by every screen.
     */
    protected <T extends ViewModel> T vms(@NonNull Class<T> vm) {
        return ViewModelProviders.of(this, Access.di().vmsFactory()).get(vm);
    }

    protected boolean hasArgument(String name) {
        return getIntent().getExtras() != null && getIntent().getExtras().containsKey(name);
    }

    protected Object getArgument(String name) {
        return getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
    }

    protected void clearArgument(String name) {
        getIntent().removeExtra(name);
    }
}
