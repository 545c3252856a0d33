/*
 * Pairs the replying user's UserData with the ReplyBean holding the reply itself; both stay null
 * until set, and ReplyBean has already decoded the reply content.
 */
package com.brarovia.tools.bean;

public class ReplyData extends BaseBean{

    /**
     * user : {"id":"1054","img":"-000000000000000000","name":"Test User"}
     * reply : {"id":"868","content":"","postsId":"2356","createTime":"2019-11-14 20:04:02"}
     */

    private UserData user;
    private ReplyBean reply;

    public ReplyBean getReply() {
        return reply;
    }

    public UserData getUser() {
        return user;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    public void setUser(UserData user) {
        this.user = user;
    }
}
