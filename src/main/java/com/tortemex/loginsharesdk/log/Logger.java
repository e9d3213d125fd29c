/*
 * Wraps android.util.Log behind one static level threshold: info logs while level is at most 2,
 * debug at most 4 and error at most 5, so the default 0 logs all three.
 */
package com.tortemex.loginsharesdk.log;

public class Logger {

private static int level = 0;
private static String tag = "LogUtil";

public  static void setLevel(int level) {
	Logger.level = level ;
}
public final static void info(String tag, String msg) {
	if (level <= 2) {
		android.util.Log.i(tag, msg);
	}
}
public final static void debug(String tag, String msg) {
	if (level <= 4) {
		android.util.Log.d(tag, msg);
	}
}
public final static void error(String tag, String msg, Throwable t) {
	if (level <= 5) {
		android.util.Log.e(tag, msg,t);
	}
}
}
