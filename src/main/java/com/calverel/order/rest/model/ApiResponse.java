package com.calverel.order.rest.model;

/**
 * Server reply envelope. Flag "0" means success; Info carries the server message.
 */
public class ApiResponse<T> {

    private String Flag;
    private String Info;
    private T Data;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        this.Flag = flag;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        this.Info = info;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        this.Data = data;
    }

    public boolean isSuccessful() {
        return "0".equals(Flag);
    }
}
