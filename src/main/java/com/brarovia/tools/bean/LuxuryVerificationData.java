/*
 * Holds one entitlement row as plain fields: display strings for its name, durations and used and
 * unused counts, integer flags, an order reference with time and amount, and a nested list of
 * service records. Each getter returns exactly what its setter last stored, with no validation,
 * conversion or derived value. The class needs no call order beyond setting a field before reading
 * it.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryVerificationData extends BaseBean{

    /**
     * id : 7
     * setTime : 1小时
     * name : 小时定制（含自动定制）
     * deadTime : 一年内
     * wasUsed : 10次
     * notUsed : 2次
     */

    private String id;
    /**
     * The sample values mix a number with unit text, so this field, deadTime, wasUsed and notUsed
     * are strings and must be parsed before any arithmetic.
     */
    private String setTime;
    private String name;
    private String deadTime;
    private String wasUsed;
    private String notUsed;
    /**
     *  isExpend：是否可消费核销 0:否 1:是
     */
    private int isExpend;
    /**
     * Unset int fields read 0, so an unset isExpend reads as not consumable and cannot be told
     * apart from an explicit 0.
     */
    private int isCustom;
    private int customStatus;
    /**
     * sbillno : T20200414175334109
     * stime : 2020-04-14 17:53
     * number : 11w
     * isSuper : 1
     */

    private String sbillno;
    private String stime;
    private String number;
    private int isSuper;
    
    /**
     * Stays null until setRecord is called, so check for null before iterating.
     */
    private List<LuxuryServiceRecordData> record;

    public int getCustomStatus() {
        return customStatus;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public String getId() {
        return id;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public int getIsExpend() {
        return isExpend;
    }

    public int getIsSuper() {
        return isSuper;
    }

    public String getName() {
        return name;
    }

    public String getNotUsed() {
        return notUsed;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this object's records.
     */
    public List<LuxuryServiceRecordData> getRecord() {
        return record;
    }

    public String getSbillno() {
        return sbillno;
    }

    public String getSetTime() {
        return setTime;
    }

    public String getStime() {
        return stime;
    }

    public String getWasUsed() {
        return wasUsed;
    }

    public void setCustomStatus(int customStatus) {
        this.customStatus = customStatus;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public void setIsExpend(int isExpend) {
        this.isExpend = isExpend;
    }

    public void setIsSuper(int isSuper) {
        this.isSuper = isSuper;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotUsed(String notUsed) {
        this.notUsed = notUsed;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRecord(List<LuxuryServiceRecordData> record) {
        this.record = record;
    }

    public void setSbillno(String sbillno) {
        this.sbillno = sbillno;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setWasUsed(String wasUsed) {
        this.wasUsed = wasUsed;
    }
}
