/*
 * Wraps one result for the UI: either a value, or a status with an optional message and error
 * code. Constructors turn server error details and thrown errors into error codes. isSuccess looks
 * only at status, so a Data built from a value alone counts as a success, because status starts at
 * 0.
 */
package ru.lorsano.android.viewmodel;

import ru.lorsano.android.repository.remote.entity.Response;
import ru.lorsano.android.repository.remote.exceptions.NetworkException;

public class Data<T> {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;

    /**
     * These codes go in errorCode, separate from status, so NOT_FOUND and STATUS_ERROR sharing the
     * number 1 does not clash.
     */
    public static final int NOT_FOUND = 1;
    public static final int NETWORK_NOT_AVAILABLE = 2;
    public static final int WRONG = 3;
    public static final int EXPIRED = 4;
    public static final int BLOCKED = 5;

    private T value;
    private int status;
    private int errorCode;
    private String message;

    public T getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    Data(T value) {
        this.value = value;
    }

    Data(int status) {
        this.status = status;
    }

    Data(int status, String message) {
        this.status = status;
        this.message = message;
    }

    Data(Response.Errors errors) {
        status = STATUS_ERROR;
        // A detail that matches none of the cases leaves errorCode at 0 while status is still
        // STATUS_ERROR.
        switch (errors.getDetail()) {
            case Response.NOT_FOUND:
                errorCode = NOT_FOUND;
                break;
            case Response.WRONG_CODE:
                errorCode = WRONG;
                break;
            case Response.EXPIRED:
                errorCode = EXPIRED;
                break;
            case Response.BLOCKED:
                errorCode = BLOCKED;
                break;
        }
    }

    Data(Throwable throwable) {
        status = STATUS_ERROR;
        // Only a NetworkException gets a code. Any other throwable gives an error with errorCode 0
        // and no message.
        if (throwable instanceof NetworkException) {
            errorCode = NETWORK_NOT_AVAILABLE;
        }
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

}
