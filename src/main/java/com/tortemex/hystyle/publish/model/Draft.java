/*
 * Holds one saved draft as a LitePal record and as a Parcelable, so the same object can be stored
 * in the local database and passed between Android components. The parcel constructor and
 * writeToParcel copy all sixteen fields in one fixed order, and the two must stay in step. The
 * remaining methods are plain accessors with no checks or side effects, so any value, including
 * null strings, is stored as given.
 */
package com.tortemex.hystyle.publish.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class Draft extends DataSupport implements Parcelable {

    /**
     * These constants are the type codes declared for drafts; setType does not check against them
     * and stores any int it receives.
     */
    public static final int DRAFT_TYPE_PIC_TEXT = 17;
    public static final int DRAFT_TYPE_LONG_TEXT = 18;
    public static final int DRAFT_TYPE_HAND_TEXT = 19;
    public static final int DRAFT_TYPE_COMMENT_TOPIC = 20;
    public static final int DRAFT_TYPE_COMMENT_LONG = 21;
    public static final int DRAFT_TYPE_COMMENT_HAND = 22;
    public static final int DRAFT_TYPE_CONTENT_EMPTY = 153;
    private String coverpic;
    private String picturesString;
    private String content;
    private String content2;
    private String tagsString;
    private long createtime;
    private long updatetime;
    private int type;
    private String userid;
    /**
     * LitePal treats a field named id as the record's primary key, so this value links a Draft
     * object to its database row.
     */
    private long id;
    private String topicId;
    private String recid;
    private String reuid;
    private String repid;
    private String topicTitle;
    private String reuserName;


    /**
     * Android uses this creator to rebuild Drafts from a Parcel; createFromParcel delegates to the
     * parcel constructor and newArray only allocates an empty typed array.
     */
    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel parcel) {
            return new Draft(parcel);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: five strings, two longs, an
     * int, a string, a long, then six strings. A field added, removed or reordered on only one
     * side shifts every later read onto the wrong value or type.
     */
    public Draft(Parcel parcel) {
        coverpic = parcel.readString();
        picturesString = parcel.readString();
        content = parcel.readString();
        content2 = parcel.readString();
        tagsString = parcel.readString();
        createtime = parcel.readLong();
        updatetime = parcel.readLong();
        type = parcel.readInt();
        userid = parcel.readString();
        id = parcel.readLong();
        topicId = parcel.readString();
        recid = parcel.readString();
        reuid = parcel.readString();
        repid = parcel.readString();
        topicTitle = parcel.readString();
        reuserName = parcel.readString();
    }

    /**
     * Returns 0 because the parcel holds only strings and numbers and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(coverpic);
        parcel.writeString(picturesString);
        parcel.writeString(content);
        parcel.writeString(content2);
        parcel.writeString(tagsString);
        parcel.writeLong(createtime);
        parcel.writeLong(updatetime);
        parcel.writeInt(type);
        parcel.writeString(userid);
        parcel.writeLong(id);
        parcel.writeString(topicId);
        parcel.writeString(recid);
        parcel.writeString(reuid);
        parcel.writeString(repid);
        parcel.writeString(topicTitle);
        parcel.writeString(reuserName);
    }

    /**
     * LitePal needs a no-argument constructor to create objects from query results, and callers
     * use it to build a new draft before filling it through setters.
     */
    public Draft() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPicturesString() {
        return picturesString;
    }

    public void setPicturesString(String picturesString) {
        this.picturesString = picturesString;
    }

    public String getTagsString() {
        return tagsString;
    }

    public void setTagsString(String tagsString) {
        this.tagsString = tagsString;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getReuid() {
        return reuid;
    }

    public void setReuid(String reuid) {
        this.reuid = reuid;
    }

    public String getRepid() {
        return repid;
    }

    public void setRepid(String repid) {
        this.repid = repid;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getReuserName() {
        return reuserName;
    }

    public void setReuserName(String reuserName) {
        this.reuserName = reuserName;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }
}
