/*
 * Serializable photo record passed between activities in intent extras and identified by its file
 * path.
 */
package com.tortemex.photopicker.model;

import java.io.Serializable;

/**
 * Data Model
 */
public class Photo implements Serializable {

    private int index;
    private String path;
    private int height;
    private int width;

    /**
     * Width and height stay 0 until set.
     */
    public Photo(int index, String path) {
        this.index = index;
        this.path = path;
    }

    public Photo() {

    }

    /**
     * Two photos are equal when their paths match; index, width and height are ignored, so a
     * selected list finds a photo by path alone.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else if (o instanceof Photo) {
            Photo other = (Photo) o;
            return this.path.equals(other.path);
        }

        return false;
    }

    /**
     * The hash is derived from the path, matching equals. A null path hashes to 0.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
