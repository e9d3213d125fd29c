package standin;

/**
 * The path prefixes the stand-in server answers under, one per host or base URL of the app. The
 * test harness points the app's settings at server base + prefix.
 */
public final class Hosts {

    /** ApiAddresses.apiUrl: every Retrofit interface made by ApiClient.createService/createSessionService. */
    public static final String API = "/index.php/api/";
    /** ApiAddresses.orderUrl: ApiClient.createTimedService/createCachedService. */
    public static final String ORDER = "/index.php/order/";
    /** ApiAddresses.wxPayUrl is WXPAY + "TopicReward". */
    public static final String WXPAY = "/wxpay/";
    public static final String SHARE_TOPIC = "/share/topic/";
    public static final String ACTIVITY = "/activity/";
    /** ApiAddresses.statisticsUrl, the base of StatsReporter (app.js). */
    public static final String STATS = "/stats/";
    /** The account server (LoginClient's host, the register URLs): ACCOUNT + "api/simplelogin" … */
    public static final String ACCOUNT = "/account/";
    /** ApiAddresses.userIdUrl is UGC + "user/getid". */
    public static final String UGC = "/ugc/";
    /** The serverUrl of a transmission UploadTask is TRANSMISSION without its last slash. */
    public static final String TRANSMISSION = "/transmission/";
    /** Files the server hands out by URL (upgrade APKs …). */
    public static final String DOWNLOAD = "/download/";
    /**
     * The ad hosts of misc.ad.AdManager: logUrl, coverAdUrl, clientAdUrl and adExposureUrl are AD
     * + "savelog", "cover", "client" and "exposure".
     */
    public static final String AD = "/ad/";

    private Hosts() {
    }
}
