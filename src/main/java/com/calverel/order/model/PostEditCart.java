/*
 * Request holder for a cart change, tagged by EditType with one of the three EDIT_TYPE constants.
 * It carries identifiers, a single cart detail or its ID, a single product or a list of products,
 * cart info and client details. This class does not decide which fields matter for each edit type;
 * setters store values unchanged.
 */
package com.calverel.order.model;

import java.util.List;

public class PostEditCart {

    /**
     * Codes for EditType: 0 add, 1 edit, 2 delete.
     */
    public final static int EDIT_TYPE_ADD = 0;
    public final static int EDIT_TYPE_EDIT = 1;
    public final static int EDIT_TYPE_DELETE = 2;

    private String ShopID;
    private String UserId;
    private String UserName;
    private int WarehouseId;
    private CartGoodsDetail Detail;
    private String DetailId;
    /**
     * Defaults to 0, which equals EDIT_TYPE_ADD, so an instance whose setEditType is never called
     * reads as an add; setEditType accepts any int, not only 0 to 2.
     */
    private int EditType;
    private String WID;
    private String OrderId;

    /**
     * BookProduct holds one PostPreGood while Items holds a list of them; the two are set
     * independently of each other.
     */
    private PostPreGood BookProduct;

    private PostInfo Cart;
    private List<PostPreGood> Items;
    private String ClientIP;
    /**
     * Spelled ClinetModelType in the field and both accessors; OrderShopCreateBusiness spells its
     * field ClientModelType.
     */
    private String ClinetModelType;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getWID() {
        return WID;
    }

    public void setWID(String WID) {
        this.WID = WID;
    }

    public String getDetailId() {
        return DetailId;
    }

    public void setDetailId(String detailId) {
        DetailId = detailId;
    }

    public CartGoodsDetail getDetail() {
        return Detail;
    }

    public void setDetail(CartGoodsDetail detail) {
        Detail = detail;
    }

    public int getEditType() {
        return EditType;
    }

    public void setEditType(int editType) {
        EditType = editType;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        WarehouseId = warehouseId;
    }

    public PostInfo getCart() {
        return Cart;
    }

    public void setCart(PostInfo cart) {
        Cart = cart;
    }

    public PostPreGood getBookProduct() {
        return BookProduct;
    }

    public void setBookProduct(PostPreGood preGood) {
        this.BookProduct = preGood;
    }

    public List<PostPreGood> getItems() {
        return Items;
    }

    public void setItems(List<PostPreGood> items) {
        Items = items;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }

    public String getClinetModelType() {
        return ClinetModelType;
    }

    public void setClinetModelType(String clinetModelType) {
        ClinetModelType = clinetModelType;
    }
}
