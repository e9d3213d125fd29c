// Stand-in for the old WeChat SDK's BaseResp (a response from WeChat; type 5 is pay).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
