/*
 * Filters a response's notices into a new list to show, leaving the stored list unchanged. With no
 * notices it returns an empty list instead of null.
 */
package ru.lorsano.android.repository.remote.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Notifications extends Response {
    private List<Notification> notices;

    public List<Notification> getNotifications(boolean showReaded, List<Integer> watchedIds) {
        if (notices != null) {
            List<Notification> unwatchedNotifications = new ArrayList<>();
            for (Notification notification : notices) {
                // True only when a watched list is given, the id is not in it and the notice is
                // unread. A null watchedIds never makes a notice count as unwatched.
                boolean unwatchedNotification = watchedIds != null && !watchedIds.contains(notification.id) && !notification.readed;
                //добавить, если уведомление не скрыто и флаг не установлен, либо если уведомление не просмотрено и не прочитано
                if ((!notification.hide && !showReaded) || unwatchedNotification) {
                    // Example with showReaded true and watchedIds [5]: an unread notice with id 7
                    // is added, while one with id 5 is not. With showReaded false, every notice
                    // that is not hidden is added whatever its id.
                    unwatchedNotifications.add(notification);
                }
            }
            return unwatchedNotifications;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A single notice. Its fields have only getters, so their values come from the parsed
     * response.
     */
    public static class Notification {
        private int id;
        private String title;
        private String description;
        private Calendar created;
        private boolean hide;
        private boolean readed;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Calendar getCreated() {
            return created;
        }

        public boolean isHide() {
            return hide;
        }

        public boolean isReaded() {
            return readed;
        }

        public String getUrl() {
            return url;
        }
    }
}
