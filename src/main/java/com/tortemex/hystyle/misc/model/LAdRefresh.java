/*
 * Serializable pairing of one AdGifModle.ADMaterial with a local path and position id.
 */
package com.tortemex.hystyle.misc.model;

import java.io.Serializable;

public class LAdRefresh implements Serializable {
    public AdGifModle.ADMaterial adMaterial;

    public String localPath;
    public String positionId;
}
