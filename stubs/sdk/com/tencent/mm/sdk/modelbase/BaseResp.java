package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base (the SDK is not served by any registry).
 * errCode 0 means success.
 */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();

    public abstract boolean checkArgs();
}
