/*
 * Pairs an id with a name as strings; both start null and are stored and returned unchanged.
 */
package com.brarovia.tools.bean;

public class ShoppingGuideData extends BaseBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
