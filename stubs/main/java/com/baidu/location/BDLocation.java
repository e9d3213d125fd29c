// Stand-in for Baidu's BDLocation: a result without a fix (type TypeServerError, no address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    public int getLocType() {
        return TypeServerError;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    /**
     * Always zero, unlike Baidu's, which returns the fix's coordinates.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
