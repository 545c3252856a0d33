/*
 * Holds one record of age, alias name, creation time, face id, photo and sex, all as strings. Each
 * accessor passes its value through unchanged.
 */
package com.brarovia.tools.bean;

public class FaceMessageBean extends BaseBean {
    /**
     * age is a string, so a numeric comparison needs parsing and must handle null or non-digit
     * text.
     */
    private String age;
    private String aliasname;
    private String createtime;
    private String faceid;
    private String photo;
    private String sex;

    public String getAge() {
        return age;
    }

    public String getAliasname() {
        return aliasname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFaceid() {
        return faceid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFaceid(String faceid) {
        this.faceid = faceid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
