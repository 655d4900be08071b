/*
 * Response holding a request list. getRequests removes every alarm-type request from the stored
 * list in place and returns that same list.
 */
package ru.lorsano.android.repository.remote.entity;

import java.util.Iterator;
import java.util.List;

public class Requests extends Response {
    private List<Request.InnerRequest> requests;

    public List<Request.InnerRequest> getRequests() {
        // Removing through the iterator lets items be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<Request.InnerRequest> iterator = requests.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getRequestType().equals(Request.TYPES[Request.ALARM])) {
                iterator.remove();
            }
        }
        return requests;
    }
}
