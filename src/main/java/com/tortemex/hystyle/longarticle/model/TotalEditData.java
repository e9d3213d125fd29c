/*
 * Holds a whole rich text draft: its cover, title, tags, body blocks, ids, preview fields and
 * creation time. It can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the fields in the same fixed order, because nothing
 * else links the two.
 */
package com.tortemex.hystyle.longarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 富文本编辑的所有数据
 */
public class TotalEditData implements Parcelable {

    private String longArticleId;
    private String preview_image_path;
    private String preview_text;
    private LongArticleCoverData cover;
    private String title;
    private List<String> tags;

    /**
     * Body blocks in display order. The publish model reads each entry's rich type, text, image
     * path and size, and replaces image paths with uploaded ids in place.
     */
    private List<EditData> body;
    private long create_time;


    public List<EditData> getBody() {
        return body;
    }

    public void setBody(List<EditData> body) {
        this.body = body;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }


    public String getLongArticleId() {
        return longArticleId;
    }

    public void setLongArticleId(String longArticleId) {
        this.longArticleId = longArticleId;
    }

    public String getPreview_image_path() {
        return preview_image_path;
    }

    public void setPreview_image_path(String preview_image_path) {
        this.preview_image_path = preview_image_path;
    }

    public String getPreview_text() {
        return preview_text;
    }

    public void setPreview_text(String preview_text) {
        this.preview_text = preview_text;
    }

    public LongArticleCoverData getCover() {
        return cover;
    }

    public void setCover(LongArticleCoverData cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because a Parcel carries
        // no field names. A new field has to be added at the same position in both.
        dest.writeTypedList(this.body);
        dest.writeLong(this.create_time);
        dest.writeString(this.longArticleId);
        dest.writeString(this.preview_image_path);
        dest.writeString(this.preview_text);
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.title);
        dest.writeStringList(this.tags);
    }

    public TotalEditData() {
    }

    protected TotalEditData(Parcel in) {
        // createTypedArrayList and createStringArrayList return null when a null list was written,
        // so body and tags can be null after unparceling.
        this.body = in.createTypedArrayList(EditData.CREATOR);
        this.create_time = in.readLong();
        this.longArticleId = in.readString();
        this.preview_image_path = in.readString();
        this.preview_text = in.readString();
        // The cover's class loader is passed so that the nested Parcelable can be created when it
        // is read.
        this.cover = in.readParcelable(LongArticleCoverData.class.getClassLoader());
        this.title = in.readString();
        this.tags = in.createStringArrayList();
    }

    public static final Creator<TotalEditData> CREATOR = new Creator<TotalEditData>() {
        @Override
        public TotalEditData createFromParcel(Parcel source) {
            return new TotalEditData(source);
        }

        @Override
        public TotalEditData[] newArray(int size) {
            return new TotalEditData[size];
        }
    };
}
