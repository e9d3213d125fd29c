/*
 * Builds a province, city and district lookup from the bundled asset global.json and passes it to
 * an UploadCallback. The root JSON object holds a provinces array plus child lists keyed by each
 * parent's divisionCode, so every level is fetched from that same root object by code. A filled
 * result goes to onUploaded, and a missing or empty provinces array goes to onComplete. An empty
 * asset or unparseable JSON returns with no callback at all.
 */
package com.tortemex.hystyle.own.misc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.AssetReader;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.own.callback.UploadCallback;

import java.util.HashMap;

public class CityLoader {

    /**
     * Runs synchronously on the calling thread. A null callback is accepted on both paths that
     * notify.
     */
    public static void loadCityData(Context ctx, UploadCallback callback) {
        HashMap<String, String[]> cityData = new HashMap<>();
        HashMap<String, String[]> regionData = new HashMap<>();
        String data;
        data = AssetReader.readAsset(ctx, "global.json");
        if (TextUtils.isEmpty(data))
            return;
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(data);
        } catch (Exception e) {
            Logger.error("CityUtils", "Exception", e);
            // Setting this to null makes the check below skip everything, so a parse error ends
            // the call after logging, with no callback.
            jsonObject = null;
        }
        if (jsonObject != null) {
            JSONArray jsonProvinceArray = jsonObject.getJSONArray("provinces");
            if (jsonProvinceArray != null && jsonProvinceArray.size() > 0) {
                // Every province gets a slot in JSON order, even one without a city list, which
                // therefore gets no cityData entry.
                String[] provinceArray = new String[jsonProvinceArray.size()];
                for (int i = 0; i < jsonProvinceArray.size(); i++) {
                    JSONObject jsonProvince = jsonProvinceArray.getJSONObject(i);
                    String provinceName = jsonProvince.getString("divisionName");
                    provinceArray[i] = provinceName;
                    String provinceCode = jsonProvince.getString("divisionCode");
                    // Cities are not nested inside the province object; they are read from the
                    // root key equal to the province's divisionCode.
                    JSONArray jsonCityArray = jsonObject.getJSONArray(provinceCode);
                    if (jsonCityArray != null && jsonCityArray.size() > 0) {
                        String[] cityArray = new String[jsonCityArray.size()];
                        for (int j = 0; j < jsonCityArray.size(); j++) {
                            JSONObject jsonCity = jsonCityArray.getJSONObject(j);
                            String cityName = jsonCity.getString("divisionName");
                            String cityCode = jsonCity.getString("divisionCode");
                            String isLeaf = jsonCity.getString("isLeaf");
                            cityArray[j] = cityName;
                            // 非叶子节点：读取下级区县
                            if (!TextUtils.isEmpty(isLeaf) && "0".equals(isLeaf)) {
                                JSONArray regionArray = jsonObject.getJSONArray(cityCode);
                                if (regionArray != null && regionArray.size() > 0) {
                                    String[] regions = new String[regionArray.size()];
                                    for (int k = 0; k < regionArray.size(); k++) {
                                        JSONObject jsonRegion = regionArray.getJSONObject(k);
                                        regions[k] = jsonRegion.getString("divisionName");
                                    }
                                    // Keyed by city name alone, so same-named cities in different
                                    // provinces share one entry and the later one wins.
                                    regionData.put(cityName, regions);
                                }
                            // 叶子节点：没有下级
                            } else if (!TextUtils.isEmpty(isLeaf) && "1".equals(isLeaf)) {
                                regionData.put(cityName, null);
                            }
                        }
                        cityData.put(provinceName, cityArray);
                    }
                }
                if (callback != null)
                    callback.onUploaded(provinceArray, cityData, regionData);
            } else {
                if (callback != null)
                    callback.onComplete();
            }

        }

    }

}
