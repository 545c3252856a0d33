/*
 * Mutable holder pairing a Long key with a String name; the constructors and setters store
 * whatever they are given, with no checks.
 */
package com.brarovia.tools.database.db;

import com.brarovia.tools.bean.BaseBean;

public class SearchSave extends BaseBean{
    private Long _id;
    private String name;

    public SearchSave(final Long _id, final String name) {
        this._id = _id;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Long get_id() {
        return this._id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void set_id(final Long _id) {
        this._id = _id;
    }

    /**
     * Leaves both _id and name null until the setters assign them.
     */
    public SearchSave() {
    }
}
