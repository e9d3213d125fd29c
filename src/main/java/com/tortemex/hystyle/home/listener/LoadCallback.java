/*
 * Delivers a loaded result with the next page number, or a failure.
 */
package com.tortemex.hystyle.home.listener;

public interface LoadCallback {
    void onLoaded(Object result, int nextPage);

    void onFailed(Throwable throwable);
}
