/*
 * Plain bean holding three strings: code, imgOrigurl and data. Each is read and written through
 * its own getter and setter, with no checks or defaults, so any field that is never set stays
 * null.
 */
package com.tortemex.hystyle.own.model;

public class UploadImg {

    private String code;
    private String imgOrigurl;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
