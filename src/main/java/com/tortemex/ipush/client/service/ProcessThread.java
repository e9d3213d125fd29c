/*
 * Runs one push connection on its own thread and listens for that connection's events. run picks a
 * gateway address, which is the debug address in debug mode and otherwise a random address
 * resolved from the host name. It then creates a DataClient on PushService.PORTS, connects and
 * reads. Events coming back drive everything else: a connect event (type 1) reports device and app
 * info, a notification packet is acknowledged and handed to PushService, any other read packet
 * clears the heartbeat flag, and a broken pipe (type 2) tears the connection down. Any failure
 * calls destory, which drops the client, marks the service paused and detaches this thread from
 * it.
 */
package com.tortemex.ipush.client.service;

import android.util.Log;

import com.tortemex.ipush.client.DataClient;
import com.tortemex.ipush.client.event.DataReadEvent;
import com.tortemex.ipush.client.event.IEvent;
import com.tortemex.ipush.client.event.IEventListener;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.ipush.client.util.PushHelper;
import com.tortemex.ipush.client.util.ServerIpResolveHelper;
import com.tortemex.ipush.protocol.model.AppInfo;
import com.tortemex.ipush.protocol.model.FeedbackMsgPacket;
import com.tortemex.ipush.protocol.model.NotifyMsgPacket;
import com.tortemex.ipush.protocol.model.ReportMsgPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 数据包通信处理线程
 */
public class ProcessThread extends Thread implements IEventListener{
	
	private static final String TAG = "PushService";
	/**
	 * The gateway address of debug mode.
	 */
	public static String debugIp = "203.0.113.7";
	private PushService service;
	/**
	 * Set in run and cleared by destoryDataClient. Every sender checks it for null and only logs a
	 * warning when it is missing.
	 */
	private DataClient dataClient;
	
	public ProcessThread(PushService service){
		this.service = service;
	}
	
