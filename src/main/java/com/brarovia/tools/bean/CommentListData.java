/*
 * Groups four related objects for one list entry: a CommentBean, a GoodsData, an OrderData and a
 * UserData. Each is reached only through its own getter and setter.
 */
package com.brarovia.tools.bean;

public class CommentListData extends BaseBean {
    /**
     * Any of the four references can be null until its setter runs, so code that reads comment,
     * goods, order or user must check for null.
     */
    private CommentBean comment;
    private GoodsData goods;
    private OrderData order;
    private UserData user;

    public CommentBean getComment() {
        return comment;
    }

    public GoodsData getGoods() {
        return goods;
    }

    public OrderData getOrder() {
        return order;
    }

    public UserData getUser() {
        return user;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setGoods(GoodsData goods) {
        this.goods = goods;
    }

    public void setOrder(OrderData order) {
        this.order = order;
    }

    public void setUser(UserData user) {
        this.user = user;
    }
}
