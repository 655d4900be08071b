/*
 * Checks how Data turns failures into error codes: server error details in the
 * {"errors":{"detail":...}} shape map to fixed codes, and a NetworkException maps to no network
 * while a plain IOException does not.
 */
package ru.lorsano.android.viewmodel;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;

import ru.lorsano.android.repository.remote.entity.Response;
import ru.lorsano.android.repository.remote.exceptions.NetworkException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DataTest {

    /**
     * Builds Data from the errors of a Response parsed from that envelope.
     */
    private static Data<Object> error(String detail) {
        return new Data<>(new Gson().fromJson("{\"errors\":{\"detail\":\"" + detail + "\"}}", Response.class).getErrors());
    }

    @Test
    public void serverErrorsMapToTheirCodes() {
        assertEquals(Data.NOT_FOUND, error("not_found").getErrorCode());
        assertEquals(Data.WRONG, error("wrong code").getErrorCode());
        assertEquals(Data.EXPIRED, error("expired").getErrorCode());
        assertEquals(Data.BLOCKED, error("blocked").getErrorCode());
        // Any other detail gives code 0 yet still counts as a failure.
        assertEquals(0, error("anything else").getErrorCode());
        assertFalse(error("anything else").isSuccess());
    }

    @Test
    public void onlyNetworkFailuresAreNetworkErrors() {
        assertEquals(Data.NETWORK_NOT_AVAILABLE, new Data<>(new NetworkException()).getErrorCode());
        assertEquals(0, new Data<>(new IOException("refused")).getErrorCode());
    }
}
