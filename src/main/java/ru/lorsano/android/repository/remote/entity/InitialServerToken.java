/*
 * Response holding a token that Gson reads from the JSON key serverApiToken.
 */
package ru.lorsano.android.repository.remote.entity;

import com.google.gson.annotations.SerializedName;

public class InitialServerToken extends Response {
    @SerializedName(value = "serverApiToken")
    private String token;

    public String getToken() {
        return token;
    }
}
