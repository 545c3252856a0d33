/*
 * Holds one comment record with text, images, replies, a numeric rank and several flag and count
 * values. Every accessor stores or returns the field unchanged except setContent, which
 * Base64-decodes its argument. So the content read back is decoded text, not the string passed in.
 */
package com.brarovia.tools.bean;

import android.util.Base64;

import java.util.ArrayList;

public class CommentBean extends BaseBean {
    private String createTime;
    private String id;
    private String content;
    private ArrayList<ImageData> imgs;
    private ArrayList<ReplyData> replys;
    private String mutileTime;
    /**
     * A float, so fractional ranks such as 4.5 are kept; it reads 0.0 until set.
     */
    private float rank;
    private String commentOffice;
    private String appreciate;
    /**
     * isAppreciate and isMoreReply are ints that read 0 until set. isComment, in contrast, is a
     * string.
     */
    private int isAppreciate;
    private int isMoreReply;
    private String postsId;
    private String isComment;
    private String count;

    public String getAppreciate() {
        return appreciate;
    }

    public String getCommentOffice() {
        return commentOffice;
    }

    /**
     * Returns the text already decoded by setContent. Passing this value back into setContent
     * would decode it a second time.
     */
    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    public int getIsAppreciate() {
        return isAppreciate;
    }

    public String getIsComment() {
        return isComment;
    }

    public int getIsMoreReply() {
        return isMoreReply;
    }

    public String getMutileTime() {
        return mutileTime;
    }

    public String getPostsId() {
        return postsId;
    }

    public float getRank() {
        return rank;
    }

    public ArrayList<ReplyData> getReplys() {
        return replys;
    }

    public void setAppreciate(String appreciate) {
        this.appreciate = appreciate;
    }

    public void setCommentOffice(String commentOffice) {
        this.commentOffice = commentOffice;
    }

    /**
     * Decodes with Base64.DEFAULT and builds a String from the bytes with the platform default
     * charset. For example, setContent("aGk=") makes getContent() return "hi".
     */
    public void setContent(String content) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input such as bad
            // padding. That is the only exception caught here; any other exception reaches the
            // caller.
            this.content = new String(Base64.decode(content, Base64.DEFAULT));
        } catch (IllegalArgumentException iae) {
            // On malformed input the field becomes an empty string rather than keeping its earlier
            // value, so one bad update clears the text.
            this.content = "";
        }
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public void setIsAppreciate(int isAppreciate) {
        this.isAppreciate = isAppreciate;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setIsMoreReply(int isMoreReply) {
        this.isMoreReply = isMoreReply;
    }

    public void setMutileTime(String mutileTime) {
        this.mutileTime = mutileTime;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public void setReplys(ArrayList<ReplyData> replys) {
        this.replys = replys;
    }
}
