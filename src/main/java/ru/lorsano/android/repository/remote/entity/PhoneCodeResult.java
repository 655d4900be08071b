/*
 * Response carrying a long codeExpired value and a detail string.
 */
package ru.lorsano.android.repository.remote.entity;

public class PhoneCodeResult extends Response {
    private long codeExpired;
    private String detail;
}
