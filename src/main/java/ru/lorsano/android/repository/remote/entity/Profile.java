/*
 * Exposes profile fields through getters that read a nested profile object directly, so that
 * object must be set before any getter is called.
 */
package ru.lorsano.android.repository.remote.entity;

public class Profile extends Response {
    private InnerProfile profile;

    public int getId() {
        return profile.id;
    }

    public String getFirstName() {
        return profile.firstName;
    }

    public String getMiddleName() {
        return profile.middleName;
    }

    public String getLastName() {
        return profile.lastName;
    }

    public String getLogin() {
        return profile.login;
    }

    public String getLoginWithOutPlus() {
        // Drops the first character of login, so "+123" becomes "123". Login must be non-null and
        // at least one character long.
        return profile.login.substring(1);
    }

    public String getNumber() {
        return profile.number;
    }

    public String getPost() {
        return profile.post;
    }

    public String getComment() {
        return profile.comment;
    }

    private static class InnerProfile {
        int id;
        String firstName;
        String middleName;
        String lastName;
        String login;
        String number;
        String post;
        String comment;
    }
}
