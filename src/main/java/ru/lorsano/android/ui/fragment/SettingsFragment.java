/*
 * Settings screen that lists the language codes from R.array.languages, each named and flagged in
 * its own language by resolving resources under that locale. It also has rate and feedback buttons
 * that open dialogs. Choosing a language other than the current one stores it through
 * SettingsViewModel and recreates the activity.
 */
package ru.lorsano.android.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Locale;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.adapter.LanguageAdapter;
import ru.lorsano.android.adapter.LanguageAdapter.Language;
import ru.lorsano.android.ui.dialog.FeedbackDialog;
import ru.lorsano.android.ui.dialog.RateDialog;
import ru.lorsano.android.viewmodel.SettingsViewModel;

public class SettingsFragment extends BaseFragment implements
AbstractRecyclerAdapter.OnItemClickListener<LanguageAdapter.Language> {

    @BindView(R.id.languages)
    RecyclerView vLanguages;

    @SuppressWarnings("deprecation")
    @Override
    protected void onAction(Bundle bundle) {
        setTitle(R.string.settings);
        ((TextView) getView().findViewById(R.id.term_and_policy))
                .setMovementMethod(LinkMovementMethod.getInstance());
        Resources resources = getResources();
        LanguageAdapter adapter = new LanguageAdapter(this);
        // Each array entry is a language code used to build a Locale, and the adapter keeps the
        // array's order.
        for (String language : resources.getStringArray(R.array.languages)) {
            Locale locale = new Locale(language);
            // A copy is changed, so the current configuration object stays as it was on this path.
            Configuration conf = new Configuration(resources.getConfiguration());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLocale(locale);
                // The configuration context resolves resources under the chosen locale, so for
                // each code the name string and flag drawable come from that locale's resource
                // values.
                Context context = getContext().createConfigurationContext(conf);
                String name = context.getText(R.string.language).toString();
                Drawable flag = context.getResources().getDrawable(R.drawable.language_flag);
                adapter.add(new Language(name, flag, locale));
            } else {
                // Before API 17 there is no createConfigurationContext, so a separate Resources is
                // built from the same assets and metrics with the changed configuration.
                conf.locale = locale;
                resources.updateConfiguration(conf, resources.getDisplayMetrics());
                Resources localized = new Resources(resources.getAssets(), resources.getDisplayMetrics(), conf);
                Drawable flag = localized.getDrawable(R.drawable.language_flag);
                adapter.add(new Language(localized.getString(R.string.language), flag, locale));
            }
        }
        vLanguages.setLayoutManager(new LinearLayoutManager(getContext()));
        vLanguages.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Language item) {
        // Only the language codes are compared, so picking the current language neither saves nor
        // recreates.
        if (!getResources().getConfiguration().locale.getLanguage().equals(item.getLocale().getLanguage())) {
            vms(SettingsViewModel.class).setLanguage(item.getLocale());
            getActivity().recreate();
        }
    }

    @OnClick(R.id.rate)
    void rate() {
        new RateDialog().show(getFragmentManager());
    }

    @OnClick(R.id.feedback)
    void feedback() {
        new FeedbackDialog().show(getFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }
}