	/**
	 * 心跳
	 */
	public void tick(){
		// If the heartbeat write fails, the whole connection is torn down through destory.
		try{
			if(dataClient!=null){
				dataClient.tick();
			}
			else{
				Log.w(TAG, "dataClient is null in heartbeat.");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : " + e.getMessage());
			destory();
		}
	}
	
	@Override
	public void run() {
		try{
			String dns = "msg-gateway.example";
			String ips = "";
			String ip;
			if(PushHelper.isDebugMode(service)){
				ip = debugIp;
			}
			else if(dns!=null && !"".equals(dns)){
				// ServerIpResolveHelper resolves the host and one of its addresses is taken at
				// random.
				ip = ServerIpResolveHelper.getRandomIp(service, dns);
			}
			else{
				ip = ServerIpResolveHelper.getRandomIp(ips.split(","));
			}
			
			dataClient = new DataClient(this, ip, PushService.PORTS);
			
			//connect
			dataClient.connect();
			
			//read
			if(dataClient!=null){
				// Reading starts only after connect returns, and incoming packets reach this
				// object through handleEvent.
				dataClient.read();
			}
			else{
				Log.w(TAG, "dataclient is null....");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : " + e.getMessage());
			destory();
		}
	}
	
	/**
	 * 注册/上报设备信息
	 * @param tags
	 * @param extra
	 */
	public void register(String tags, String extra){
		try{
			// Builds a type 1 report with the device id and system version. Its ext JSON merges
			// the caller's extra with brand, model, network type, the version string and a
			// FirstRun flag. It carries a single AppInfo for the current app, marked as changed.
			ReportMsgPacket report = new ReportMsgPacket();
			report.setDeviceId(AndroidHelper.getDeviceID(service));
			report.setSysVersion(AndroidHelper.getSystemVersionInfo(service));
			
			JSONObject ext;
			if(extra==null){
				ext = new JSONObject();
			}
			else{
				// An extra that is not valid JSON throws here and, like any failure in this
				// method, tears down the connection.
				ext = new JSONObject(extra);
			}
			ext.put("brand", AndroidHelper.getBrand(service));
			ext.put("model", AndroidHelper.getModel(service));
			ext.put("net", AndroidHelper.getActiveNetworkType(service));
			ext.put("ver", "0.5.5");
			
			if(PushHelper.checkFirstRun(service)){//是否为本应用第一次启动
				Log.d(TAG, "first run.");
				ext.put("FirstRun", "1");
			}
			
			String msg = ext.toString();
			
			List<AppInfo> appInfos = new ArrayList<AppInfo>();
			AppInfo appInfo = new AppInfo();
			appInfo.setAppId(AndroidHelper.getCurrentAppID(service));
			appInfo.setAppVersion(AndroidHelper.getCurrentVersion(service));
			appInfo.setChangeFlag(true);
			appInfos.add(appInfo);
			report.setAppInfos(appInfos);
			
			if(tags!=null){
				report.setTags(tags);
			}
			if(msg!=null){
				report.setMsg(msg);
			}
			report.setMsgType((byte)1);
			
			if(dataClient!=null){
				Log.d(TAG, "Send a report to server.");
				dataClient.writePacket(report);
			}
			else{
				Log.w(TAG, "dataClient is null.(Send report)");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : " + e.getMessage());
			destory();
		}
	}
	
	/**
	 * 消息回执（状态：0已收到 1用户已打开通知）
	 * @param appId
	 * @param msgId
	 * @param feedback
	 * @param status
	 */
	public void feedback(String appId, long msgId, String feedback, int status){
		try{
			// Status 0 comes from handleEvent on receipt, and status 1 comes from EventService
			// when a notification is opened.
			FeedbackMsgPacket feedbackPacket = new FeedbackMsgPacket();
			
			feedbackPacket.setAppId(appId);
			feedbackPacket.setMsgId(msgId);
			feedbackPacket.setMsgStatus((byte)status);
			feedbackPacket.setMsgType((byte)2);
			
			String feedbackJsonStr = "";
			// A null or empty feedback sends "" as the body. Otherwise the body is a JSON object
			// holding only the "feedback" value.
			if(feedback!=null && !"".equals(feedback)){
				JSONObject feedbackJson = new JSONObject();
				feedbackJson.put("feedback", feedback);
				feedbackJsonStr = feedbackJson.toString();
			}
			feedbackPacket.setMsg(feedbackJsonStr);
			
			if(dataClient!=null){
				Log.d(TAG, "Send a feedback to server.");
				dataClient.writePacket(feedbackPacket);
			}
			else{
				Log.w(TAG, "dataClient is null.(Send feedback)");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : " + e.getMessage());
			destory();
		}
	}
	
	/**
	 * 事件处理
	 * @param event
	 */
	@Override
	public void handleEvent(IEvent event) {
		try{
			// Type 0 events are treated as DataReadEvent and cast without a check.
			if(event.getEventType()==0){
				DataReadEvent dre = (DataReadEvent)event;
				if(dre.getData() instanceof NotifyMsgPacket){
					NotifyMsgPacket msgPacket = (NotifyMsgPacket)dre.getData();
					
					//查看服务标记以判断是否继续处理
					PushService.State ss = PushHelper.getServiceStateFromSP(service);
					// When the saved state is stopped, the packet is dropped and both this thread
					// and PushService are shut down.
					if(ss!=null && ss.equals(PushService.State.stopped) && service!=null){
						// destory() clears the service field, so keep a reference to stop it
						PushService pushService = service;
						destory();
						pushService.stopSelf();
					}
					else{
						Log.d(TAG, msgPacket.getMsgId() + "->" + msgPacket.getMsg());
						
						JSONObject msg = new JSONObject(msgPacket.getMsg());
						// getString throws if "feedback" or "notifyType" is missing. The throw
						// lands in the catch below and tears down the connection.
						String feedback = msg.getString("feedback");
						String notifyType = msg.getString("notifyType");
						
						//msgId不小于lastMsgId时才回执并处理通知
						Long msgId = msgPacket.getMsgId();
						// Packets with a null or zero msgId, or with a notifyType other than "1"
						// or "2", get no receipt and no notification.
						if(msgId!=null && msgId!=0){
							if(notifyType!=null && ("1".equals(notifyType) || "2".equals(notifyType))){
								// An id that checkAndSetLastMsgId rejects returns here before any
								// receipt or notification.
								if(!PushHelper.checkAndSetLastMsgId(service, msgId, Integer.parseInt(notifyType))){
									Log.w(TAG, "msgId(" + msgId + ") is smaller than lastMsgId.");
									return;
								}
								
								//立即回执服务端表示收到
								feedback(msgPacket.getAppId(), msgPacket.getMsgId(), feedback, 0);
								
								//处理通知
								service.processMessage(msgPacket);
							}
						}
					}
				}
				else{//心跳消息回复 直接算作心跳成功，免去判断
					// Any read packet that is not a notification counts as a heartbeat reply and
					// resets the flag to 0.
					PushHelper.setHeartBeatFlag(service, 0);
				}
			}
			else if(event.getEventType()==1){
				//连接成功后上报设备信息
				try {
					// Waits half a second after connecting before reporting. An interrupt only
					// cuts the wait short.
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				
				Set<String> tags = PushHelper.getTags(service);
				StringBuffer sbTags = null;
				if(tags!=null && tags.size()>0){
					// Tags are joined with a leading and a trailing comma, so tags a and b become
					// ",a,b," in the set's iteration order. With no tags the report carries none.
					sbTags = new StringBuffer(",");
					Iterator<String> iterator = tags.iterator();
					while(iterator.hasNext()){
						Object o = iterator.next();
						sbTags.append(o + ",");
					}
				}
				
				register(sbTags==null ? null : sbTags.toString(), null);
			}
			else if(event.getEventType()==2){
				Log.e(TAG, "IEvent.BROKEN_PIPE");
				// A broken pipe only tears down the connection; nothing here reconnects.
				destory();
			}
		}
		catch(Throwable e){
			Log.e(TAG, "ErrMsg : " + e.getMessage());
			destory();
		}
	}
	
	public void destoryDataClient(){
		// Closes the client but, unlike destory, keeps the link to PushService. A failing destroy
		// is logged, and the field is still cleared in finally.
		if(dataClient!=null){
			try{
				dataClient.destroy();
			}
			catch(Throwable e){
				Log.e(TAG, "ErrMsg : " + e.getMessage());
			}
			finally{
				dataClient = null;
			}
		}
	}
	
	private void destory(){
		destoryDataClient();
		if(service!=null){//防止服务已结束
			// Marking the service paused and clearing its processThread detaches this thread.
			// Nulling service makes a later call only close the client.
			service.state = PushService.State.paused;
			service.processThread = null;
			service = null;
		}
	}
	
}
