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

    public String getInfo() {
        return Info;
    }

    public T getData() {
        return Data;
    }

    public boolean isSuccessful() {
        return "0".equals(Flag);
    }
}
