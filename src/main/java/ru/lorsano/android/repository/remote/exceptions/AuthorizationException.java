/*
 * Exception for authorization failures, carrying a message and the code that RepositoryException
 * stores.
 */
package ru.lorsano.android.repository.remote.exceptions;

public class AuthorizationException extends RepositoryException {

    public AuthorizationException() {
    }

    public AuthorizationException(String message, String pCode) {
        super(message, pCode);
    }
}
