/*
 * Holds one notification as plain fields: id, image, title, detail text, a read flag, an action
 * string and an integer type. Values are stored and returned unchanged.
 */
package com.brarovia.tools.bean;

public class NoticeBean extends BaseBean{

    /**
     * id : 62
     * img : -
     * title : 测试一下
     * detail :
     * isRead : 1
     * action : 3|{"orderSn":"T20190321113302293","orderId":202}
     * types : 3
     */

    private String id;
    private String img;
    private String title;
    private String detail;
    private int isRead;
    /**
     * Kept raw: the sample packs a number, a pipe and a JSON object into this one string, and
     * nothing here splits it, so callers must separate and parse both parts themselves.
     */
    private String action;
    private int types;

    public String getAction() {
        return action;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public int getTypes() {
        return types;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypes(int types) {
        this.types = types;
    }
}
