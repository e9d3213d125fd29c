/*
 * Listens for Baidu location results and, on the first usable fix (GPS, network, offline or
 * cached), saves province, city, district, coordinates, country and a millisecond timestamp in the
 * "location" preferences. AdManager.fetchRefreshAd reads these same keys and sends the place names
 * only while that timestamp is under an hour old. After saving, it reports "province:city" to the
 * stats service and stops the location client.
 */
package com.tortemex.hystyle.misc.ad;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.LocationRecord;

public class LocationReceiver implements BDLocationListener {
    private Context context;
    private LocationClient locationClient;

    /**
     * The client is kept only so it can be stopped once a fix has been saved.
     */
    public LocationReceiver(Context context, LocationClient locationClient) {
        this.context = context;
        this.locationClient = locationClient;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Logger.d("LocationManager", "---start---");
        // On a null location or any result that is not a fix nothing is saved, and the client is left
        // running so it can deliver another result.
        if (location == null || !isValidFix(location.getLocType())) {
            Logger.e("LocationManager", "can't get location");
            return;
        }
        Logger.d("LocationManager", "---start---");
        saveLocation(location);
        // Stops after the first saved fix; setting the field to null means a later callback never
        // stops the client a second time.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Any other type, such as a server or permission error, counts as no fix.
     */
    private static boolean isValidFix(int locType) {
        return locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation
                || locType == BDLocation.TypeCacheLocation;
    }

    /**
     * Province, city and district are normalized so that null, empty or the literal "null" become
     * ""; country is stored as received.
     */
    private void saveLocation(BDLocation location) {
        String province = location.getProvince();
        String city = location.getCity();
        String street = location.getDistrict();
        if ("null".equals(province) || TextUtils.isEmpty(province))
            province = "";
        if ("null".equals(city) || TextUtils.isEmpty(city))
            city = "";
        if ("null".equals(street) || TextUtils.isEmpty(street))
            street = "";
        Logger.d("province=" + province + "--city=" + city + "--district=" + street);
        PreferenceUtils.put(context, "location", "province", province);
        PreferenceUtils.put(context, "location", "city", city);
        // The district is saved under the key "street".
        PreferenceUtils.put(context, "location", "street", street);
        PreferenceUtils.put(context, "location", "lat", location.getLatitude());
        PreferenceUtils.put(context, "location", "lon", location.getLongitude());
        PreferenceUtils.put(context, "location", "country", location.getCountry());
        // Stored as a string of milliseconds, which fetchRefreshAd parses with Long.parseLong.
        PreferenceUtils.put(context, "location", "lastTime", (System.currentTimeMillis() + ""));
        com.tortemex.stats.model.LocationRecord locationRecord = new LocationRecord();
        // E.g. province "P" and city "C" give "P:C"; two blanks give ":".
        locationRecord.setCity(province+":"+city);
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(context, locationRecord);
        StatsReporter.report(context, commonInfo);
    }
}
