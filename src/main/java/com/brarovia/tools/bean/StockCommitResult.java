/*
 * Nests one StockCommit under the public field result, which starts null.
 */
package com.brarovia.tools.bean;

public class StockCommitResult extends BaseBean {
    public StockCommit result;
}
