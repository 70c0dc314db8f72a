/*
 * Declares the server endpoints as Retrofit calls, each returning a Call over the ApiResponse
 * envelope, so a caller checks isSuccessful() on the body before reading getData(). The "api/..."
 * paths are relative, so Retrofit resolves them against the base URL it is built with. GET
 * endpoints take a query map and POST endpoints take a request model as the body. A Call does
 * nothing until it is executed or enqueued, for example with a SimpleCallback, and one Call
 * instance can run only once.
 */
package com.calverel.order.rest.service;

import com.calverel.order.model.AppVersion;
import com.calverel.order.model.BillDetails;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.model.OrderPreProducts;
import com.calverel.order.model.OrderShopGetRespData;
import com.calverel.order.model.OrderShopQueryRespData;
import com.calverel.order.model.PostCCBMallOrder;
import com.calverel.order.model.PostEditCart;
import com.calverel.order.model.PostOrderCancel;
import com.calverel.order.model.PostPrePay;
import com.calverel.order.model.PrefectShopInfo;
import com.calverel.order.model.PromotiaonActivityDetail;
import com.calverel.order.model.SaleBackOrderList;
import com.calverel.order.model.SaleCartSettlement;
import com.calverel.order.model.SaleOrderGetTrackRespData;
import com.calverel.order.model.ShopBillNoPayOrderList;
import com.calverel.order.model.ShopPointExchangeDetails;
import com.calverel.order.model.UserInfo;
import com.calverel.order.model.WAdvertisementGetListModelRespData;
import com.calverel.order.model.WProductExt;
import com.calverel.order.model.Warehouse;
import com.calverel.order.model.WarehouseMessage;
import com.calverel.order.model.WarehouseMessageShopGetListRespData;
import com.calverel.order.rest.model.ApiResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The server's endpoints. Parameters from AjaxParams.getUrlParams() go in the query, request
 * models as a JSON body.
 */
public interface ApiService {

    /**
     * Login reply binds its data to UserInfo; on a non-"0" Flag the Info text is the server
     * message to show.
     */
    @GET("api/UserLogin")
    Call<ApiResponse<UserInfo>> UserLogin(@QueryMap Map<String, String> params);

    @GET("api/GetLastVersion")
    Call<ApiResponse<AppVersion>> GetLastVersion(@QueryMap Map<String, String> params);

    /**
     * Data is a bare Integer, the cart count, so a reply without Data leaves getData() null and
     * unboxing it into an int throws.
     */
    @GET("api/GetSaleCartCount")
    Call<ApiResponse<Integer>> GetSaleCartCount(@QueryMap Map<String, String> params);

    @GET("api/GetSaleCartList")
    Call<ApiResponse<List<CartGoodsDetail>>> GetSaleCartList(@QueryMap Map<String, String> params);

    /**
     * Data is typed Object, so no model is bound to the reply and callers can rely only on Flag
     * and Info.
     */
    @POST("api/SaleCartEdit")
    Call<ApiResponse<Object>> SaleCartEdit(@Body PostEditCart postEditCart);

    @GET("api/IsPrefectShopInfo")
    Call<ApiResponse<PrefectShopInfo>> IsPrefectShopInfo(@QueryMap Map<String, String> params);

    /**
     * The prepay request goes as a JSON body and the reply's data is a plain String.
     */
    @POST("api/GetPrepayInfo")
    Call<ApiResponse<String>> GetPrepayInfo(@Body PostPrePay postPrePay);

    @GET("api/OrderQuery")
    Call<ApiResponse<OrderShopQueryRespData>> OrderQuery(@QueryMap Map<String, String> params);

    /**
     * Cancelling posts a PostOrderCancel body and gets a String back in Data.
     */
    @POST("api/OrderShopCancel")
    Call<ApiResponse<String>> OrderShopCancel(@Body PostOrderCancel orderCancel);

    /**
     * Takes the same PostEditCart body as SaleCartEdit and DelSaleOrderPreProducts, so one model
     * shape serves cart edits, order edits and pre-order deletions.
     */
    @POST("api/OrderShopEdit")
    Call<ApiResponse<Object>> OrderShopEdit(@Body PostEditCart postEditCart);

    @GET("api/OrderPreFinished")
    Call<ApiResponse<String>> OrderPreFinished(@QueryMap Map<String, String> params);

