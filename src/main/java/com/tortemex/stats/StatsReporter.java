/*
 * Sends one usage-statistics request per report call. init builds a shared Retrofit instance from
 * the server address, and report turns a CommonInfo into a GET through StatsApi, running the
 * request on the io scheduler and its callbacks on the Android main thread. report reads the
 * static retrofit that init sets, so init has to run first.
 */
package com.tortemex.stats;

import android.content.Context;

import com.tortemex.commons.utils.Logger;
import com.tortemex.stats.api.StatsApi;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.EmptyResponseObject;

import okhttp3.OkHttpClient;

import rx.Observer;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class StatsReporter {

	/**
	 * Set only by init; report dereferences it and fails with a NullPointerException while it is
	 * still null.
	 */
	private static Retrofit retrofit=null;
	public static void init(Context context,String apiServer){
		retrofit = new Retrofit.Builder()
        .baseUrl(apiServer)
        .client(new OkHttpClient())
        .addConverterFactory(Retrofit2ConverterFactory.create()) 
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
	}
	
	public static void report(Context context,CommonInfo commonInfo){
		// A fresh StatsApi proxy is made on each call, and the nine CommonInfo fields are passed
		// in the order the interface declares its parameters.
		retrofit.create(StatsApi.class)
		.queryStats(commonInfo.getApp(),
				commonInfo.getOs(),
				commonInfo.getVersion(),
				commonInfo.getChannel(),
				commonInfo.getUserId(),
				commonInfo.getDeviceId(),
				commonInfo.getUa(),
				commonInfo.getNetwork(),
				commonInfo.getSession())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(new Observer(){
					@Override
					public void onCompleted() {
					}
		
					@Override
					public void onError(Throwable e) {
						Logger.error("stats",e);
					}
		
					@Override
					public void onNext(Object commonResult) {
						// Any reply is cast to EmptyResponseObject, the type StatsApi declares for
						// this call, and is only logged.
						handleResponse((EmptyResponseObject)commonResult);
					}

					public void handleResponse(EmptyResponseObject commonResult){
						Logger.info("stats","stat success");
					}
				});
	}
}
