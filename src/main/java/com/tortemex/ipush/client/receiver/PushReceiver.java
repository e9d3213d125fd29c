/*
 * Reacts to connectivity changes and to the user unlocking the device by starting PushService with
 * a restart or start order in the "OT" extra. It does nothing while the saved service state is
 * stopped or the PushHelper receiver switch is off. A null saved state counts as not stopped.
 */
package com.tortemex.ipush.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tortemex.ipush.client.service.PushService;
import com.tortemex.ipush.client.util.PushHelper;

/**
 * 接收解锁及网络变化广播，以启动服务
 */
public class PushReceiver extends BroadcastReceiver{
	private static final String TAG = "PushReceiver";
	
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "PushReceiver : " + (intent==null ? "null" : intent.getAction()));
		
		PushService.State ss = PushHelper.getServiceStateFromSP(context);	
		if(ss==null || !PushService.State.stopped.equals(ss)){
			if(!PushHelper.getReceiverSwitch(context)){
				return;
			}
			
			try{
				// On a connectivity change the service is restarted only when an active network
				// exists and is available. Otherwise the change is only logged.
				if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())){
					ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			        NetworkInfo info = cm.getActiveNetworkInfo();
			        if (info != null && info.isAvailable()){
			        	Log.d(TAG, "当前网络名称：" + info.getTypeName());
			        	
			        	Intent ni = new Intent(context, PushService.class);
						ni.putExtra("OT", "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART");
						context.startService(ni);
			        }
			        else{
			        	Log.d(TAG, "没有可用网络");
			        }
				}
				else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
					Intent ni = new Intent(context, PushService.class);
					ni.putExtra("OT", "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
					context.startService(ni);
				}
			}
			catch(Throwable e){
				Log.e(TAG, "ErrMsg : " + e.getMessage());
			}
		}
	}
	
}
