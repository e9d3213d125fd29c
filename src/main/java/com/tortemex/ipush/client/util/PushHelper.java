/*
 * Stores the push client's settings and counters as preferences and builds notifications. It keeps
 * the last message id per source type, split by debug mode, so that repeated messages can be
 * rejected. It also holds the service state, heartbeat flag and interval, tags, notification and
 * receiver switches, and the last app version for first-run checks. sendNotification always
 * broadcasts a message and, when notifications are on, also posts a system notification that
 * starts EventService.
 */
package com.tortemex.ipush.client.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.tortemex.ipush.client.model.MsgModel;
import com.tortemex.ipush.client.service.EventService;
import com.tortemex.ipush.client.service.PushService.State;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All values live in the "com.tortemex.ipush" preferences. commit writes synchronously and returns
 * whether it succeeded.
 */
public class PushHelper {

	/**
	 * Counter for PendingIntent request codes and notification ids. Each sendNotification takes
	 * two values, e.g. 2 and 3 on the first call, so notifications do not share an intent. It
	 * starts again at 1 in each new process.
	 */
	private static AtomicInteger ai = new AtomicInteger(1);

	public static boolean setHeartBeatFlag(Context context,int value){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("HeartBeatFlag2", value);
		return editor.commit();
	}
	
	/**
	 * Defaults to 0 when it was never set, which PushService.PushBinder.sendHeartBeat treats as
	 * "send a tick".
	 */
	public static int getHeartBeatFlag(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		return sharedPreferences.getInt("HeartBeatFlag2", 0);
	}
	
	public static boolean setDebugMode(Context context,boolean debugMode){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("DebugMode", debugMode);
		return editor.commit();
	}
	
	
	public static boolean isDebugMode(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("DebugMode", false);
	}
	
	/**
	 * The key depends on debug mode and source type: type 1 uses the bare key, any other appends
	 * "|" and the type, e.g. type 2 outside debug reads "lastMsgId2|2". A missing key gives 0.
	 */
	private static long getLastMsgId(Context context,int sourceType){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		boolean debugMode = isDebugMode(context);
		if(debugMode){
			String tKey = "Debug.lastMsgId2";
			if(sourceType!=1){
				tKey="Debug.lastMsgId2"+"|"+sourceType;
			}
			return sharedPreferences.getLong(tKey, 0);
		} else {
			String tKey = "lastMsgId2";
			if(sourceType!=1){
				tKey="lastMsgId2"+"|"+sourceType;
			}
			return sharedPreferences.getLong(tKey, 0);
		}
	}

	/**
	 * The class lock makes the read, compare and write atomic among callers of this method. Only a
	 * strictly larger id is stored and accepted, e.g. stored 10: id 10 gives false, id 11 gives
	 * true and stores 11. Ids of 0 or less never pass on a fresh key, and a null msgId throws when
	 * unboxed.
	 */
	public synchronized static boolean checkAndSetLastMsgId(Context context,Long msgId,int sourceType){
		Long lastMsgId = getLastMsgId(context,sourceType);
		if(msgId>lastMsgId){
			setLastMsgId(context,msgId,sourceType);
			return true;
		}
		return false;
	}
	
	/**
	 * Overwrites without comparing, so a direct call can lower the stored id.
	 */
	public static boolean setLastMsgId(Context context,Long msgId,int sourceType){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		boolean debugMode = isDebugMode(context);
		if(debugMode){
			String tKey = "Debug.lastMsgId2";
			if(sourceType!=1){
				tKey="Debug.lastMsgId2"+"|"+sourceType;
			}
			editor.putLong(tKey,msgId);
		} else {
			String tKey = "lastMsgId2";
			if(sourceType!=1){
				tKey="lastMsgId2"+"|"+sourceType;
			}
			editor.putLong(tKey,msgId);
		}
		return  editor.commit();
	}
	
	public static State getServiceStateFromSP(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		// An unset key yields -1, so the result is null until a state has been stored.
		return  State.getInstance(sharedPreferences.getInt("ServiceState", -1));
	}
	
	public static boolean setServiceStateToSP(Context context,State state){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("ServiceState", state.intValue());
		return editor.commit();
	}
	
	public static boolean setNotificationFlag(Context context,boolean flag){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("NotificationFlag",flag);
		return editor.commit();
	}
	
