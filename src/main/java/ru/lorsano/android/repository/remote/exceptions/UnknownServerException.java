/*
 * Exception for an unrecognised server error; it extends IOException directly, not
 * RepositoryException.
 */
package ru.lorsano.android.repository.remote.exceptions;

import java.io.IOException;

public class UnknownServerException extends IOException {
    public UnknownServerException(String message) {
        super(message);
    }
}
