/*
 * Common contract for opening a screen with optional intent flags, extras and a request code, and
 * for closing it.
 */
package ru.lorsano.android.ui;

import android.content.Context;
import android.os.Bundle;

public interface BaseView {
    void show(final Context context);

    void show(final Context context, int flags);

    void show(final Context context, int flags, final Bundle data);

    void show(final Context context, final Bundle data);

    void show(final Context context, final Bundle data, int requestCode);

    void close();
}
