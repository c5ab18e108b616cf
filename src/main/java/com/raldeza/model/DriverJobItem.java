/*
 * Pairs an item id with a job_type_id, both plain Strings stored without checks; toString prints
 * both quoted, a null showing as 'null'.
 */
package com.raldeza.model;

public class DriverJobItem {
    private String id;
    private String job_type_id;

    public String getId() {
        return id;
    }

    public String getJob_type_id() {
        return job_type_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_type_id(String job_type_id) {
        this.job_type_id = job_type_id;
    }

    @Override
    public String toString() {
        return "DriverJobItem{" +
                "id='" + id + '\'' +
                ", job_type_id='" + job_type_id + '\'' +
                '}';
    }
}
