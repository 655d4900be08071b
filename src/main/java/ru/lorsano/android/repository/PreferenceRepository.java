package ru.lorsano.android.repository;

import java.util.Locale;

/**
 * Хранилище настроек: токен, выбранный сервер, язык и счётчик входов.
 */
public interface PreferenceRepository {
    String getToken();

    void setToken(String token);

    void resetToken();

    void setSubDomain(String subDomain);

    void resetSubDomain();

    /**
     * The address of the chosen server, or of the default one when none is chosen.
     */
    String getHost();

    Locale getLanguage();

    void setLanguage(Locale locale);

    void increaseEnterCounts();

    int getEntersCount();
}
