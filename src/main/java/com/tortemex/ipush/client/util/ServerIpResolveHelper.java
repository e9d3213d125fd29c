/*
 * Chooses a server address for a host at random from its DNS results, caching them in preferences.
 * getIpList re-resolves only when no resolve time is stored or the stored one is over a day old,
 * and otherwise returns the cached comma-separated list. getRandomIp falls back to a built-in list
 * when nothing is cached.
 */
package com.tortemex.ipush.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class ServerIpResolveHelper {

	private static final String TAG = "ServerIpResolveHelper";

	private static final String BACK_UP_IP_LIST = "203.0.113.1,203.0.113.2,203.0.113.3,203.0.113.4,203.0.113.5,203.0.113.6";

	/**
	 * 86400 seconds, the cache lifetime.
	 */
	private static final long SECONDS_IN_A_DAY = 1 * 24 * 60 * 60;

	private static final String LAST_RESOLVE = "lastResolve2";
	private static final String CACHED_IP = "cachedIp2";
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Joins all resolved addresses with commas and drops the trailing comma.
	 */
	private static String nslookup(String host) throws UnknownHostException {
		StringBuffer ipListBuf = new StringBuffer();
		InetAddress[] addresses = InetAddress.getAllByName(host);
		if (addresses != null && addresses.length > 0) {
			for (int i = 0; i < addresses.length; i++) {
				ipListBuf.append(addresses[i].getHostAddress());
				ipListBuf.append(",");
			}
			ipListBuf.deleteCharAt(ipListBuf.length() - 1);
		}
		return ipListBuf.toString();
	}

	public static String getRandomIp(Context context,String host) {
		String ipListStr = getIpList(context,host);
		ipListStr = (ipListStr == null || ipListStr.length() == 0) ? BACK_UP_IP_LIST
				: ipListStr;
		final String[] ipListArr = ipListStr.split(",");
		String rst = null;
		if (ipListArr != null && ipListArr.length > 0) {
			// The index is floor(random × length) and so lies in 0..length-1; e.g. 3 entries and
			// 0.7 give index 2.
			int rint = (int) (Math.random() * ipListArr.length);
			rst = ipListArr[rint];
		}
		return rst;
	}

	/**
	 * Needs at least one entry, because an empty array makes index 0 out of bounds.
	 */
	public static String getRandomIp(String[] ipList) {
		int rint = (int) (Math.random() * ipList.length);
		return ipList[rint];
	}

	// ========= Private methods =========== //
	private static String getIpList(Context context ,String host) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		String lastResolve = sharedPreferences.getString(LAST_RESOLVE,null);
		Date now = new Date();
		if (lastResolve != null) {
			Date lastResolveDate;
			try {
				lastResolveDate = sdf.parse(lastResolve);
				// A parse failure is only logged, and the existing cache is returned unchanged.
				long secondsPassed = (now.getTime() - lastResolveDate.getTime()) / 1000;
				if (secondsPassed > SECONDS_IN_A_DAY) {
					Log.d(TAG, "Cached ip expired, resolve");
					resolvAndCacheIpList(sharedPreferences, now,host);
				}
			} catch (ParseException e) {
				Log.e(TAG, "ParseException." + e.getMessage());
			}
		} else {
			Log.d(TAG, "Resolve for the 1st time");
			resolvAndCacheIpList(sharedPreferences, now,host);
		}
		return sharedPreferences.getString(CACHED_IP, null);
	}

	private static void resolvAndCacheIpList(SharedPreferences sharedPreferences,Date date,String host) {
		Editor editor = sharedPreferences.edit();
		String now = sdf.format(date);
		// The new time is only committed together with a successful lookup, so a failed lookup
		// records nothing and the next call tries again.
		editor.putString(LAST_RESOLVE, now);
		try {
			String ips = nslookup(host);
			if (ips != null) {
				editor.putString(CACHED_IP, ips);
			}
			editor.commit();
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHost(nslookup)." + e.getMessage());
		}
	}

}
