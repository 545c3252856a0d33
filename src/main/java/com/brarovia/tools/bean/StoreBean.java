/*
 * Holds a store's address, id, mobile and name as private strings behind getter and setter pairs,
 * with no format or null checks.
 */
package com.brarovia.tools.bean;

public class StoreBean extends BaseBean {
    /**
     * All four fields start null. Each setter only replaces the stored reference, so getters
     * return the exact object last passed in.
     */
    private String address;
    private String id;
    private String mobile;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
