/*
 * A plain holder for one share panel entry, built in code through the three-argument constructor.
 * Nothing here reads JSON or saves data.
 */
package com.tortemex.hystyle.home.model.share;

/**
 * 分享面板中的一项: 图标, 标题, 类型, 是否选中 (收藏)
 */
public class ShareModel {
    private int imageId;
    private String title;
    private int type;
    /**
     * Starts false and changes only through setIsChecked.
     */
    private boolean isChecked;

    public ShareModel() {
    }

    /**
     * The checked state is not part of construction and must be set afterwards.
     */
    public ShareModel(int imageId, String title, int type) {
        this.imageId = imageId;
        this.title = title;
        this.type = type;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
