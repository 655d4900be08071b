/*
 * Response whose placements list sits inside a nested person object. getPlacements returns that
 * list itself, not a copy, and needs person to be set.
 */
package ru.lorsano.android.repository.remote.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Placements extends Response {
    private Person person;

    public List<Placement> getPlacements() {
        return person.placements;
    }

    private static class Person {
        List<Placement> placements;
    }

    public static class Placement {
        int id;
        @Expose(serialize = false)
        String company;
        @Expose(serialize = false)
        String account;
        @Expose(serialize = false)
        String group;
        @Expose(serialize = false)
        String number;

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            // The company value serves as the text form, so anything that prints the object shows
            // it.
            return company;
        }
    }
}
