/*
 * Holds the result of an avatar upload: a status code, an original image URL and a data string,
 * each reachable through a plain getter and setter pair.
 */
package com.tortemex.hystyle.login.model;

public class UploadAvatarBean{

    /**
     * Package-private like the other fields; it stays 0 until something sets it.
     */
    int code;
    String imgOrigurl;
    String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getImgOrigurl() {
        return imgOrigurl;
    }

    public void setImgOrigurl(String imgOrigurl) {
        this.imgOrigurl = imgOrigurl;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
