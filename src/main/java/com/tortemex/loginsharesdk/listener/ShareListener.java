package com.tortemex.loginsharesdk.listener;

/**
 * The same listener under its other package name.
 */
public abstract class ShareListener extends com.tortemex.loginsharesdk.share.ShareListener {
}
