/*
 * Runs the push client as an Android service that keeps one ProcessThread alive and routes what it
 * receives. onStartCommand checks the service state stored in preferences, then
 * startOrResumeService sets a repeating alarm aimed at EventService and starts or replaces the
 * ProcessThread, depending on the "OT" extra. Bound callers use PushBinder, whose heartbeat ticks
 * the thread or rebuilds it. The service and binder share the in-memory state and processThread
 * fields. processMessage turns incoming packets into a notification, a broadcast or a logged
 * configuration.
 */
package com.tortemex.ipush.client.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.model.MsgModel;
import com.tortemex.ipush.client.util.PushHelper;
import com.tortemex.ipush.protocol.model.NotifyMsgPacket;

public class PushService extends Service {
	private static final String TAG = "PushService";

	private PushBinder binder;
	protected State state;
	protected ProcessThread processThread;

	public enum State {
		init(0), running(1), stopped(2), paused(3);

		private int value;

		private State(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}

		/**
		 * Maps a stored int back to a constant; any value outside 0..3 gives null, e.g. the -1
		 * that PushHelper.getServiceStateFromSP reads when nothing is stored.
		 */
		public static State getInstance(int i) {
			State ins = null;
			switch (i) {
			case 0:
				ins = init;
				break;
			case 1:
				ins = running;
				break;
			case 2:
				ins = stopped;
				break;
			case 3:
				ins = paused;
				break;
			}
			return ins;
		}
	}

	protected static final int[] PORTS = {80, 8888};
	protected static final String RUN_DOMAIN = "push.example";
	protected static final String DEBUG_IP = "203.0.113.10";
	protected static final String RUN_IPS = "";

