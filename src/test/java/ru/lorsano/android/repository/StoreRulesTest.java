/*
 * Checks data rules below the screens: how parsed notifications are filtered, that alarm requests
 * are dropped when requests are read, and that the favourites store returns what was saved,
 * converts into a request and empties on delete and flush. JSON goes through Gson straight into
 * the entity classes, and the store runs on the Robolectric application.
 */
package ru.lorsano.android.repository;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ru.lorsano.android.repository.db.DatabaseRepositoryImpl;
import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Notifications;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.repository.remote.entity.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    /**
     * Keeps list order, so the assertions check order as well as which ids remain.
     */
    private static List<Integer> ids(List<Notifications.Notification> notifications) {
        Integer[] ids = notifications.stream().map(Notifications.Notification::getId).toArray(Integer[]::new);
        return Arrays.asList(ids);
    }

    @Test
    public void notificationsFilterByHiddenReadAndWatched() {
        // The four notices cover every pairing of the hide and readed flags.
        Notifications notifications = new Gson().fromJson("{\"notices\":["
                + "{\"id\":1,\"hide\":false,\"readed\":false},{\"id\":2,\"hide\":false,\"readed\":true},"
                + "{\"id\":3,\"hide\":true,\"readed\":false},{\"id\":4,\"hide\":true,\"readed\":true}]}", Notifications.class);
        // With false and an empty list only the hidden, read notice 4 is left out; with true, the
        // read notices 2 and 4 both go.
        assertEquals(Arrays.asList(1, 2, 3), ids(notifications.getNotifications(false, Collections.emptyList())));
        assertEquals(Arrays.asList(1, 3), ids(notifications.getNotifications(true, Collections.emptyList())));
        // An id in the list is removed as well, leaving only 3.
        assertEquals(Collections.singletonList(3), ids(notifications.getNotifications(true, Collections.singletonList(1))));
        // A null list is expected to act unlike an empty one: hidden notice 3 is dropped here too.
        assertEquals(Arrays.asList(1, 2), ids(notifications.getNotifications(false, null)));
        assertTrue(new Notifications().getNotifications(true, null).isEmpty());
    }

    @Test
    public void requestsDropAlarms() {
        Requests requests = new Gson().fromJson("{\"requests\":[{\"id\":1,\"requestType\":\"alarm\"},"
                + "{\"id\":2,\"requestType\":\"human\"},{\"id\":3,\"requestType\":\"transport\"}]}", Requests.class);
        List<Request.InnerRequest> list = requests.getRequests();
        // Of three requests only the alarm is removed and order is kept, so id 2 comes first.
        assertEquals(2, list.size());
        assertEquals(2, (int) list.get(0).getId());
    }

    @Test
    public void favouriteStoreKeepsWhatWasSaved() {
        DatabaseRepositoryImpl store = new DatabaseRepositoryImpl(RuntimeEnvironment.getApplication());
        Calendar till = Calendar.getInstance();
        Favorite car = new Favorite(7, "Машина", "transport", "Такси: n/a", 90, "у ворот", "135", till, "AB12", true);
        store.addToFavorite(car);
        store.addToFavorite(new Favorite(3, "Брат", "human", "Гость: Пётр", 60, null, null, null, null, null));
        // Ids come back as [3, 7] although 7 was saved first, so index 1 below is the car.
        assertEquals(Arrays.asList(3, 7), store.getIds().getValue());
        Favorite read = store.getFavorites().getValue().get(1);
        assertEquals("у ворот", read.getComment());
        assertEquals(till.getTimeInMillis(), read.getTill().getTimeInMillis());
        assertTrue(read.getForeignLicensePlate());

        Request.InnerRequest request = new Request.InnerRequest(read);
        // Dividing by 60000 ms per minute: the saved 90 must become a 90-minute span between start
        // and stop.
        long minutes = (request.getTimeStop().getTimeInMillis() - request.getTimeStart().getTimeInMillis()) / 60000;
        assertEquals(90, minutes);
        assertEquals("135", request.getDows());
        assertTrue(request.isRepeat());

        store.deleteFavorite(3);
        assertEquals(Collections.singletonList(7), store.getIds().getValue());
        // After deleting 3 only 7 remains; flush is expected to clear the rest.
        store.flush();
        assertTrue(store.getFavorites().getValue().isEmpty());
    }
}
