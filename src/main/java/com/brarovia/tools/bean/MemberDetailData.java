/*
 * Holds one member's profile and activity figures as plain fields: identity and display text, a
 * numeric level, share and order counts, and several income amounts. Most values, including counts
 * and money, are strings kept exactly as set, while level and vipShareCount are ints. Nothing is
 * computed or checked between fields, so earnings are not derived from the order counts here.
 * Getters and setters mirror each field one to one, and a field that was never set reads null or
 * 0.
 */
package com.brarovia.tools.bean;

public class MemberDetailData extends BaseBean{

    /**
     * id : 668
     * name : 微信用户
     * createTime : 2019-11-07 16:29:07
     * mobile : -
     * status : 等级数
     * level : 等级历史 0 普通会员 1 代言人
     */

    private String id;
    private String img;
    private String name;
    private String createTime;
    private String mobile;
    private String status;
    /**
     * Being an int, an unset level reads 0, which is the first value in the note above, so a
     * missing level shows as that value.
     */
    private int level;
    /**
     * shareCount : 3
     * collageShareCount : 2
     * vipShareCount : 0
     * userVipCount : 2
     * finishOrderCount : 0
     * validOrderCount : 0
     * collageOrderCount : 0
     * totalSelfEarnings : 0.00
     * finishCollageReallyIncome : 0.00
     */

    private String shareCount;
    private String collageShareCount;
    /**
     * Unlike shareCount and collageShareCount, this count is an int, so code that sums the three
     * must parse only the other two.
     */
    private int vipShareCount;
    private String userVipCount;
    private String finishOrderCount;
    private String validOrderCount;
    private String collageOrderCount;
    /**
     * This amount and the income fields below are strings, so the two-decimal form of the sample,
     * such as 0.00, reaches callers unchanged and must be parsed before arithmetic.
     */
    private String totalSelfEarnings;
    private String finishCollageReallyIncome;
    /**
     * waitCollageReallyIncome : 1.00
     * userRemark : -
     */

    private String reallyIncome;
    /**
     * joinTime and reallyIncome have no sample entry; like createTime they are free strings with
     * no format enforced.
     */
    private String joinTime;
    private String waitCollageReallyIncome;
    /**
     * The sample shows a dash here and for mobile; nothing converts such a placeholder, so display
     * code receives it as text.
     */
    private String userRemark;

    public String getCollageOrderCount() {
        return collageOrderCount;
    }

    public String getCollageShareCount() {
        return collageShareCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishCollageReallyIncome() {
        return finishCollageReallyIncome;
    }

    public String getFinishOrderCount() {
        return finishOrderCount;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getReallyIncome() {
        return reallyIncome;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalSelfEarnings() {
        return totalSelfEarnings;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getUserVipCount() {
        return userVipCount;
    }

    public String getValidOrderCount() {
        return validOrderCount;
    }

    /**
     * Returns 0 when never set, so a missing value and a true zero look the same.
     */
    public int getVipShareCount() {
        return vipShareCount;
    }

    public String getWaitCollageReallyIncome() {
        return waitCollageReallyIncome;
    }

    public void setCollageOrderCount(String collageOrderCount) {
        this.collageOrderCount = collageOrderCount;
    }

    public void setCollageShareCount(String collageShareCount) {
        this.collageShareCount = collageShareCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFinishCollageReallyIncome(String finishCollageReallyIncome) {
        this.finishCollageReallyIncome = finishCollageReallyIncome;
    }

    public void setFinishOrderCount(String finishOrderCount) {
        this.finishOrderCount = finishOrderCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReallyIncome(String reallyIncome) {
        this.reallyIncome = reallyIncome;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalSelfEarnings(String totalSelfEarnings) {
        this.totalSelfEarnings = totalSelfEarnings;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public void setUserVipCount(String userVipCount) {
        this.userVipCount = userVipCount;
    }

    public void setValidOrderCount(String validOrderCount) {
        this.validOrderCount = validOrderCount;
    }

    public void setVipShareCount(int vipShareCount) {
        this.vipShareCount = vipShareCount;
    }

    public void setWaitCollageReallyIncome(String waitCollageReallyIncome) {
        this.waitCollageReallyIncome = waitCollageReallyIncome;
    }
}
