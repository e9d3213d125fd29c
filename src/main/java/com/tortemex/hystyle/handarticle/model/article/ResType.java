/*
 * Says whether a decoration's file is read from assets or from a local file.
 */
package com.tortemex.hystyle.handarticle.model.article;

/**
 * Where a decoration's file is read from: the app's assets or a file on the device.
 */
public enum ResType {
    ASSETS,
    LOCAL
}
