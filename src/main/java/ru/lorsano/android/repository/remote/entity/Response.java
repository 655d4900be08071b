/*
 * Base for the response classes that extend it, adding an errors object that holds a detail
 * string, together with constants for detail values.
 */
package ru.lorsano.android.repository.remote.entity;

public class Response {
    public static final String WRONG_CODE = "wrong code";
    public static final String NOT_FOUND = "not_found";
    public static final String EXPIRED = "expired";
    public static final String BLOCKED = "blocked";

    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public static class Errors {
        private String detail;

        public String getDetail() {
            return detail;
        }
    }
}
