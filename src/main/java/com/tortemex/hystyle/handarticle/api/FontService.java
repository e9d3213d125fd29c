package com.tortemex.hystyle.handarticle.api;

import com.tortemex.hystyle.handarticle.model.fontlist.FontObject;

import rx.Observable;

import retrofit2.http.POST;

/**
 * 手账字体
 */
public interface FontService {

    /**
     * 可下载的字体列表 (ApiAddresses.fontListUrl)
     */
    @POST("GetFontList")
    Observable<FontObject> getFontList();
}
