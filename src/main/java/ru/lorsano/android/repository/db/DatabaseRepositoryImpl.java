/*
 * Keeps favourites and watched notification ids in a SQLite file through SQLiteOpenHelper. Every
 * favourite write ends in refresh(), which rereads the whole table sorted by name and publishes
 * the Favorite list and the id list together, so the two LiveData hold matching snapshots. Both
 * are filled lazily on first request. Watched ids are not cached and are queried each time.
 */
package ru.lorsano.android.repository.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Notifications;

/**
 * SQLite store of favourites and watched notifications. The favourites' LiveData are refreshed
 * after every change, so their observers see the change at once. Call it on the main thread.
 */
public class DatabaseRepositoryImpl extends SQLiteOpenHelper implements DatabaseRepository {
    private static final String FAVORITES = "favorites";
    private static final String WATCHED = "watched_notifications";

    /**
     * Only refresh() assigns these, and every observer shares the same two instances.
     */
    private final MutableLiveData<List<Favorite>> favorites = new MutableLiveData<>();
    private final MutableLiveData<List<Integer>> ids = new MutableLiveData<>();

    public DatabaseRepositoryImpl(Context context) {
        // Schema version 1; onCreate builds both tables when a new file is first opened.
        super(context, "access.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // validity holds minutes and till holds epoch milliseconds, while foreign_license_plate
        // holds 0 or 1; till and the flag may be NULL, and refresh() maps NULL back to null.
        db.execSQL("CREATE TABLE " + FAVORITES + " (id INTEGER PRIMARY KEY, name TEXT, request_type TEXT,"
                + " description TEXT, validity INTEGER, comment TEXT, dows TEXT, till INTEGER,"
                + " license_plate TEXT, foreign_license_plate INTEGER)");
        db.execSQL("CREATE TABLE " + WATCHED + " (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void addToFavorite(Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put("id", favorite.getId());
        values.put("name", favorite.getName());
        values.put("request_type", favorite.getRequestType());
        values.put("description", favorite.getDescription());
        values.put("validity", favorite.getValidityMinutes());
        values.put("comment", favorite.getComment());
        values.put("dows", favorite.getDows());
        values.put("till", favorite.getTill() == null ? null : favorite.getTill().getTimeInMillis());
        values.put("license_plate", favorite.getLicensePlate());
        values.put("foreign_license_plate", favorite.getForeignLicensePlate());
        // REPLACE means that saving a request id already present overwrites that row, for example
        // under a new name, instead of failing.
        getWritableDatabase().insertWithOnConflict(FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        refresh();
    }

    @Override
    public void deleteFavorite(int id) {
        // An id that is not in the table deletes nothing, yet observers still get a fresh
        // snapshot.
        getWritableDatabase().delete(FAVORITES, "id = ?", new String[]{String.valueOf(id)});
        refresh();
    }

    @Override
    public void flush() {
        // Empties favourites only; watched notification ids stay.
        getWritableDatabase().delete(FAVORITES, null, null);
        refresh();
    }

    @Override
    public LiveData<List<Integer>> getIds() {
        // The first request triggers a load; later ones return the same LiveData, which refresh()
        // keeps current.
        if (ids.getValue() == null) {
            refresh();
        }
        return ids;
    }

    @Override
    public LiveData<List<Favorite>> getFavorites() {
        // Same lazy load as getIds; either call fills both LiveData.
        if (favorites.getValue() == null) {
            refresh();
        }
        return favorites;
    }

    @Override
    public List<Integer> getWatchedNotificationIds() {
        List<Integer> watched = new ArrayList<>();
        // try-with-resources closes the cursor, and each call builds a new list.
        try (Cursor cursor = getReadableDatabase().query(WATCHED, new String[]{"id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                watched.add(cursor.getInt(0));
            }
        }
        return watched;
    }

    @Override
    public void addNotificationAsWatched(Notifications.Notification notification) {
        ContentValues values = new ContentValues();
        values.put("id", notification.getId());
        // IGNORE makes marking the same notification twice a no-op; no LiveData is touched,
        // because watched ids are read on demand.
        getWritableDatabase().insertWithOnConflict(WATCHED, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Reads every favourite ordered by name, so both lists share that order: for example, names
     * "Gym" and "Office" with ids 7 and 3 give ids [7, 3].
     */
    private void refresh() {
        List<Favorite> list = new ArrayList<>();
        List<Integer> idList = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(FAVORITES, null, null, null, null, null, "name")) {
            while (c.moveToNext()) {
                Calendar till = null;
                if (!c.isNull(c.getColumnIndexOrThrow("till"))) {
                    till = Calendar.getInstance();
                    till.setTimeInMillis(c.getLong(c.getColumnIndexOrThrow("till")));
                }
                // NULL becomes null, any non-zero integer becomes true, and 0 becomes false.
                Boolean foreign = c.isNull(c.getColumnIndexOrThrow("foreign_license_plate"))
                        ? null : c.getInt(c.getColumnIndexOrThrow("foreign_license_plate")) != 0;
                Favorite favorite = new Favorite(c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("request_type")),
                        c.getString(c.getColumnIndexOrThrow("description")),
                        c.getLong(c.getColumnIndexOrThrow("validity")),
                        c.getString(c.getColumnIndexOrThrow("comment")),
                        c.getString(c.getColumnIndexOrThrow("dows")), till,
                        c.getString(c.getColumnIndexOrThrow("license_plate")), foreign);
                list.add(favorite);
                idList.add(favorite.getId());
            }
        }
        // Favourites are published before ids, and setValue notifies at once, so an observer of
        // both can briefly see the new list alongside the old ids.
        favorites.setValue(list);
        ids.setValue(idList);
    }
}
