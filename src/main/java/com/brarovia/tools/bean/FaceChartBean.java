/*
 * Groups four integer averages or rates with five ranked lists of brand, goods, payment and
 * goods-type entries. All accessors store or return the values and list references unchanged.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class FaceChartBean extends BaseBean {
    /**
     * avgprice, avgquantity, dealrate and avgstay are ints, so any fraction is lost before it
     * reaches this object, and each reads 0 when unset.
     */
    private int avgprice;
    private int avgquantity;
    private int dealrate;
    private int avgstay;
    /**
     * The lists are ArrayList references that stay null until set. Nothing limits their length,
     * even though the field names mention a top count.
     */
    private ArrayList<FaceTopBrandBean> brandtop5;
    /**
     * top10onlinesale and top10sale share the FaceTopGoodsBean element type but are separate
     * lists.
     */
    private ArrayList<FaceTopGoodsBean> top10onlinesale;
    private ArrayList<FaceTopGoodsBean> top10sale;
    private ArrayList<FacePayUsedBean> payused;
    private ArrayList<FaceTopTypeBean> goodstypetop5;

    public int getAvgprice() {
        return avgprice;
    }

    public int getAvgquantity() {
        return avgquantity;
    }

    public int getAvgstay() {
        return avgstay;
    }

    public ArrayList<FaceTopBrandBean> getBrandtop5() {
        return brandtop5;
    }

    public int getDealrate() {
        return dealrate;
    }

    public ArrayList<FaceTopTypeBean> getGoodstypetop5() {
        return goodstypetop5;
    }

    public ArrayList<FacePayUsedBean> getPayused() {
        return payused;
    }

    public ArrayList<FaceTopGoodsBean> getTop10onlinesale() {
        return top10onlinesale;
    }

    public ArrayList<FaceTopGoodsBean> getTop10sale() {
        return top10sale;
    }

    public void setAvgprice(int avgprice) {
        this.avgprice = avgprice;
    }

    public void setAvgquantity(int avgquantity) {
        this.avgquantity = avgquantity;
    }

    public void setAvgstay(int avgstay) {
        this.avgstay = avgstay;
    }

    public void setBrandtop5(ArrayList<FaceTopBrandBean> brandtop5) {
        this.brandtop5 = brandtop5;
    }

    public void setDealrate(int dealrate) {
        this.dealrate = dealrate;
    }

    public void setGoodstypetop5(ArrayList<FaceTopTypeBean> goodstypetop5) {
        this.goodstypetop5 = goodstypetop5;
    }

    public void setPayused(ArrayList<FacePayUsedBean> payused) {
        this.payused = payused;
    }

    public void setTop10onlinesale(ArrayList<FaceTopGoodsBean> top10onlinesale) {
        this.top10onlinesale = top10onlinesale;
    }

    public void setTop10sale(ArrayList<FaceTopGoodsBean> top10sale) {
        this.top10sale = top10sale;
    }
}
