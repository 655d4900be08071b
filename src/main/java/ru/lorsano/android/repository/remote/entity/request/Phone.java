/*
 * Request body carrying one phone string, which subclasses extend with more fields.
 */
package ru.lorsano.android.repository.remote.entity.request;

public class Phone {
    private String phone;

    public Phone(String phone) {
        this.phone = phone;
    }

}
