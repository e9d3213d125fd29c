/*
 * Retrofit declaration of a GET request to checkUpdate with three query parameters, whose response
 * arrives as an RxJava Observable of UpgradeInfo.
 */
package com.tortemex.upgrade.api;

import com.tortemex.upgrade.model.UpgradeInfo;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpgradeApi {
    @GET("checkUpdate")
    Observable<UpgradeInfo> requestUpgradeInfo(@Query("vc") String vc, @Query("platform") String sn, @Query("soft_ver") String ssp);
}