	public static boolean getNotificationFlag(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush", Context.MODE_PRIVATE);
		// Notifications are on unless explicitly switched off.
		return sharedPreferences.getBoolean("NotificationFlag", true);
	}
	
	public static boolean setHeartBeatTime(Context context,int time){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt("HeartBeatTime", time);
		return editor.commit();
	}
	
	/**
	 * Minutes between heartbeats, default 2; PushService multiplies this by 60000 to get the alarm
	 * interval.
	 */
	public static int getHeartBeatTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		return sharedPreferences.getInt("HeartBeatTime", 2);
	}
	
	/**
	 * Joins tags with "|", e.g. {"a","b"} stores "a|b". A null or empty array writes nothing,
	 * returns false and leaves the old tags in place.
	 */
	public static boolean setTags(Context context,String[] tagsArr){
		boolean rst = false;
		StringBuffer tagsStr = new StringBuffer("");
		if(tagsArr!=null&&tagsArr.length>0){
			for(String tag:tagsArr){
				if(tagsStr.length()==0){
					tagsStr.append(tag);
				} else {
					tagsStr.append("|"+tag);
				}
			}
			SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("NotifactionTags2", tagsStr.toString());
			rst = editor.commit();
		}
		return rst;
	}
	
	public static Set<String> getTags(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Set<String> tagsSet = new HashSet<String>();
		String tagsStr = sharedPreferences.getString("NotifactionTags2", "");
		// With nothing stored, splitting "" yields one empty string, so the set then holds ""
		// rather than being empty.
		String[] tags = tagsStr.split("\\|");
		if(tags!=null&&tags.length>0){
			for(String tag:tags){
				tagsSet.add(tag);
			}
		}
		return tagsSet;
	}

	private static boolean setFirstFlag(Context context,String appVersion) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("LastAppVersion2",appVersion);
		return editor.commit();
	}
	
	/**
	 * Returns true and records the current version when none is stored or the stored one differs,
	 * and false otherwise. It is true once after an install or version change; a failed write is
	 * ignored.
	 */
	public static boolean checkFirstRun(Context context) {
		boolean fristRunFlag = true;
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		String lastAppVersion = sharedPreferences.getString("LastAppVersion2", "");
		String currentVersion = AndroidHelper.getCurrentVersion(context);
		if ("".equals(lastAppVersion)) {
			setFirstFlag(context,currentVersion);
		} else if (!currentVersion.equals(lastAppVersion)) {
			setFirstFlag(context,currentVersion);
		} else {
			fristRunFlag =  false;
		}
		return fristRunFlag;
	}

	public static void sendNotification(Context context,MsgModel msg) {
		Bundle orderBundle = new Bundle();
		orderBundle.putString("OT", "com.tortemex.ipush.client.EVENT_ORDER_TYPE_NOTIFICATION");
		// The message travels in the intent as a Serializable under "NM", next to the "OT" order
		// type that EventService reads.
		orderBundle.putSerializable("NM", msg);
		Intent intent = new Intent("com.tortemex.ipush.intent.NOTIFICATION_RECEIVED");
		intent.addCategory(msg.getAppId());
		intent.putExtra("MsgId",msg.getMsgId()+"");
        intent.putExtra("AppId",msg.getAppId());
		intent.putExtra("Msg", msg.getJsonStr());
		intent.setPackage(context.getPackageName());
		// The broadcast goes out whether or not system notifications are enabled.
		context.sendBroadcast(intent);
		if (PushHelper.getNotificationFlag(context)) {
			Intent i = new Intent(context,EventService.class);
			i.putExtras(orderBundle);
			// FLAG_ONE_SHOT lets the intent be used only once, and the unique request code keeps
			// it from replacing the intent of another notification.
			PendingIntent pendingIntent = PendingIntent.getService(context,ai.addAndGet(1), i,PendingIntent.FLAG_ONE_SHOT);
			AndroidHelper.sendNotification(context,ai.addAndGet(1), msg.getTitle(),msg.getContent(), pendingIntent);
		}
	}

	
	public static boolean setReceiverSwitch(Context context,boolean flag){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush",Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("receiverFlag",flag);
		return editor.commit();
	} 
	
	public static boolean getReceiverSwitch(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush", Context.MODE_PRIVATE);
		// The receiver switch defaults to off.
		return sharedPreferences.getBoolean("receiverFlag", false);
	}
}
