/*
 * Flat record of one check header: a Long _id and 23 String fields, filled either all at once
 * through the long constructor or one at a time through the no-arg constructor and setters. No
 * member checks, parses or derives anything; each getter returns its field and each setter
 * overwrites it, so any meaning or format of the values is left to the code that fills and reads
 * them. All state is per instance and mutable, with no ordering required between calls.
 */
package com.brarovia.tools.database.db;

import com.brarovia.tools.bean.BaseBean;

/**
 * 抬头表
 */
public class StockCheck extends BaseBean{
    /**
     * _id is the only private field, so it can be changed only through set_id, while every field
     * below can also be read or assigned directly, bypassing the accessors.
     */
    private Long _id;
    /**
     * Because these fields are public, a direct assignment and the matching setter have the same
     * effect; neither validates, so null and empty strings are accepted alike.
     */
    public String makename;
    public String crno;
    public String checkno;
    public String name;
    public String approveflag;
    public String pdtype;
    public String goodstypecode;
    public String goodstypename;
    /**
     * Held as a plain String with no parsing or format check, so any comparison or sort done on it
     * by callers is textual, not chronological.
     */
    public String maketime;
    public String remark;
    public String makerid;
    public String pdtypename;
    public String oddnum;
    public String approveflagname;
    public String batch_approveflag;
    /**
     * Flag-like values such as this one are Strings rather than booleans, so callers must compare
     * them by string equality; null is a third possible state that no member here resolves.
     */
    public String isdelete;
    public String editmark;
    public String batchtime;
    public String batchremark;
    public String isupload;
    public String localcrno;
    /**
     * Stored as text like the rest; no arithmetic is done on it in this class, so a caller needing
     * a number must parse it and handle bad input itself.
     */
    public String total;
    public String local;

    /**
     * Arguments are assigned strictly by position, and 23 of the 24 parameters are String, so
     * swapping two of them (for example maketime and remark) still compiles and silently stores
     * each value in the other field. Any change to field order here must be matched at every call
     * site.
     */
    public StockCheck(final Long _id, final String makename, final String crno, final String checkno, final String name, final String approveflag, final String pdtype, final String goodstypecode, final String goodstypename, final String maketime, final String remark, final String makerid, final String pdtypename, final String oddnum, final String approveflagname, final String batch_approveflag, final String isdelete, final String editmark, final String batchtime, final String batchremark, final String isupload, final String localcrno,final String total,final String local) {
        this._id = _id;
        this.makename = makename;
        this.crno = crno;
        this.checkno = checkno;
        this.name = name;
        this.approveflag = approveflag;
        this.pdtype = pdtype;
        this.goodstypecode = goodstypecode;
        this.goodstypename = goodstypename;
        this.maketime = maketime;
        this.remark = remark;
        this.makerid = makerid;
        this.pdtypename = pdtypename;
        this.oddnum = oddnum;
        this.approveflagname = approveflagname;
        this.batch_approveflag = batch_approveflag;
        this.isdelete = isdelete;
        this.editmark = editmark;
        this.batchtime = batchtime;
        this.batchremark = batchremark;
        this.isupload = isupload;
        this.localcrno = localcrno;
        this.total = total;
        this.local = local;
    }

    /**
     * Getters return the stored reference as is, including null when the field was never set.
     */
    public String getApproveflag() {
        return this.approveflag;
    }

    public String getApproveflagname() {
        return this.approveflagname;
    }

    public String getBatch_approveflag() {
        return this.batch_approveflag;
    }

    public String getBatchremark() {
        return this.batchremark;
    }

    public String getBatchtime() {
        return this.batchtime;
    }

    public String getCheckno() {
        return this.checkno;
    }

    public String getCrno() {
        return this.crno;
    }

    public String getEditmark() {
        return this.editmark;
    }

    public String getGoodstypecode() {
        return this.goodstypecode;
    }

    public String getGoodstypename() {
        return this.goodstypename;
    }

    public String getIsdelete() {
        return this.isdelete;
    }

    public String getIsupload() {
        return this.isupload;
    }

    public String getLocal() {
        return this.local;
    }

    public String getLocalcrno() {
        return this.localcrno;
    }

    public String getMakename() {
        return this.makename;
    }

    public String getMakerid() {
        return this.makerid;
    }

    public String getMaketime() {
        return this.maketime;
    }

    public String getName() {
        return this.name;
    }

    public String getOddnum() {
        return this.oddnum;
    }

    public String getPdtype() {
        return this.pdtype;
    }

    public String getPdtypename() {
        return this.pdtypename;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getTotal() {
        return this.total;
    }

    public Long get_id() {
        return this._id;
    }

    /**
     * Setters overwrite without checks; calling one after construction replaces the value the
     * constructor stored.
     */
    public void setApproveflag(final String approveflag) {
        this.approveflag = approveflag;
    }

    public void setApproveflagname(final String approveflagname) {
        this.approveflagname = approveflagname;
    }

    public void setBatch_approveflag(final String batch_approveflag) {
        this.batch_approveflag = batch_approveflag;
    }

    public void setBatchremark(final String batchremark) {
        this.batchremark = batchremark;
    }

    public void setBatchtime(final String batchtime) {
        this.batchtime = batchtime;
    }

    public void setCheckno(final String checkno) {
        this.checkno = checkno;
    }

    public void setCrno(final String crno) {
        this.crno = crno;
    }

    public void setEditmark(final String editmark) {
        this.editmark = editmark;
    }

    public void setGoodstypecode(final String goodstypecode) {
        this.goodstypecode = goodstypecode;
    }

    public void setGoodstypename(final String goodstypename) {
        this.goodstypename = goodstypename;
    }

    public void setIsdelete(final String isdelete) {
        this.isdelete = isdelete;
    }

    public void setIsupload(final String isupload) {
        this.isupload = isupload;
    }

    public void setLocal(final String local) {
        this.local = local;
    }

    public void setLocalcrno(final String localcrno) {
        this.localcrno = localcrno;
    }

    public void setMakename(final String makename) {
        this.makename = makename;
    }

    public void setMakerid(final String makerid) {
        this.makerid = makerid;
    }

    public void setMaketime(final String maketime) {
        this.maketime = maketime;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOddnum(final String oddnum) {
        this.oddnum = oddnum;
    }

    public void setPdtype(final String pdtype) {
        this.pdtype = pdtype;
    }

    public void setPdtypename(final String pdtypename) {
        this.pdtypename = pdtypename;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setTotal(final String total) {
        this.total = total;
    }

    public void set_id(final Long _id) {
        this._id = _id;
    }

    /**
     * Leaves all 24 fields null, so every field must be set before being read as non-null.
     */
    public StockCheck() {
    }
}