	/**
	 * One binder per service instance, handed to every client in onBind.
	 */
	public PushService() {
		binder = new PushBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the in-memory state is set here; the state stored in preferences is separate and is
		// read in onStartCommand.
		state = State.init;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			super.onStartCommand(intent, flags, startId);

			State tState = PushHelper.getServiceStateFromSP(this);
			if (tState == null) {
				tState = State.init;
			}
			// A stored stopped state ends the service, and START_NOT_STICKY keeps the system from
			// recreating it.
			if (tState.equals(State.stopped)) {
				this.stopSelf();
				return START_NOT_STICKY;
			}

			// The default applies when the system restarts a sticky service with a null intent, so
			// a restart is treated as a start.
			String eventOrderType = "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START";
			if (intent != null) {
				// An intent without "OT" gives null; startOrResumeService then only reschedules
				// the alarm and starts no thread.
				eventOrderType = intent
						.getStringExtra("OT");
				Log.d(TAG, "PushService onStartCommand : " + eventOrderType);
			} else {
				Log.d(TAG,
						"onStartCommand intent is null. restarting...");
			}
			// A running service ignores repeated starts; e.g. state running with a START order
			// does nothing, while RESTART always goes through.
			if (!state.equals(State.running) || "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART".equals(eventOrderType))
				startOrResumeService(eventOrderType);
		} catch (Throwable t) {
			Log.w(TAG,"ErrMsg : " + t.getMessage());
		}
		// START_STICKY is returned even after an exception.
		return START_STICKY;
	}

	public void startOrResumeService(String eventOrderType) {
		try {
			Intent i = new Intent(this, EventService.class);
			i.putExtra("OT",
					"com.tortemex.ipush.client.EVENT_ORDER_TYPE_ALARM");
			// Request code 0 and flags 0 make every call match the same PendingIntent, so
			// setRepeating replaces the earlier alarm instead of adding another.
			PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, 0);
			AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			// First alarm in 5 s, then every heartbeat interval; the minutes become ms, e.g. the
			// default 2 gives 2*1000*60 = 120000 ms.
			alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 5000,PushHelper.getHeartBeatTime(this)*1000*60L, pendingIntent);
		} catch (Throwable t) {
			Log.e(TAG, "ErrMsg : " + t.getMessage());
		}
		// start or restart client daemon
		if ("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START".equals(eventOrderType)) {
			// start
			runProcess();
		} else if ("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART".equals(eventOrderType)) {
			// The old thread is torn down before its replacement starts, so the field never points
			// at two live clients.
			if (processThread != null) {
				processThread.destoryDataClient();
				processThread = null;
			}
			runProcess();
		}
	}

	private void runProcess() {
		// State becomes running before the thread starts, so a second start command arriving
		// meanwhile is ignored.
		state = State.running;
		processThread = new ProcessThread(this);
		processThread.start();
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			// Sets paused rather than stopped and writes nothing to preferences, so a later start
			// command can still run.
			state = State.paused;
			if (processThread != null) {
				processThread.destoryDataClient();
				processThread = null;
			}
			Log.d(TAG, "PushService onDestroy");
		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes the system call onRebind on later binds.
		return true;
	}

	public class PushBinder extends Binder {
		private Context ctx = null;

		public PushBinder(Context context) {
			ctx = context;
		}

		public void sendHeartBeat() {
			try {
				// A service that has not yet run, or whose thread was dropped, is restarted
				// instead of ticked.
				if (state.equals(State.init) || state.equals(State.paused)) {
					Log.d(TAG, "PushService restarting ... ");
					startOrResumeService("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
				} else if (state.equals(State.running)) {
					Log.d(TAG, "Send a heartBeat To Server");
					// Send heartBeat
					if (PushHelper.getHeartBeatFlag(ctx) == 1) {
						processThread.destoryDataClient();
						state = State.paused;
						processThread = null;
						startOrResumeService("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
						PushHelper.setHeartBeatFlag(ctx, 0);
					} else {
						if (processThread != null) {
							processThread.tick();
							PushHelper.setHeartBeatFlag(ctx, 1);
						}
					}
				}
			} catch (Throwable t) {
				Log.w(TAG, "ErrMsg : " + t.getMessage());
				// After any failure the thread is dropped and the state paused, so the next
				// heartbeat takes the restart branch.
				if (processThread != null) {
					processThread.destoryDataClient();
					state = State.paused;
					processThread = null;
				}
			}
		}

		/**
		 * Runs on a new thread; tags are joined with leading and trailing commas, e.g. ("a","b")
		 * gives ",a,b,". The call is dropped when there is no thread.
		 */
		public void setTags(final String... tags) {
			new Thread() {
				@Override
				public void run() {
					try{
						Log.d(TAG, "add tags : " + tags);
						if (tags != null && tags.length > 0) {
							String tagsStr = ",";
							for (String tag : tags) {
								tagsStr += (tag + ",");
							}
							if (processThread != null) {
								processThread.register(tagsStr, null);
							}
						}
					}catch(Throwable t){
						Log.w(TAG, "ErrMsg : " + t.getMessage());
					}
				}
			}.start();
		}
		
		/**
		 * Forwarded on a new thread and dropped when no ProcessThread exists.
		 */
		public void feedback(final String appId,final long msgId,final String feedbackType,final int isDebugMode) {
			new Thread() {
				@Override
				public void run() {
					try{
						if (processThread != null) {
							processThread.feedback(appId, msgId, feedbackType, isDebugMode);
						}
					}catch(Throwable t){
						Log.w(TAG, "ErrMsg : " + t.getMessage());
					}
				}
			}.start();
		}
		
	}

	public void sendMessage(MsgModel msg) {
		try {
			Log.d(TAG, "Receive a message.");
			// The category is the app id and setPackage confines delivery to this app's own
			// receivers.
			Intent intent = new Intent("com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED");
			intent.addCategory(msg.getAppId());
			intent.putExtra("MsgId", msg.getMsgId() + "");
			intent.putExtra("AppId", msg.getAppId());
			intent.putExtra("Msg", msg.getJsonStr());
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
	}

	/**
	 * Configuration messages are only logged.
	 */
	public void sendConfigMessage(MsgModel msg) {
		Log.i(TAG, "Receive a configure.");
	}

	public void processMessage(NotifyMsgPacket input) {
		try {
			MsgModel msg = new MsgModel(input);
			// "1": notification, "2": data message, "3": configuration
			if ("1".equals(msg.getType())) {
				PushHelper.sendNotification(this, msg);
			} else if ("2".equals(msg.getType())) {
				sendMessage(msg);
			} else if ("3".equals(msg.getType())) {
				sendConfigMessage(msg);
			}
		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
	}

}
