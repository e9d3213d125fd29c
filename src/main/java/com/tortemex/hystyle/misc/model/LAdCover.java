/*
 * Serializable cover-ad record with a local file path, a duration text, a position id and
 * AdCoverModle's Link and AdAction. Both nested objects start non-null.
 */
package com.tortemex.hystyle.misc.model;

import java.io.Serializable;

public class LAdCover implements Serializable {
    public String localPath;
    public String duration;
    public AdCoverModle.Link link = new AdCoverModle.Link();
    public String positionId;
    public AdCoverModle.AdAction adAction = new AdCoverModle.AdAction();

    /**
     * Parses duration and returns 3 when it is null or not a plain integer. For example, "5" gives
     * 5 and "5s" gives 3.
     */
    public int getDuration() {
        int time = 3;
        try {
            time = Integer.parseInt(duration);
        } catch (Exception e) {
        }
        return time;
    }
}
