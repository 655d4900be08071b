/*
 * A favourite snapshot of a request. It is built either from a server request, whose length it
 * measures in minutes, or from stored columns. The minutes become a Calendar with only hour and
 * minute set, and getValidityMinutes turns them back into a count for storage.
 */
package ru.lorsano.android.repository.db.entity;

import java.util.Calendar;

import ru.lorsano.android.repository.remote.entity.Request;

/**
 * A request saved under a name. Its id is the request's id; the validity keeps the length of the
 * request as hours and minutes.
 */
public class Favorite {
    private final int id;
    private final String name;
    private final String requestType;
    private final String description;
    private final Calendar validityTime;
    private final String comment;
    private final String dows;
    private final Calendar till;
    private final String licensePlate;
    private final Boolean foreignLicensePlate;

    public Favorite(Request.InnerRequest request, String name) {
        // Length in whole minutes: a start of 09:00 and a stop of 17:30 give 30,600,000 ms / 60000
        // = 510, and leftover seconds are dropped.
        this(request.getId(), name, request.getRequestType(), request.getDescription(),
                (request.getTimeStop().getTimeInMillis() - request.getTimeStart().getTimeInMillis()) / 60000,
                request.getComment(), request.getDows(), request.getTill(), request.getLicensePlate(),
                request.getForeignLicensePlate());
    }

    public Favorite(int id, String name, String requestType, String description, long validityMinutes,
                    String comment, String dows, Calendar till, String licensePlate, Boolean foreignLicensePlate) {
        this.id = id;
        this.name = name;
        this.requestType = requestType;
        this.description = description;
        validityTime = Calendar.getInstance();
        // clear() unsets every field, so the value holds nothing but the hour and minute set
        // below.
        validityTime.clear();
        // 510 minutes give hour 8 and minute 30; a lenient Calendar rolls 24 hours or more into
        // the next day.
        validityTime.set(Calendar.HOUR_OF_DAY, (int) (validityMinutes / 60));
        validityTime.set(Calendar.MINUTE, (int) (validityMinutes % 60));
        this.comment = comment;
        this.dows = dows;
        this.till = till;
        this.licensePlate = licensePlate;
        this.foreignLicensePlate = foreignLicensePlate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getDescription() {
        return description;
    }

    public Calendar getValidityTime() {
        return validityTime;
    }

    public long getValidityMinutes() {
        // Reads the two fields back, so 8 h 30 min returns 510; the round trip holds only for 0 to
        // 1439 minutes.
        return validityTime.get(Calendar.HOUR_OF_DAY) * 60L + validityTime.get(Calendar.MINUTE);
    }

    public String getComment() {
        return comment;
    }

    public String getDows() {
        return dows;
    }

    public Calendar getTill() {
        return till;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public Boolean getForeignLicensePlate() {
        return foreignLicensePlate;
    }
}
