/*
 * The public static entry point that apps call to control the push client. Settings such as debug
 * mode, notification display, heartbeat minutes, the receive switch, the tags and the service
 * state are written through PushHelper. PushService is started or stopped with intents. A state
 * persisted as stopped blocks init from restarting the service until resumeService is called. Tag
 * changes are stored first and then, when AndroidHelper.checkService allows it, pushed to the
 * running service through a short-lived bind to its PushBinder. Every public method catches
 * Throwable and logs it, so callers never see an exception.
 */
package com.tortemex.ipush.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.service.EventService;
import com.tortemex.ipush.client.service.PushService;
import com.tortemex.ipush.client.service.PushService.PushBinder;
import com.tortemex.ipush.client.service.PushService.State;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.ipush.client.util.PushHelper;

import java.util.HashSet;
import java.util.Set;

public class Ipush
{
    public static final String PERMISSION_PUSH_MESSAGE = "com.tortemex.ipush.permission.PUSH_MESSAGE";

    public static final String PUSH_SERVICE = "com.tortemex.ipush.client.PUSH_SERVICE";
    public static final String RECEIVER_PUSH = "com.tortemex.ipush.client.RECEIVER_PUSH";
    public static final String EVENT_SERVICE = "com.tortemex.ipush.client.EVENT_SERVICE";
    
    /**
     * Values for the "OT" intent extra that tells PushService or EventService which order to carry
     * out.
     */
    public static final String SERVICE_ORDER_TYPE_START = "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START";
    public static final String SERVICE_ORDER_TYPE_RESTART = "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART";
    public static final String EVENT_ORDER_TYPE_ALARM = "com.tortemex.ipush.client.EVENT_ORDER_TYPE_ALARM";
    public static final String EVENT_ORDER_TYPE_NOTIFICATION = "com.tortemex.ipush.client.EVENT_ORDER_TYPE_NOTIFICATION";
    
    public static final String NOTIFICATION_INFO_MSGID = "MsgId";
    public static final String NOTIFICATION_INFO_APPID = "AppId";
    public static final String NOTIFICATION_INFO_CONTENT = "Msg";
    
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.tortemex.ipush.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.tortemex.ipush.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED";
    
    /**
     * Message type codes, kept as strings.
     */
    public static final String TYPE_NOTIFICATION = "1";
    public static final String TYPE_MESSAGE= "2";
    public static final String TYPE_CONFIGURE = "3";
    
    /**
     * The only two values getState returns when it succeeds.
     */
    public static final String PUSHSERVICE_STATE_RUNNING = "PUSHSERVICE_STATE_RUNNING";
    public static final String PUSHSERVICE_STATE_STOPPED = "PUSHSERVICE_STATE_STOPPED";

    public static final String IPUSH_SDK_VERSION = "0.5.5";

    /**
     *  初始化（debug模式都是开启的）。 
     *  该方法, 首先会开启允许显示消息通知, 其次会设置心跳检测时间为2分钟, 再次会开启允许接受消息通知的开关, 最后在未被显式停止时开启推送服务PushService。
     * @param context
     */
    public static void initDebug(Context context) {
        init(context, 2, true, true);
    }

    /**
     *  初始化（debug模式是开启的）。 
     *  该方法, 首先会设置是否允许显示消息通知, 其次会设置心跳检测时间为heartBeatTime(分钟), 再次会开启允许接受消息通知的开关, 最后在未被显式停止时开启推送服务PushService。
     * @param context
     * @param heartBeatTime
     * @param notificationFlag
     */
    public static void initDebug(Context context, int heartBeatTime, boolean notificationFlag) {
        init(context, heartBeatTime, notificationFlag, true);
    }
    
    /**
     * 初始化（debug模式都是关闭的）。 
     * 该方法, 首先会开启允许显示消息通知, 其次会设置心跳检测时间为2分钟, 再次会开启允许接受消息通知的开关, 最后在未被显式停止时开启推送服务PushService。
     * @param context
     */
    public static void init(Context context)
    {
        init(context, 2, true);
    }

