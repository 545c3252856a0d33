/*
 * Mutable two-field holder of a Long key and a String name, laid out field for field like
 * SearchSave, with no validation on assignment.
 */
package com.brarovia.tools.database.db;

import com.brarovia.tools.bean.BaseBean;

public class SearchStoreSave extends BaseBean{
    private Long _id;
    private String name;

    public SearchStoreSave(final Long _id, final String name) {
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
     * No-arg form: _id and name stay null until the setters fill them.
     */
    public SearchStoreSave() {
    }
}
