/*
 * Holds the app's static HTTP stack: OkHttp clients and Retrofit instances that parse with
 * fastjson and return RxJava observables, plus factory methods that turn a service interface into
 * a proxy for a given base URL. The session client's interceptor adds the user's sid, the app
 * version and a platform code to every request. It logs each exchange with the sid removed, and
 * reads the whole response into a string so it can log it and pass it to LogoutChecker. It then
 * rebuilds the response around that string. Services made from the session and timed instances fix
 * their timeout at the first call.
 */
package com.tortemex.hystyle.core.di;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.utils.ApiAddresses;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    /**
     * This is created by the first createSessionService call and reused afterwards.
     */
    private static Retrofit sessionRetrofit;
    /**
     * Static fields initialise in textual order, so this must stay above apiRetrofit, which would
     * otherwise be built with a null client.
     */
    private static OkHttpClient sessionClient = buildSessionClient(15);
    /**
     * This client logs the exchange and checks for logout, but adds no query parameters.
     */
    public static OkHttpClient loggingClient = buildLoggingClient(15);
    public static OkHttpClient plainClient = new OkHttpClient();
    private static Retrofit apiRetrofit = new Retrofit.Builder().baseUrl(ApiAddresses.apiUrl).client
            (sessionClient).addConverterFactory(Retrofit2ConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    /**
     * Photo requests get 30 second timeouts and no interceptor, so they carry no sid and are never
     * checked for logout.
     */
    private static Retrofit picRetrofit = new Retrofit.Builder().baseUrl("http://photos.example/index.php/Index/").client(
            new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build()
    ).addConverterFactory(Retrofit2ConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();

    public static <T> T createService(Class<T> serviceClass) {
        return apiRetrofit.create(serviceClass);
    }

    /**
     * The timeout only counts on the first call. Calling with 60 and then with 10 gives two
     * services that both use 60 seconds.
     */
    public static <T> T createSessionService(Class<T> serviceClass, int timeout) {
        if (sessionRetrofit == null) {
            OkHttpClient client = buildSessionClient(timeout);
            sessionRetrofit = new Retrofit.Builder().baseUrl(ApiAddresses.apiUrl).client
                    (client).addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        }
        return sessionRetrofit.create(serviceClass);
    }

    public static <T> T createPicService(Class<T> serviceClass) {
        return picRetrofit.create(serviceClass);
    }

    public static <T> T createCachedService(Class<T> serviceClass) {
        // This shares timedRetrofit with createTimedService, so whichever runs first sets the
        // timeout for both.
        return createTimedService(serviceClass, 15);
    }

    public static <T> T createTimedService(Class<T> serviceClass, long timeout) {
        if (timedRetrofit == null) {
            OkHttpClient client = buildSessionClient(timeout);
            timedRetrofit = new Retrofit.Builder().baseUrl(ApiAddresses.orderUrl).client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create()).addCallAdapterFactory
                            (RxJavaCallAdapterFactory.create()).build();
        }
        return timedRetrofit.create(serviceClass);
    }

    private static Retrofit timedRetrofit;

    private static OkHttpClient buildSessionClient(long timeout) {
        return new OkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The sid is read from the "user" preferences on every request, so a
                        // logged-out user sends an empty sid.
                        String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
                        String softVer = DeviceUtils.getVersionName(GlobalConfig.getContext());

                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // addQueryParameter appends, so existing parameters stay; platform is
                        // always "2".
                        HttpUrl requestUrl = url.newBuilder().addQueryParameter("sid", sid).addQueryParameter
                                ("soft_ver", softVer).addQueryParameter("platform", "2").build();
                        // The sid is removed only from the logged copy; the request still sends
                        // it.
                        Logger.log("Request:" + requestUrl.newBuilder().removeAllQueryParameters("sid").build());

                        Request newRequest = request.newBuilder().url(requestUrl).build();
                        Response response = chain.proceed(newRequest);

                        //由于读出response后response中无剩余数据，所以重新构建一个response
                        String respStr = response.body().string();
                        Logger.log("Response:" + respStr);
                        // Constructing the checker is enough, since it posts itself to the main
                        // thread; it gets the URL without the added parameters.
                        new LogoutChecker(respStr, url.toString());
                        //返回重新构建的Response
                        MediaType contentType = response.body().contentType();
                        // The rebuilt body keeps the original content type, so Retrofit's
                        // converter parses the same string that was logged.
                        return response.newBuilder().body(ResponseBody.create(contentType, respStr)).build();
                    }
                }).build();
    }

    private static OkHttpClient buildLoggingClient(long timeout) {
        return new OkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // Rebuilding without changes leaves the URL exactly as the caller built
                        // it.
                        HttpUrl requestUrl = url.newBuilder().build();
                        Logger.log("Request:" + requestUrl);

                        Request newRequest = request.newBuilder().url(requestUrl).build();
                        Response response = chain.proceed(newRequest);

                        //由于读出response后response中无剩余数据，所以重新构建一个response
                        String respStr = response.body().string();
                        Logger.log("Response:" + respStr);
                        new LogoutChecker(respStr, url.toString());
                        //返回重新构建的Response
                        MediaType contentType = response.body().contentType();
                        return response.newBuilder().body(ResponseBody.create(contentType, respStr)).build();
                    }
                }).build();
    }
}
