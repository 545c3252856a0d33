package com.brarovia.tools.bean;

/**
 * Two public amounts stored as text. Neither is parsed or checked here.
 */
public class CostAmountBean extends BaseBean {
    /**
     * incostamount : 支出
     * outcostamount : 收入
     */
    public String incostamount;
    public String outcostamount;
}
