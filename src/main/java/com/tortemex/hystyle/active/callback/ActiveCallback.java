/*
 * Callback contract through which an asynchronous operation reports a numeric result code and a
 * message.
 */
package com.tortemex.hystyle.active.callback;

public interface ActiveCallback {
    /**
     * 执行结果
     * <p />
     * @param result 结果码
     * @param msg 返回信息
     */
    void onResult(int result, String msg);
}
