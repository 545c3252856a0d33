/*
 * Groups one sale number and its int shared status with the list of SaleGoodsData lines; each
 * field is stored and returned unchanged.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class SaleDetailData extends BaseBean{

    /**
     * sn : T20180522183118530
     * sharedStatus : 0
     * goods : [{"name":"奢侈品-新品手表（定制-一直用10年没坏）","barCode":"-","saleType":"1","payType":"微信","sharedStatus":0,"count":"1.00","saleAmount":"1.00","cost":"0.00","coupon":"0.00","grossMargin":"1.00","integral":"0.00","serviceCommission":"0.00","commissionCharge":"0.00","sharedAmount":"0.00","unSharedAmount":"1.00","earnAmount":"0.00"},{"name":"奢侈品-新品手表（定制-一直用10年没坏）","barCode":"-","saleType":"1","payType":"熊猫币","sharedStatus":0,"count":"1.00","saleAmount":"1.00","cost":"0.00","coupon":"0.00","grossMargin":"1.00","integral":"0.00","serviceCommission":"0.00","commissionCharge":"0.00","sharedAmount":"0.00","unSharedAmount":"1.00","earnAmount":"0.00"}]
     */

    private String sn;
    /**
     * An unset sharedStatus reads 0, the value the sample uses; each goods line carries its own
     * sharedStatus, and nothing keeps it in step with this one.
     */
    private int sharedStatus;
    private List<SaleGoodsData> goods;

    /**
     * Returns the stored list, or null if it was never set.
     */
    public List<SaleGoodsData> getGoods() {
        return goods;
    }

    public int getSharedStatus() {
        return sharedStatus;
    }

    public String getSn() {
        return sn;
    }

    public void setGoods(List<SaleGoodsData> goods) {
        this.goods = goods;
    }

    public void setSharedStatus(int sharedStatus) {
        this.sharedStatus = sharedStatus;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
