package com.calverel.order.rest.service;

import com.taltetro.core.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A reply with a body goes to onResponse(result, code, msg); no body, or a failed call, goes to
 * onFailure.
 */
public abstract class SimpleCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null) {
            onResponse(body, response.code(), response.message());
        } else {
            onFailure(call, new Exception("服务器异常：" + response.code()));
        }
    }

    /**
     * 通信成功
     *
     * @param result 数据信息
     * @param code   状态码
     * @param msg    服务端提示信息
     */
    public abstract void onResponse(T result, int code, String msg);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.e("request failed: " + t.getMessage());
    }
}
