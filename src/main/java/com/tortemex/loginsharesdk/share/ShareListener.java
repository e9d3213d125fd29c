/*
 * Base callback for ShareHelper outcomes; subclasses must implement error and cancel, while
 * success needs no override because onComplete does nothing by default.
 */
package com.tortemex.loginsharesdk.share;

import cn.sharesdk.framework.Platform;

/**
 * Outcome of a share, on the main thread. Success goes to onSuccess, which hands on to
 * onComplete; override either.
 */
public abstract class ShareListener {

    /**
     * An override of onSuccess that skips super stops onComplete from running.
     */
    public void onSuccess(Platform platform) {
        onComplete(platform);
    }

    public void onComplete(Platform platform) {
    }

    public abstract void onError(Platform platform);

    public abstract void onCancel(Platform platform);
}
