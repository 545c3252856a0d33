/*
 * Holds one id and name pair as strings, each returned exactly as set and null until then.
 */
package com.brarovia.tools.bean;

public class PayTypeData extends BaseBean {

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
