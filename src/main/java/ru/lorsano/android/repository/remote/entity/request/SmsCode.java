/*
 * Request body that sends a code together with the phone field inherited from Phone.
 */
package ru.lorsano.android.repository.remote.entity.request;

public class SmsCode extends Phone {
    private String code;

    public SmsCode(String phone, String code) {
        super(phone);
        this.code = code;
    }
}
