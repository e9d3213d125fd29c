/*
 * Describes one photo folder by name, path, cover and modification time, and owns the ordered list
 * of its photos.
 */
package com.tortemex.photopicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Model
 */
public class PhotoDirectory {

    private String name;
    private String path;
    private String cover;
    private long lastModified;
    private List<Photo> photos;


    /**
     * The photo list starts empty and is never reassigned, so getPhotos and getPhotoPaths never
     * see null.
     */
    public PhotoDirectory() {
        this.photos = new ArrayList<>();
    }

    /**
     * Folders are equal only when both path and name match, and hashCode combines the same two
     * fields: a path hash p and name hash n give 31*p + n.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof PhotoDirectory) {
            PhotoDirectory other = ((PhotoDirectory) o);
            return this.path.equals(other.path) && this.name.equals(other.name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = path.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Returns the live list, so callers adding to it change this folder.
     */
    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Paths come out in the same order as the photos.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public void addPhoto(int imageId, String imagePath) {
        photos.add(new Photo(imageId, imagePath));
    }
}
