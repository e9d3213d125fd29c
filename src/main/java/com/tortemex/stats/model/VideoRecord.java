/*
 * Holds one video record; toString hands format the tag video, then vid, aid, pdur and success.
 * pdur stays 0.0 when never set, while the string fields stay null.
 */
package com.tortemex.stats.model;

public class VideoRecord extends BaseRecord {

    private String vid;
    private String aid;
    private double pdur;
    private String success;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setPdur(double pdur) {
        this.pdur = pdur;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return format("video", vid, aid, pdur, success);
    }
}
