/*
 * Builds request bodies and carries request data received from the server. Request wraps an
 * InnerRequest made from form values. InnerRequest can also be built from a saved Favorite, and it
 * is Parcelable so it can move between Android components. TYPES maps the integer constants HUMAN
 * to ALARM onto type strings, and RequestId adds the id of one request to a request list response.
 */
package ru.lorsano.android.repository.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;

import ru.lorsano.android.repository.db.entity.Favorite;

public class Request {
    public static final String EMPTY = "n/a";
    public static final String STATUS_NEW = "new";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_CONFIRMED = "confirmed";
    public static final String STATUS_IN_PROGRESS = "in_process";
    public static final String STATUS_CLOSED = "closed";
    public static final String STATUS_OVERDUE = "overdue";

    public static final String SUB_TYPE_FLAG = ": ";
    public static final String VISITOR_DIVIDER = "; ";
    public static final String VISITOR_INFORMATION_DIVIDER = ", ";
    public static final String TYPE_HUMAN = "human";
    public static final String TYPE_PEOPLE = "people";
    public static final String TYPE_TRANSPORT = "transport";
    public static final String TYPE_ALARM = "alarm";
    /**
     * Indexed by the int constants below, so the two orders must match: HUMAN 0 is human and ALARM
     * 3 is alarm.
     */
    public static final String[] TYPES = {TYPE_HUMAN, TYPE_PEOPLE, TYPE_TRANSPORT, TYPE_ALARM};

    public static final int HUMAN = 0;
    public static final int PEOPLE = 1;
    public static final int TRANSPORT = 2;
    public static final int ALARM = 3;

    private InnerRequest request;

    /**
     * type must be an index into TYPES, from 0 to 3. Any other value throws
     * ArrayIndexOutOfBoundsException inside InnerRequest.
     */
    public Request(int type, String description, Calendar start, Calendar stop, String comment, String dows, Calendar till, String carNumber, Boolean isForeignCarNumber) {
        this.request = new InnerRequest(type, description, start, stop, comment, dows, till, carNumber, isForeignCarNumber);
    }

    /**
     * id and foreignLicensePlate are boxed types, so each may be null.
     */
    public static class InnerRequest implements Parcelable {
        Integer id;
        String requestType;
        String description;
        Calendar timeStart;
        Calendar timeStop;
        String comment;
        String status;
        boolean repeat;
        String dows;
        Calendar till;
        String licensePlate;
        Boolean foreignLicensePlate;

        public Integer getId() {
            return id;
        }

        public String getRequestType() {
            return requestType;
        }

        public String getDescription() {
            return description;
        }

        public Calendar getTimeStart() {
            return timeStart;
        }

        public Calendar getTimeStop() {
            return timeStop;
        }

        public String getComment() {
            return comment;
        }

        public String getStatus() {
            return status;
        }

        public boolean isRepeat() {
            return repeat;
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

        /**
         * No-argument constructor that leaves every field at its default value.
         */
        InnerRequest() {
        }

        InnerRequest(int requestType, String description, Calendar timeStart, Calendar timeStop, String comment,
                     String dows, Calendar till, String carNumber, Boolean isForeignCarNumber) {
            this.requestType = TYPES[requestType];
            this.description = description;
            this.timeStart = timeStart;
            this.timeStop = timeStop;
            this.comment = comment;
            this.dows = dows;
            this.till = till;
            licensePlate = carNumber;
            foreignLicensePlate = isForeignCarNumber;
            // A request repeats only when weekdays are given and an end date is set. An empty or
            // null dows, or a null till, gives false.
            repeat = !TextUtils.isEmpty(dows) && till != null;
        }

        public InnerRequest(Favorite favorite) {
            this.requestType = favorite.getRequestType();
            this.description = favorite.getDescription();
            // Starts now. The stop time is the start moved forward by the favorite's validity
            // hours and minutes.
            this.timeStart = Calendar.getInstance();
            // Cloned so that adding to the stop time does not also move timeStart.
            Calendar timeStop = (Calendar) timeStart.clone();
            // Example: a start of 22:30 with a validity of 02:15 gives a stop of 00:45 the next
            // day, because Calendar.add carries the overflow into the date.
            timeStop.add(Calendar.HOUR_OF_DAY, favorite.getValidityTime().get(Calendar.HOUR_OF_DAY));
            timeStop.add(Calendar.MINUTE, favorite.getValidityTime().get(Calendar.MINUTE));
            this.timeStop = timeStop;
            this.comment = favorite.getComment();
            this.dows = favorite.getDows();
            this.till = favorite.getTill();
            licensePlate = favorite.getLicensePlate();
            foreignLicensePlate = favorite.getForeignLicensePlate();
            repeat = !TextUtils.isEmpty(dows) && till != null;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order, and the Parcel constructor reads them back in
            // exactly that order. Changing one side alone misreads every later field. writeValue
            // keeps a null id.
            dest.writeValue(this.id);
            dest.writeString(this.requestType);
            dest.writeString(this.description);
            dest.writeSerializable(this.timeStart);
            dest.writeSerializable(this.timeStop);
            dest.writeString(this.comment);
            dest.writeString(this.status);
            dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
            dest.writeString(this.dows);
            dest.writeSerializable(this.till);
            dest.writeString(this.licensePlate);
            // A null flag is written as 0, so it comes back as false, not null.
            dest.writeByte((byte) (foreignLicensePlate != null && foreignLicensePlate ? 1 : 0));
        }

        protected InnerRequest(Parcel in) {
            // readValue restores the id written by writeValue, including null.
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.requestType = in.readString();
            this.description = in.readString();
            this.timeStart = (Calendar) in.readSerializable();
            this.timeStop = (Calendar) in.readSerializable();
            this.comment = in.readString();
            this.status = in.readString();
            this.repeat = in.readByte() != 0;
            this.dows = in.readString();
            this.till = (Calendar) in.readSerializable();
            this.licensePlate = in.readString();
            this.foreignLicensePlate = in.readByte() != 0;
        }

        /**
         * Android uses this creator to rebuild single instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<InnerRequest> CREATOR = new Parcelable.Creator<InnerRequest>() {
            @Override
            public InnerRequest createFromParcel(Parcel source) {
                return new InnerRequest(source);
            }

            @Override
            public InnerRequest[] newArray(int size) {
                return new InnerRequest[size];
            }
        };
    }

    /**
     * Response that carries the request list of Requests plus the id of one request.
     */
    public static class RequestId extends Requests {
        private int requestId;

        public int getRequestId() {
            return requestId;
        }
    }
}
