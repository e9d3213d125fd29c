/*
 * Keeps every server endpoint in public static mutable fields, set to test values when the class
 * loads. switchEnvironment overwrites them as a group for a named environment, then rebuilds the
 * fields derived from apiUrl. Any code reading these fields sees the test values until
 * switchEnvironment has run, so it must be called early, before the first request is built.
 */
package com.tortemex.hystyle.utils;

import com.tortemex.commons.utils.Logger;

/**
 * Api接口
 */
public class ApiAddresses {

    private static String TAG="ApiAddressUtils";

    //测试
    public static String baseHost = "http://10.21.6.36:8080/index.php/";
    /**
     * Built from baseHost once, at class load; later changes come only from switchEnvironment and
     * never from baseHost.
     */
    public static String apiUrl = baseHost + "api/";
    public static String wxPayUrl  = "http://10.21.6.36:8080/wxpay/TopicReward";
    public static String orderUrl  = baseHost +"order/";
    //测试环境，分享地址
    public static String shareTopicUrl = "http://10.21.6.36:8080/share/topic/";

    //统计测试地址
    public static String statisticsUrl = "http://stats.app.example/";

    public static String appName="ShiZhuangTest";

    public static String activityUrl = "http://www.app.example/activity/";

    public static String siteUrl = "http://www.app.example/";

    public static String rootUrl = "http://10.21.6.36:8080/";

    /**
     * watchUrl, urlWatchUrl and fontListUrl are derived from apiUrl, and switchEnvironment must
     * rebuild all three after changing apiUrl, or they keep the old host.
     */
    public static String watchUrl= apiUrl+"watchWatch";
    public static String urlWatchUrl = apiUrl+"urlWatch";//埋点测试地址

    public static String authCodeUrl = "http://10.32.26.70/index.php/public/authcode";

    public static String sendSmsUrl  = "http://10.32.26.70/api/sendmsg";//发送验证码

    public static String mobileRegisterUrl  = "http://10.32.26.70/api/mobileregister";//手机号注册
    //用户分配
    public static String userIdUrl   = "http://ugc.app.example/user/getid";

    //获取字体大小设置列表
    public static String fontListUrl = apiUrl + "GetFontList";

    /**
     * Accepts "dev10", "release" or "appTest" and matches them exactly and case-sensitively. Any
     * other value, including null, changes none of the base URLs, but the derived URLs are still
     * rebuilt from the current apiUrl. The order matters: the branches first set apiUrl, and the
     * lines after them then derive watchUrl, urlWatchUrl and fontListUrl from it.
     */
    public static void switchEnvironment(String env){
        // The literal is on the left of equals, so a null env is compared safely and simply falls
        // through every branch.
        if("dev10".equals(env)){

            //测试环境服务器
            apiUrl = "http://10.21.6.36:8080/index.php/api/";
            orderUrl  = "http://10.21.6.36:8080/index.php/order/";
            shareTopicUrl = "http://10.21.6.36:8080/share/topic/";
            userIdUrl   = "http://ugc-dev.app.example/user/getid";
            activityUrl = "http://10.21.6.36:8080/activity/";
            siteUrl = "http://10.21.6.36:8080/";

            authCodeUrl = "http://10.32.26.70/index.php/public/authcode";
            sendSmsUrl = "http://10.32.26.70/api/sendmsg";
            mobileRegisterUrl = "http://10.32.26.70/api/mobileregister";

            wxPayUrl  = "http://10.21.6.36:8080/wxpay/TopicReward";

            rootUrl = "http://10.21.6.36:8080/";

        }else  if ( "release".equals(env)){
            // The release and appTest branches assign identical values, so switching between those
            // two changes nothing.
            apiUrl = "http://www.app.example/index.php/api/";
            orderUrl  = "http://www.app.example/index.php/order/";
            shareTopicUrl = "http://www.app.example/share/topic/";
            userIdUrl = "http://ugc.app.example/user/getid";
            // Only release and appTest set appName. Calling dev10 after one of them leaves the
            // release name in place, because this branch does not reset it.
            appName="ShiZhuang";
            activityUrl = "http://www.app.example/activity/";
            siteUrl = "http://www.app.example/";

            authCodeUrl = "https://id.app.example/index.php/public/authcode";
            sendSmsUrl  = "https://id.app.example/api/sendmsg";
            mobileRegisterUrl  = "https://id.app.example/api/mobileregister";

            wxPayUrl  = "http://www.app.example/wxpay/TopicReward";

            rootUrl = "http://www.app.example/";

        }else  if ( "appTest".equals(env)){
            apiUrl = "http://www.app.example/index.php/api/";
            orderUrl  = "http://www.app.example/index.php/order/";
            shareTopicUrl = "http://www.app.example/share/topic/";
            userIdUrl = "http://ugc.app.example/user/getid";
            appName="ShiZhuang";
            activityUrl = "http://www.app.example/activity/";
            siteUrl = "http://www.app.example/";

            authCodeUrl = "https://id.app.example/index.php/public/authcode";
            sendSmsUrl  = "https://id.app.example/api/sendmsg";
            mobileRegisterUrl  = "https://id.app.example/api/mobileregister";

            wxPayUrl  = "http://www.app.example/wxpay/TopicReward";

            rootUrl = "http://www.app.example/";
        }
        // These logs run for every env value, including unknown ones, and show the apiUrl and
        // shareTopicUrl that are now in effect.
        Logger.log(TAG,"domain="+ApiAddresses.apiUrl);
        Logger.log(TAG,"Share_Link_Test="+shareTopicUrl);

        //刷新域名
        refreshFontListUrl();
        watchUrl = apiUrl + "watchWatch";
        urlWatchUrl = apiUrl + "urlWatch";
    }

    /**
     * Kept apart from the watch URLs; switchEnvironment calls it before rebuilding those.
     */
    private static void refreshFontListUrl(){
        fontListUrl = apiUrl + "GetFontList";
    }

}
