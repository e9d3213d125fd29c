/*
 * Settings screen that shows the size reported by CrashManager and lets the user clear it, switch
 * the push service on or off, check for updates, open the about and feedback screens, rate the app
 * in a store, and log out. onCreate reads sid and uid from the "user" preferences to decide
 * whether the exit button is shown, then fills in the size label. Logging out deletes local
 * database tables, ends any third-party session, removes ShareSDK accounts and clears all
 * preferences, then finishes with result code 102.
 */
package com.tortemex.hystyle.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.tortemex.auth.session.SessionUtil;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.model.MyCollect;
import com.tortemex.hystyle.model.MyComment;
import com.tortemex.hystyle.model.MyNotification;
import com.tortemex.hystyle.model.MySubscribe;
import com.tortemex.hystyle.model.MyTopic;
import com.tortemex.hystyle.tracking.UpdateChecker;
import com.tortemex.hystyle.util.CrashManager;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.videoplayer.util.PreferenceUtils;
import com.tortemex.ipush.client.Ipush;

import org.litepal.crud.DataSupport;

public class SettingActivity extends BaseActivity {

	private Context mContext=this;
	@Bind(R.id.toolBar_top)
	Toolbar mToolbarTop;
	@Bind(R.id.textView_top_middle_title)
	TextView mTextTopTititle;
	private boolean loggedIn=false;
	@Bind(R.id.textview_setting_clearcrash_num)
	TextView mTextSettingClearcrashNum;
	 @Bind(R.id.Switch_own_setting)
     SwitchCompat mSwitchCompat;
	 @Bind(R.id.button_own_setting_exit_app)
	 Button mButtonExit;
	 
	  /**
	   * Platform names passed to ShareSDK.getPlatform in exit, each of whose stored accounts is
	   * removed on logout.
	   */
	  private String[] platformNames={"QQ","Wechat","WechatMoments","SinaWeibo"};
	   
	
	@OnCheckedChanged(R.id.Switch_own_setting)
	public void toggle(CompoundButton buttonView, boolean isChecked){
		// isChecked is the switch's new state: off stops the push service, on resumes it.
		if (!isChecked) {
			Logger.print("stop push service");
			Ipush.stopService(mContext);
		} else {
			Logger.print("resume push service");
			Ipush.resumeService(mContext);
		}
	}
	
	@OnClick(R.id.relative_own_top_setg)
	public void clearCrash(View view){
		CrashManager.clear(mContext);
		// The label is set to "0B" directly instead of re-reading the size after clearing.
		mTextSettingClearcrashNum.setText("0B");
		showToast("缓存已清空");
	}
	@OnClick(R.id.relative_own_top_setting_update)
	public void update(View view){
		 new UpdateChecker(this).check();
	}
	@OnClick(R.id.relative_own_top_setting_about)
	public void about(View view){
		 openActivity(AboutActivity.class, null);
	}
	@OnClick(R.id.relative_own_top_setting_feedback)
	public void feedback(View view){
		 openActivity(FeedBackActivity.class, null);
	}
	@OnClick(R.id.relative_own_top_setting_evaluation)
	public void evaluation(View view){
		// Tries the market: scheme first, falls back to the Play web page if nothing resolves it,
		// and shows a toast only if neither resolves. Checking resolveActivity first avoids
		// starting an intent no activity can handle.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			} else {
				Toast.makeText(SettingActivity.this, "您没安装应用市场，连浏览器也没有", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@OnClick(R.id.button_own_setting_exit_app)
	 public void exit(View view){
		//清楚本地数据
		clearLocalData();
		// The third-party platform name must be read before PreferenceUtils.clear below wipes it;
		// any value other than "shizhuang" is passed to SessionUtil.logout.
		String third=(String)PreferenceUtils.get(mContext, "user", "thirdPlatformName", "");
		if(third!=null&&!"shizhuang".equals(third)){
			SessionUtil.logout(mContext, third);
		}
		for(int i=0;i<platformNames.length;i++){
			ShareSDK.getPlatform(platformNames[i]).removeAccount(true);
		}
		PreferenceUtils.clear(mContext);
		Toast.makeText(mContext, "退出登录", Toast.LENGTH_SHORT).show();
		// Result code 102 is set before finish so the calling activity receives it in its result
		// callback.
		setResult(102);
		finish();
	}
	

	/* 退出登录清楚本地数据 */
	public void clearLocalData(){
		//清除之前本地所有数据
		DataSupport.deleteAll(MyNotification.class);//我的消息
		DataSupport.deleteAll(MySubscribe.class);//我的--关注用户
		DataSupport.deleteAll(MyTopic.class);//我的--专题
		DataSupport.deleteAll(MyComment.class);//我的--评论
		DataSupport.deleteAll(MyCollect.class);//我的收藏
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeButtonEnabled(true);
		setToolbarTitle("设置");
		ShareSDK.initSDK(mContext);
		// The exit button is shown only when both sid and uid are non-empty; INVISIBLE keeps its
		// space in the layout. sid is logged masked, uid as is. mButtonExit must already be bound
		// when super.onCreate returns, because it is dereferenced here.
		String sid=(String)PreferenceUtils.get(this, "user", "sid", "");
		String uid=(String)PreferenceUtils.get(this, "user", "uid", "");
		Logger.printTagged("SettingActivity", "========sid=="+(TextUtils.isEmpty(sid) ? "" : "***"));
		Logger.printTagged("SettingActivity", "========uid=="+uid);
		if(TextUtils.isEmpty(sid)||TextUtils.isEmpty(uid)){
			loggedIn=false;
			mButtonExit.setVisibility(View.INVISIBLE);
		}else{
			loggedIn=true;
			mButtonExit.setVisibility(View.VISIBLE);
		}
		showCrashSize();
	}
	
	/**
	 * Any exception from CrashManager.getSize is caught and printed, leaving the label with the
	 * text the layout gave it.
	 */
	private void showCrashSize(){
		 try {  
	            //获取缓存文件夹大小  
			 String crashSize=CrashManager.getSize(mContext);  
			 Logger.printTagged("SettingActivity", "========crashSize=="+crashSize);
			 mTextSettingClearcrashNum.setText(crashSize);
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } 
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}
}
