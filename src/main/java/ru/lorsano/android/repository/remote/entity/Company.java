/*
 * Exposes a company's fields through getters that read a nested company object directly, so that
 * object must be set before any getter is called. String constants name the company kinds and the
 * default request types.
 */
package ru.lorsano.android.repository.remote.entity;

import java.util.Arrays;
import java.util.List;

public class Company extends Response {
    public static final String COMPANY_OFFICE = "office";
    public static final String COMPANY_COMPLEX = "complex";
    public static final String COMPANY_HOUSE = "house";

    public static final String DEFAULT_TYPE_HUMAN = "human";
    public static final String DEFAULT_TYPE_TRANSPORT = "transport";

    private InnerCompany company;

    public int getId() {
        return company.id;
    }

    public String getName() {
        return company.name;
    }

    public String getAddress() {
        return company.address;
    }

    public String getType() {
        return company.type;
    }

    public String getLang() {
        return company.lang;
    }

    /**
     * Wraps the plugins array as a fixed-size list backed by it, so adding or removing elements
     * throws.
     */
    public List<String> getPlugins() {
        return Arrays.asList(company.plugins);
    }

    public boolean isCarNumberStrict() {
        // Only the exact value "strict" gives true. Null or any other value, including the same
        // word in another case, gives false.
        return "strict".equals(company.licensePlate);
    }

    public String getRequestDefaultType() {
        return company.requestTypeDefault;
    }

    private static class InnerCompany {
        int id;
        String name;
        String address;
        String type;
        String lang;
        String licensePlate;
        String[] plugins;
        String requestTypeDefault;
    }
}
