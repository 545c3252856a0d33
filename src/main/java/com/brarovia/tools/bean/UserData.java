/*
 * Holds one user profile: identity and contact strings, money and count strings, int flags, coupon
 * strings, a qrCode and a token. Each field has a getter and setter that store and return the
 * value unchanged, with no parsing, range check or link between fields. All arithmetic and
 * validation therefore rest with callers. String fields start null and int fields start 0 until
 * their setter runs.
 */
package com.brarovia.tools.bean;

public class UserData extends BaseBean {
    /**
     * The money fields, including notMoney and readyMoney, are strings. Combining them needs
     * parsing: new BigDecimal("8.00").add(new BigDecimal("2.50")) yields 10.50, and a null field
     * throws during that parse.
     */
    private String notMoney;
    //待结算收入
    private String readyMoney;
    /**
     * integral is text, while showIntegralMore is an int. Nothing here connects the two values.
     */
    private String integral;
    private String proCollectionCount;
    //优惠券
    private String couponCount;
    /**
     * status is a String in this class, whereas ShareProfitRecordData and TimeLineData keep status
     * as an int. The values are not interchangeable without conversion.
     */
    private String status;
    private String userRemark;
    //入职时间
    private String joinTime;
    private String reallyIncome;
    /**
     * createTime, joinTime and birthday are unparsed strings. Sorting them as text matches
     * chronological order only when every value shares one fixed-width layout.
     */
    private String createTime;
    private String sex;
    private int showIntegralMore;
    private String birthday;
    /**
     * cartCount is an int, but postsCount, followCount, fansCount and the other counts are
     * strings. When unset, cartCount reads 0 while the string counts read null.
     */
    private int cartCount;
    private String postsCount;
    /**
     * cardNo and id are independent; no method here derives one from the other.
     */
    private String cardNo;
    private String id;
    private String name;
    //头像图片路径
    private String img;
    private String signature;
    private String distributionCode;
    private String address;
    /**
     * isAuthor, isUser, isStore, isContract and isFollow are ints, not booleans, and any int is
     * accepted. A test such as getIsStore() == 1 treats 2 as false, while getIsStore() != 0 treats
     * it as true.
     */
    private int isAuthor;
    private int isUser;
    private int isStore;
    private int isContract;
    /**
     * level is an int defaulting to 0, and no range is enforced.
     */
    private int level;
    private String inviteCode;
    /**
     * token is an ordinary string field, returned unchanged by getToken. It changes only through
     * setToken.
     */
    private String token;
    private int isFollow;
    private String followCount;
    private String fansCount;
    /**
     * No values for self are defined here; it reads 0 until setSelf runs.
     */
    private int self;
    private String appreciateCount;
    private String commentCount;
    /**
     * qrCode is plain text; it is neither generated nor checked in this class.
     */
    private String qrCode;
    //可用余额
    private String accountBalance;
    //支付成功送
    private String sendCouponPay;
    /**
     * sendCouponHome has the same plain accessors as sendCouponPay and sendCouponShare, and like
     * them it starts null.
     */
    private String sendCouponHome;
    private String mobile;
    //分享送
    private String sendCouponShare;

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getAddress() {
        return address;
    }

    public String getAppreciateCount() {
        return appreciateCount;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistributionCode() {
        return distributionCode;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntegral() {
        return integral;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getIsContract() {
        return isContract;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsStore() {
        return isStore;
    }

    public int getIsUser() {
        return isUser;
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

    public String getNotMoney() {
        return notMoney;
    }

    public String getPostsCount() {
        return postsCount;
    }

    public String getProCollectionCount() {
        return proCollectionCount;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getReadyMoney() {
        return readyMoney;
    }

    public String getReallyIncome() {
        return reallyIncome;
    }

    public int getSelf() {
        return self;
    }

    public String getSendCouponHome() {
        return sendCouponHome;
    }

    public String getSendCouponPay() {
        return sendCouponPay;
    }

    public String getSendCouponShare() {
        return sendCouponShare;
    }

    public String getSex() {
        return sex;
    }

    public int getShowIntegralMore() {
        return showIntegralMore;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserRemark() {
        return userRemark;
    }

    /**
     * Setters replace the field with the argument as given, including null or an empty string.
     * Repeated calls keep only the last value.
     */
    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppreciateCount(String appreciateCount) {
        this.appreciateCount = appreciateCount;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistributionCode(String distributionCode) {
        this.distributionCode = distributionCode;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public void setIsContract(int isContract) {
        this.isContract = isContract;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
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

    public void setNotMoney(String notMoney) {
        this.notMoney = notMoney;
    }

    public void setPostsCount(String postsCount) {
        this.postsCount = postsCount;
    }

    public void setProCollectionCount(String proCollectionCount) {
        this.proCollectionCount = proCollectionCount;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReadyMoney(String readyMoney) {
        this.readyMoney = readyMoney;
    }

    public void setReallyIncome(String reallyIncome) {
        this.reallyIncome = reallyIncome;
    }

    public void setSelf(int self) {
        this.self = self;
    }

    public void setSendCouponHome(String sendCouponHome) {
        this.sendCouponHome = sendCouponHome;
    }

    public void setSendCouponPay(String sendCouponPay) {
        this.sendCouponPay = sendCouponPay;
    }

    public void setSendCouponShare(String sendCouponShare) {
        this.sendCouponShare = sendCouponShare;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowIntegralMore(int showIntegralMore) {
        this.showIntegralMore = showIntegralMore;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }
}
