/*
 * Exception for a failure that only has a message to describe it.
 */
package ru.lorsano.android.repository.remote.exceptions;

public class UnknownException extends RepositoryException {
    public UnknownException(String pMessage) {
        super(pMessage);
    }
}
