/*
 * Declares Retrofit endpoints returning RxJava Observables; each POSTs to a path that already
 * carries platform=2 and sends its arguments as URL query parameters.
 */
package com.tortemex.hystyle.misc.api;

import com.tortemex.hystyle.misc.model.EmptyObject;
import com.tortemex.hystyle.misc.model.PatchVerObject;
import com.tortemex.hystyle.misc.model.StartPicsObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MiscApi {
    /**
     * 修复包版本信息接口
     */
    @POST("getRepaire?platform=2")
    Observable<PatchVerObject> getPatchVersion(@Query("soft_ver") String softVer, @Query("patch_ver") String patchVer);

    /**
     * 设备信息提交
     */
    @POST("DeviceEdit?platform=2")
    Observable<EmptyObject> editDevice(@Query("id") String type, @Query("token") String remoteId, @Query("soft_ver") String customId, @Query("system_ver") String systemVer, @Query("sid") String pagetype, @Query("uid") String pageNo);

    /**
     * 启动页接口
     */
    @POST("startpic?platform=2")
    Observable<StartPicsObject> getStartPics(@Query("wh") String size, @Query("soft_ver") String version);
}
