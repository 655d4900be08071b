/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ru.lorsano.android.utils;

public class EventNotification {
}