    @GET("api/OrderReBuy")
    Call<ApiResponse<String>> OrderReBuy(@QueryMap Map<String, String> params);

    @GET("api/WarehouseGet")
    Call<ApiResponse<Warehouse>> WarehouseGet(@QueryMap Map<String, String> params);

    @GET("api/OrderGetAction")
    Call<ApiResponse<OrderShopGetRespData>> OrderGetAction(@QueryMap Map<String, String> params);

    @GET("api/SaleOrderGetTrack")
    Call<ApiResponse<SaleOrderGetTrackRespData>> SaleOrderGetTrack(@QueryMap Map<String, String> params);

    /**
     * Settlement is read through the query map and returns a SaleCartSettlement, the same model a
     * cart settlement screen would bind.
     */
    @GET("api/SettlementByOrderPreQuery")
    Call<ApiResponse<SaleCartSettlement>> SettlementByOrderPreQuery(@QueryMap Map<String, String> params);

    /**
     * The mall prepay call posts a PostCCBMallOrder body and returns its data as a String.
     */
    @POST("api/reqCCBMallPrePay")
    Call<ApiResponse<String>> reqCCBMallPrePay(@Body PostCCBMallOrder order);

    @GET("api/GetSaleOrderPreProducts")
    Call<ApiResponse<OrderPreProducts>> GetSaleOrderPreProducts(@QueryMap Map<String, String> params);

    /**
     * Deletion is a POST with a PostEditCart body; its reply data is untyped Object, like
     * SaleCartEdit.
     */
    @POST("api/DelSaleOrderPreProducts")
    Call<ApiResponse<Object>> DelSaleOrderPreProducts(@Body PostEditCart postEditCart);

    @GET("api/GetShopPointExchangeDetails")
    Call<ApiResponse<ShopPointExchangeDetails>> GetShopPointExchangeDetails(@QueryMap Map<String, String> params);

    @GET("api/WarehouseMessageShopGetList")
    Call<ApiResponse<WarehouseMessageShopGetListRespData>> WarehouseMessageShopGetList(@QueryMap Map<String, String> params);

    @GET("api/WarehouseMessageGetModel")
    Call<ApiResponse<WarehouseMessage>> WarehouseMessageGetModel(@QueryMap Map<String, String> params);

    /**
     * GetShopBillList and GetNoPayOrderList bind to the same ShopBillNoPayOrderList model, so one
     * parser serves both lists.
     */
    @GET("api/GetShopBillList")
    Call<ApiResponse<ShopBillNoPayOrderList>> GetShopBillList(@QueryMap Map<String, String> params);

    @GET("api/GetNoPayOrderList")
    Call<ApiResponse<ShopBillNoPayOrderList>> GetNoPayOrderList(@QueryMap Map<String, String> params);

    /**
     * Confirmation returns its data as an Integer, which is null when the reply carries no Data.
     */
    @GET("api/ShopConfirm")
    Call<ApiResponse<Integer>> ShopConfirm(@QueryMap Map<String, String> params);

    @GET("api/SaleSettleGetListActionGetModel")
    Call<ApiResponse<BillDetails>> SaleSettleGetListActionGetModel(@QueryMap Map<String, String> params);

    /**
     * Data is a list, which may be null when the server sends none.
     */
    @GET("api/WAdvertisementGetListModel")
    Call<ApiResponse<List<WAdvertisementGetListModelRespData>>> WAdvertisementGetListModel(@QueryMap Map<String, String> params);

    // 退货橱窗商品搜索 (KeyWord or BarCode)
    @GET("api/SaleBackProductSearch")
    Call<ApiResponse<List<WProductExt>>> SaleBackProductSearch(@QueryMap Map<String, String> params);

    /**
     * Sale-back info binds to SaleBackOrderList; parameters go in the query like the product
     * search above it.
     */
    @GET("api/GetSaleBackInfo")
    Call<ApiResponse<SaleBackOrderList>> GetSaleBackInfo(@QueryMap Map<String, String> params);

    /**
     * The response model's class name is PromotiaonActivityDetail and must be used as spelled.
     */
    @GET("api/GetPromotionActivityDetails")
    Call<ApiResponse<PromotiaonActivityDetail>> GetPromotionActivityDetails(@QueryMap Map<String, String> params);
}
