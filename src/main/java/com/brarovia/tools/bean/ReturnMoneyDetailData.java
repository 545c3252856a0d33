/*
 * Holds the detail of one refund request: an int status, the amount, account, method and rejection
 * reason as strings, and a list of image paths. Values are stored and returned unchanged.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class ReturnMoneyDetailData extends BaseBean{
    
    /**
     * status : 0 - 退款中,
     */
    private int status;// - 退款中,
    /**
     * amount : 1234.00 金额 ,
     *
     */
    private String amount;
    /**
     * returnAccount : 退货账号,
     */
    private String returnAccount;// - 退货账号,
    /**
     * returnType : 微信 退货方式,
     */
    private String returnType;// 微信 退货方式,

    /**
     * rejectReason : - 打回原因 ,
     */

    private String rejectReason;// - 打回原因 ,
    /**
     * imgs : ["descimg/custom/2017/2/27/20170227250651_43648.jpg","descimg/custom/2017/2/27/20170227250651_43648.jpg"] 图片数组,
     */
    private List<String> imgs;
    
    /**
     * An unset status reads 0, the same as the in-progress value noted above, so a missing status
     * displays as that state.
     */
    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored list, or null if it was never set; the sample entries are relative paths.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getReturnAccount() {
        return returnAccount;
    }

    public String getReturnType() {
        return returnType;
    }

    /**
     * The amount is kept as text, so its two-decimal form such as 1234.00 is preserved exactly.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setReturnAccount(String returnAccount) {
        this.returnAccount = returnAccount;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
