/*
 * Holds one reply as plain fields, except that setContent decodes its input from Base64 before
 * storing it. All other setters store values unchanged.
 */
package com.brarovia.tools.bean;

import android.util.Base64;

public class ReplyBean extends BaseBean{
    /**
     * id : 843
     * content :  12345
     * postsId : 2292
     * createTime : 2019-11-14 16:56:22
     */

    private String id;
    private String content;
    private String postsId;
    private String createTime;

    /**
     * toUserId :
     * toUserName :
     * isAppreciate : 0 -否 1-是 ,
     * appreciate : 0
     */

    private String toUserId;
    private String toUserName;
    /**
     * An unset isAppreciate reads 0, the same as the explicit not-appreciated value.
     */
    private int isAppreciate;
    private String appreciate;

    public String getAppreciate() {
        return appreciate;
    }

    /**
     * Returns the decoded text, so passing it back to setContent would decode it a second time
     * rather than round-trip.
     */
    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getIsAppreciate() {
        return isAppreciate;
    }

    public String getPostsId() {
        return postsId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setAppreciate(String appreciate) {
        this.appreciate = appreciate;
    }

    public void setContent(String content) {
        try {
            // Decodes with Base64.DEFAULT and builds the text with the platform default charset,
            // so "MTIzNDU=" is stored as "12345".
            this.content = new String(Base64.decode(content,Base64.DEFAULT));
        }catch (IllegalArgumentException e){
            // Malformed Base64 makes decode throw IllegalArgumentException; the reply then keeps
            // empty text instead of the raw input.
            this.content = "";
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAppreciate(int isAppreciate) {
        this.isAppreciate = isAppreciate;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
