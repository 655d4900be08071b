/*
 * Response holding a token that Gson reads from the JSON key personApiToken.
 */
package ru.lorsano.android.repository.remote.entity;

import com.google.gson.annotations.SerializedName;

public class Token extends Response {
    @SerializedName(value = "personApiToken")
    private String token;

    public String getToken() {
        return token;
    }
}
