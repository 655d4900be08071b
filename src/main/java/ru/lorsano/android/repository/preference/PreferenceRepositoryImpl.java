/*
 * Keeps settings in the private "settings" SharedPreferences file. Every write uses apply(), which
 * updates the values in memory at once and saves them to disk in the background, so a getter
 * called right after a setter already sees the new value. Absent keys fall back to defaults: the
 * default token, the device locale, zero entries or the host resources.
 */
package ru.lorsano.android.repository.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import ru.lorsano.android.R;
import ru.lorsano.android.repository.PreferenceRepository;

/**
 * Settings in SharedPreferences. The server addresses come from the "host" and "subdomain_host"
 * settings, whose defaults are the string resources of the same names.
 */
public class PreferenceRepositoryImpl implements PreferenceRepository {
    /**
     * The token a fresh install starts with; AuthorizationViewModel.isAuthorized compares against it.
     */
    public static final String DEFAULT_TOKEN = "3254031c520d223def789387dfaf1a67350a6a9df8310183db05dd16be8755e9199850e0b1629db7d33c5c0e0914a52c133884e941ede6200d080378";
    public static final String PREFERENCES = "settings";
    public static final String HOST = "host";
    public static final String SUB_DOMAIN_HOST = "subdomain_host";
    private static final String TOKEN = "token";
    private static final String SUB_DOMAIN = "sub_domain";
    private static final String LANGUAGE = "language";
    private static final String ENTERS_COUNT = "enters_count";

    private final Context context;
    private final SharedPreferences preferences;

    public PreferenceRepositoryImpl(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public String getToken() {
        // With no stored token, or after resetToken, the default token is returned.
        return preferences.getString(TOKEN, DEFAULT_TOKEN);
    }

    @Override
    public void setToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    @Override
    public void resetToken() {
        preferences.edit().remove(TOKEN).apply();
    }

    @Override
    public void setSubDomain(String subDomain) {
        preferences.edit().putString(SUB_DOMAIN, subDomain).apply();
    }

    @Override
    public void resetSubDomain() {
        preferences.edit().remove(SUB_DOMAIN).apply();
    }

    @Override
    public String getHost() {
        // With no stored subdomain the plain host is used; resetSubDomain leads back here.
        String subDomain = preferences.getString(SUB_DOMAIN, null);
        if (subDomain == null) {
            return preferences.getString(HOST, context.getString(R.string.host));
        }
        // The subdomain host setting is a String.format pattern, filled in with the subdomain as
        // its only argument.
        return String.format(preferences.getString(SUB_DOMAIN_HOST, context.getString(R.string.subdomain_host)), subDomain);
    }

    @Override
    public Locale getLanguage() {
        String language = preferences.getString(LANGUAGE, null);
        // Only the language code is kept, so a saved ru_RU comes back as plain ru with no country.
        return language == null ? Locale.getDefault() : new Locale(language);
    }

    @Override
    public void setLanguage(Locale locale) {
        preferences.edit().putString(LANGUAGE, locale.getLanguage()).apply();
    }

    @Override
    public void increaseEnterCounts() {
        // Reads the current count, 0 when absent, and stores it plus one, so three calls on a
        // fresh install leave 3.
        preferences.edit().putInt(ENTERS_COUNT, getEntersCount() + 1).apply();
    }

    @Override
    public int getEntersCount() {
        return preferences.getInt(ENTERS_COUNT, 0);
    }
}
