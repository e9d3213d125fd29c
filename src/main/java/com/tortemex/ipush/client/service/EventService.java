/*
 * Short-lived service that carries out the single order named by the "OT" extra and then stops
 * itself. When a network is connected, an alarm order starts PushService if it is not running and
 * binds to it to send a heartbeat. A notification order broadcasts that a notification was opened,
 * using the app id as category, and binds to PushService to send an opened receipt carrying the
 * message's feedback value. Each binding unbinds itself once its call is made, and nothing is done
 * while the saved service state is stopped.
 */
package com.tortemex.ipush.client.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.model.MsgModel;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.ipush.client.util.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件处理服务
 */
public class EventService extends Service {
	private static final String TAG = "EventService";
	/**
	 * Holds the latest binding so that onDestroy can release it if its callback has not already
	 * unbound it.
	 */
	private ServiceConnection conn = null;
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "EventService : " + (intent==null ? "null" : intent.getStringExtra("OT")));
		
		try{
			PushService.State ss = PushHelper.getServiceStateFromSP(this);
			if(ss==null || !PushService.State.stopped.equals(ss)){
				// A null intent carries no order, so the service returns without doing anything.
				if(intent==null){
					return Service.START_NOT_STICKY;
				}
					
				String ot = intent.getStringExtra("OT");
				if("com.tortemex.ipush.client.EVENT_ORDER_TYPE_ALARM".equals(ot)){
					if(!AndroidHelper.isConnected(this)){
						Log.d(TAG, "无可用网络用于心跳");
						return Service.START_NOT_STICKY;
					}
					
					if(ss==null || !ss.equals(PushService.State.stopped)){
						Intent it = new Intent(this, PushService.class);
						// Starting the service before binding keeps PushService running after this
						// short binding ends. A bind alone would keep it alive only while bound.
						if(!AndroidHelper.checkService(this)){
							Log.d(TAG, "PushService restarting ... ");
							it.putExtra("OT", "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
							startService(it);
						}
							
						final EventService eventService = this;
						
						conn = new ServiceConnection(){
							private PushService.PushBinder pushBinder;
							
							@Override
							public void onServiceConnected(ComponentName name,
									IBinder service) {
								try{
									pushBinder = (PushService.PushBinder)service;
									pushBinder.sendHeartBeat();
								}
								catch(Exception e){
									Log.w(TAG, "ErrMsg : " + e.getMessage());
								}
								finally{
									try{
										// Unbinding in finally releases the connection even when
										// the heartbeat call fails, so each alarm holds the
										// binding only briefly.
										eventService.unbindService(this);
									}
									catch(Exception ee){
										Log.w(TAG, "ErrMsg : " + ee.getMessage());
									}
								}
							}
							@Override
							public void onServiceDisconnected(
									ComponentName name) {
							}
						};
						
						bindService(it, conn, Context.BIND_IMPORTANT);
					}
				}
				else if("com.tortemex.ipush.client.EVENT_ORDER_TYPE_NOTIFICATION".equals(ot)){
					//通知响应广播
					Intent intent2 = new Intent("com.tortemex.ipush.intent.NOTIFICATION_OPENED");
					
					// Expects a MsgModel under "NM". If it is missing, the exception is caught
					// below and the service still stops.
					final MsgModel msgModel = (MsgModel)intent.getSerializableExtra("NM");//msg
					// The app id as category limits the opened broadcast to receivers that declare
					// that category.
					intent2.addCategory(msgModel.getAppId());
					intent2.putExtra("MsgId", "" + msgModel.getMsgId());
					intent2.putExtra("AppId", msgModel.getAppId());
					intent2.putExtra("Msg", msgModel.getJsonStr());
					
					sendBroadcast(intent2);

					//绑定推送服务发送回执
					final Intent bindIntent = new Intent(this, PushService.class);
					String feedbackStr;
					try {
						// A body with no "feedback" key, or invalid JSON, leaves feedback null.
						// ProcessThread.feedback then sends an empty message body.
						feedbackStr = (new JSONObject(msgModel.getJsonStr())).getString("feedback");
					} catch (JSONException e1) {
						Log.e(TAG, "ErrMsg : " + e1.getMessage());
						feedbackStr = null;
					}
					final String feedback = feedbackStr;
					final EventService eventService = this;
					
					conn = new ServiceConnection(){
						private PushService.PushBinder pushBinder;
						
						@Override
						public void onServiceConnected(ComponentName name,
								IBinder service) {
							try{
								pushBinder = (PushService.PushBinder)service;
								// Status 1 marks the notification as opened, unlike status 0,
								// which ProcessThread sends on receipt.
								pushBinder.feedback(msgModel.getAppId(), msgModel.getMsgId(), feedback, 1);
							}
							catch(Exception e){
								Log.w(TAG, "ErrMsg : " + e.getMessage());
							}
							finally{
								try{
									eventService.unbindService(this);
								}
								catch(Exception ee){
									Log.w(TAG, "ErrMsg : " + ee.getMessage());
								}
							}
						}
						@Override
						public void onServiceDisconnected(
								ComponentName name) {
							//do nothing
						}
					};
					
					bindService(bindIntent, conn, Context.BIND_IMPORTANT);
				}
			}
		}
		catch(Throwable e){
			Log.e(TAG, "ErrMsg : " + e.getMessage());
		}
		finally{
			// The service stops after every order, including failed ones. onDestroy then releases
			// any binding still held in conn.
			stopSelf();
		}
		
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(conn!=null){
			try{
				// unbindService throws IllegalArgumentException when the callback has already
				// unbound this connection, so the failure is only logged.
				unbindService(conn);
			}
			catch(Throwable e){
				Log.d(TAG, "W:" + e.getMessage());
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
