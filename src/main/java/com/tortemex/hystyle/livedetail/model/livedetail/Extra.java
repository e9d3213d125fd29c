/*
 * Carries the extra sub-object of a live entry: fastjson fills it through the @JSONField names,
 * and it also implements Parcelable so it can pass through an Android Parcel. writeToParcel writes
 * the fields in a fixed sequence, the protected Parcel constructor reads them back in that same
 * sequence, and CREATOR routes unmarshalling to that constructor. The two sequences must stay
 * aligned, because adding, removing or reordering a field on one side only shifts every later
 * read.
 */
package com.tortemex.hystyle.livedetail.model.livedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class Extra implements Parcelable {
    @JSONField(name = "guests_name")
    private String guestsName;

    @JSONField(name = "vurl")
    private String vurl;

    @JSONField(name = "videoLive")
    private String videoLive;

    @JSONField(name = "vpic")
    private String vpic;

    @JSONField(name = "online_support")
    private String onlineSupport;

    @JSONField(name = "auto_sync_lroom_id")
    private String autoSyncLroomId;

    @JSONField(name = "lcat_spread_txt")
    private String lcatSpreadTxt;

    @JSONField(name = "lcat_spread_url")
    private String lcatSpreadUrl;

    @JSONField(name = "spread_link_type")
    private String spreadLinkType;

    @JSONField(name = "custom_type")
    private String customType;

    @JSONField(name = "other_live_url")
    private String otherLiveUrl;

    @JSONField(name = "label_pic")
    private String labelPic;

    /**
     * Holds the o_hosts array as Ohosts elements; it is the only field that is not a string and
     * the only one written with writeList.
     */
    @JSONField(name = "o_hosts")
    private ArrayList<Ohosts> oHosts;

    @JSONField(name = "isback")
    private String isback;

    public ArrayList<Ohosts> getoHosts() {
        return oHosts;
    }

    public void setoHosts(ArrayList<Ohosts> oHosts) {
        this.oHosts = oHosts;
    }

    public String getGuestsName() {
        return guestsName;
    }

    public void setGuestsName(String guestsName) {
        this.guestsName = guestsName;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getVideoLive() {
        return videoLive;
    }

    public void setVideoLive(String videoLive) {
        this.videoLive = videoLive;
    }

    public String getVpic() {
        return vpic;
    }

    public void setVpic(String vpic) {
        this.vpic = vpic;
    }

    public String getOnlineSupport() {
        return onlineSupport;
    }

    public void setOnlineSupport(String onlineSupport) {
        this.onlineSupport = onlineSupport;
    }

    public String getAutoSyncLroomId() {
        return autoSyncLroomId;
    }

    public void setAutoSyncLroomId(String autoSyncLroomId) {
        this.autoSyncLroomId = autoSyncLroomId;
    }

    public String getLcatSpreadTxt() {
        return lcatSpreadTxt;
    }

    public void setLcatSpreadTxt(String lcatSpreadTxt) {
        this.lcatSpreadTxt = lcatSpreadTxt;
    }

    public String getLcatSpreadUrl() {
        return lcatSpreadUrl;
    }

    public void setLcatSpreadUrl(String lcatSpreadUrl) {
        this.lcatSpreadUrl = lcatSpreadUrl;
    }

    public String getSpreadLinkType() {
        return spreadLinkType;
    }

    public void setSpreadLinkType(String spreadLinkType) {
        this.spreadLinkType = spreadLinkType;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getOtherLiveUrl() {
        return otherLiveUrl;
    }

    public void setOtherLiveUrl(String otherLiveUrl) {
        this.otherLiveUrl = otherLiveUrl;
    }

    public String getLabelPic() {
        return labelPic;
    }

    public void setLabelPic(String labelPic) {
        this.labelPic = labelPic;
    }

    public String getIsback() {
        return isback;
    }

    public void setIsback(String isback) {
        this.isback = isback;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: twelve strings, then the host list, then isback, and
        // the Parcel constructor reads them in exactly this order.
        dest.writeString(this.guestsName);
        dest.writeString(this.vurl);
        dest.writeString(this.videoLive);
        dest.writeString(this.vpic);
        dest.writeString(this.onlineSupport);
        dest.writeString(this.autoSyncLroomId);
        dest.writeString(this.lcatSpreadTxt);
        dest.writeString(this.lcatSpreadUrl);
        dest.writeString(this.spreadLinkType);
        dest.writeString(this.customType);
        dest.writeString(this.otherLiveUrl);
        dest.writeString(this.labelPic);
        // writeList sends each element through Parcel.writeValue and writes a null list as a
        // length of -1.
        dest.writeList(this.oHosts);
        dest.writeString(this.isback);
    }

    /**
     * Kept next to the Parcel constructor so the class still has a public no-argument constructor
     * for fastjson bean binding.
     */
    public Extra() {
    }

    /**
     * Mirrors writeToParcel, since each readString takes the next value written, so the two must
     * match field for field.
     */
    protected Extra(Parcel in) {
        this.guestsName = in.readString();
        this.vurl = in.readString();
        this.videoLive = in.readString();
        this.vpic = in.readString();
        this.onlineSupport = in.readString();
        this.autoSyncLroomId = in.readString();
        this.lcatSpreadTxt = in.readString();
        this.lcatSpreadUrl = in.readString();
        this.spreadLinkType = in.readString();
        this.customType = in.readString();
        this.otherLiveUrl = in.readString();
        this.labelPic = in.readString();
        // A new list is allocated because readList adds into an existing list; when the written
        // length is -1 it adds nothing, so a null list comes back empty rather than null.
        this.oHosts = new ArrayList<Ohosts>();
        // The Ohosts class loader is passed so readValue can find the element type while
        // unmarshalling.
        in.readList(this.oHosts, Ohosts.class.getClassLoader());
        this.isback = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Extra instances from a Parcel.
     */
    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Extra[size];
        }
    };
}
