/*
 * Exception for a missing network connection, thrown before any request is sent.
 */
package ru.lorsano.android.repository.remote.exceptions;

public class NetworkException extends RepositoryException {
}
