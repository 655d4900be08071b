/*
 * Response listing servers in a public field, each server being a pair of a name string and a
 * domain string.
 */
package ru.lorsano.android.repository.remote.entity;

import java.util.List;

public class SubDomains extends Response {
    public List<SubDomain> servers;

    public static class SubDomain {
        public String name;
        public String domain;

        public SubDomain(String name, String domain) {
            this.name = name;
            this.domain = domain;
        }
    }
}
