package ru.lorsano.android;

import com.google.firebase.FirebaseApp;

/**
 * The app under test: FirebaseApp outlives each test's application, so it is cleared first.
 */
public class TestAccess extends Access {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