    /**
     * 初始化（debug模式是关闭的）。 
     * 该方法, 首先会设置是否允许显示消息通知, 其次会设置心跳检测时间为heartBeatTime(分钟), 再次会开启允许接受消息通知的开关, 最后在未被显式停止时开启推送服务PushService。
     * @param context
     * @param heartBeatTime
     * @param notificationFlag
     */
    public static void init(Context context, int heartBeatTime, boolean notificationFlag)
    {
        init(context, heartBeatTime, notificationFlag, false);
    }
    
    /**
     * Every public init variant ends here. All the settings are written before the service state
     * is checked, so they are stored even when the service stays stopped.
     */
    private static void init(Context context, int heartBeatTime, boolean notificationFlag, boolean isDebug) {
        try
        {
            //开启debug
            PushHelper.setDebugMode(context, isDebug);

            //开启是否开启显示消息通知
            PushHelper.setNotificationFlag(context, notificationFlag);

            //开启心跳时间(分钟)
            PushHelper.setHeartBeatTime(context, heartBeatTime);

            //开启是否允许接受消息通知的开关
            PushHelper.setReceiverSwitch(context, true);

            //获取 service 的运行标示
            State serviceState = PushHelper.getServiceStateFromSP(context);
            // A missing state is treated as init, so the service is started on the very first run.
            if (null == serviceState)
            {
                serviceState = State.init;
            }

            //当被用户显式停止后，只有调用 resumeService 才恢复运行
            if (!State.stopped.equals(serviceState))
            {
                //启动推送服务
                startService(context);
            }
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
    }
    
    /**
     * 停止 接受 推送消息。
     * @param context
     */
    public static void stopReceiverSwitch(Context context) {
        try
        {
            //关闭接受消息通知的开关(服务本身依然运行, 只是接受不到消息)
            PushHelper.setReceiverSwitch(context, false);
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
    }
    
    /**
     * 启动 推送 服务。
     * @param context
     */
    protected static void startService(Context context)
    {
        // The running state is persisted before the start call, so a later init or getState sees
        // running even if startService throws.
        try
        {
            //启动推送服务
            PushHelper.setServiceStateToSP(context, State.running);
            Intent service = new Intent(context, PushService.class);
            // The "OT" extra carries the start order that PushService reads.
            service.putExtra("OT", Ipush.SERVICE_ORDER_TYPE_START.toString());
            context.startService(service);
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
    }

    /**
     * 停止 推送 服务。
     * 当使用了该方法后，推送服务将显式停止，再次运行只能通过调用 resumeService 方法来完成。
     * @param context
     */
    public static void stopService(Context context)
    {
        try
        {
            //显式停止推送服务
            PushHelper.setServiceStateToSP(context, State.stopped);
            // The stopped state is written first. This is what keeps init from restarting the
            // service until resumeService is called.
            context.stopService(new Intent(context,PushService.class));
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
        
        // 去掉 alram事件
        try
        {
            // The PendingIntent is rebuilt with the same component and request code 0, so cancel
            // matches the alarm that drives EventService. Intent extras play no part in that
            // match.
            Intent i = new Intent(context, EventService.class);
            i.putExtra("OT", Ipush.EVENT_ORDER_TYPE_ALARM.toString());
            PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
            AlarmManager service = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            service.cancel(pi);
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
        
    }
    
    /**
     * 恢复推送服务运行，当推送服务被用户显式停止后，可以通过该方法进行恢复运行
     * @param context
     */
    public static void resumeService(Context context)
    {
        startService(context);
    }
    
    /**
     * 获取当前推送服务的运行状态。
     * @param context
     * @return
     */
    public static String getState(Context context)
    {
        // When no state has been persisted, equals on null throws into the catch, and null is
        // returned. Any stored state other than stopped counts as running.
        String state = null;
        try
        {
            State serviceState = PushHelper.getServiceStateFromSP(context);
            
            if (serviceState.equals(State.stopped))
            {
                state = Ipush.PUSHSERVICE_STATE_STOPPED;
            }
            else
            {
                state = Ipush.PUSHSERVICE_STATE_RUNNING;
            }
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
        return state;
    }
    
    /**
     * 添加Tag标示。 
     * 该方法在原有的标示上添加新的标示, 不删除原有的标示。 
     * @param context
     * @param newTags 添加的标示
     */
    public static void addTags(Context context, String... newTags)
    {
        try
        {
            Set<String> tags = PushHelper.getTags(context);
            // A null or empty argument leaves the stored tags unchanged. The Set drops duplicates,
            // so adding an existing tag has no effect.
            if (null != newTags && newTags.length > 0)
            {
                if (null == tags)
                {
                    tags = new HashSet<String>();
                }

                for (String string : newTags)
                {
                    tags.add(string);
                }
                String[] tmpTags = tags.toArray(new String[tags.size()]);
                // Goes through setTags, so the merged set both replaces the stored tags and
                // reaches the running service.
                setTags(context,tmpTags);
            }
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
    }
    
    /**
     * 设置Tag标示。 
     * 该方法设置的tags将覆盖原有的标示。 
     * @param context
     * @param newTags 新的标示
     */
    public static void setTags(final Context context, final String... newTags)
    {
        try
        {
            PushHelper.setTags(context, newTags);
            
            //向PushService发通知 重启 tags
            Intent intent = new Intent(context, PushService.class);
            // The bind happens only when AndroidHelper.checkService returns true. Otherwise the
            // tags are only stored.
            ServiceConnection conn = null;
            if (AndroidHelper.checkService(context))
            {
                conn = new ServiceConnection()
                {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service)
                    {
                        try
                        {
                            // The binder is cast only when its runtime class is
                            // PushService$PushBinder. Any other binder class is logged and
                            // skipped, which avoids a ClassCastException.
                            if (service.getClass().getName().equals("com.tortemex.ipush.client.service.PushService$PushBinder"))
                            {
                                PushBinder binder = (PushBinder)service;
                                binder.setTags(newTags);
                            }
                            else
                            {
                                Log.w("iPush", "ibinder-ClassName : " + service.getClass().getName());
                            }

                            // The service is unbound right after the single setTags call, so the
                            // connection lasts only for this update. If setTags throws first, the
                            // catch is reached without unbinding.
                            context.unbindService(this);
                        }
                        catch (Exception e)
                        {
                            Log.w("iPush", "setTags : " + e.getMessage());
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name)
                    {
                    }
                };
                context.bindService(intent, conn, Context.BIND_IMPORTANT);
            }
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
    }
    
    /**
     * 删除Tag标示。 
     * 该方法只删除特定的标示.
     * @param context
     * @param delTags 需要删除的tags
     */
    public static void removeTags(Context context, String... delTags)
    {
        try
        {
            Set<String> tags = PushHelper.getTags(context);
            // Tags that are not in the set are ignored. When nothing is stored yet, an empty array
            // is written.
            if (null != delTags && delTags.length > 0)
            {
                if (null == tags)
                {
                    tags = new HashSet<String>();
                }

                for (String string : delTags)
                {
                    tags.remove(string);
                }
                String[] tmpTags = tags.toArray(new String[tags.size()]);
                setTags(context, tmpTags);
            }
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
    }
    
    /**
     * 获取Tag标示。
     * @param context
     * @return 该APP注册的所有tags
     */
    public static String[] getTags(Context context)
    {
        String[] tag = null;
        try
        {
            Set<String> tags = PushHelper.getTags(context);
            // When PushHelper returns no set, toArray throws into the catch, and null is returned.
            tag = tags.toArray(new String[tags.size()]);
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
        
        return tag;
    }
    
    public static String getDeviceId(Context context)
    {
        String deviceId = null;
        try
        {
            // Any Throwable from AndroidHelper leaves the result null.
            deviceId = AndroidHelper.getDeviceID(context);
        }
        catch (Throwable t)
        {
            Log.e("iPush", "ErrMsg : " + t.getMessage());
        }
        return deviceId;
    }
}
