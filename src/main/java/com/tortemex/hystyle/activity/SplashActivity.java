/*
 * Launch screen: onCreate sends a report, schedules SplashRunnable to run 3000 ms later through a
 * Handler on the current thread's message loop, and records three named actions with the fixed
 * values 0, 1 and 2.
 */
package com.tortemex.hystyle.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.tracking.ActionRecorder;
import com.tortemex.hystyle.util.LegacyReporter;

public class SplashActivity extends BaseActivity {
	SharedPreferences preferences;

	@Bind(R.id.img_splash)
	ImageView ivSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LegacyReporter.report(this);
		new Handler().postDelayed(new SplashRunnable(this), 3000);
		ActionRecorder.record(context, "subscribe", 0);
		ActionRecorder.record(context, "praise", 1);
		ActionRecorder.record(context, "collect", 2);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

}
