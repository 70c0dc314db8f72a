/*
 * Holds one warehouse message. ID and Message can be reset, while the title, type and start time
 * are read-only.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 仓库消息
 */
public class WarehouseMessage implements Serializable {

    private String ID;
    private String Title; //标题
    /**
     * Holds HTML markup, so it must be shown through an HTML-aware view, not as plain text.
     */
    private String Message; //内容(HTML)
    private int MessageType; //0 通知, 1 促销, 2 其他
    /**
     * Kept as text; no parsing happens here.
     */
    private String BeginTime; //yyyy-MM-dd HH:mm:ss

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public int getMessageType() {
        return MessageType;
    }

    public String getBeginTime() {
        return BeginTime;
    }
}
