/*
 * Base exception for remote repository failures, with an optional code alongside the message.
 */
package ru.lorsano.android.repository.remote.exceptions;

import java.io.IOException;

/**
 * Extending IOException lets these errors pass through I/O call paths and OkHttp interceptors
 * unchanged.
 */
public abstract class RepositoryException extends IOException {

    private String code;

    /**
     * The code is null unless the two-argument constructor was used.
     */
    public String getCode() {
        return code;
    }

    protected RepositoryException() {
    }

    protected RepositoryException(String message) {
        super(message);
    }

    protected RepositoryException(String message, String pCode) {
        super(message);
        code = pCode;
    }
}
