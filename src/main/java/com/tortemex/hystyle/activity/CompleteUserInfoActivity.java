/*
 * Lets the user fill in a profile (avatar, nickname, sex and constellation) and send it. onCreate
 * reads the sid and uid from preferences. Tapping the avatar opens a photo picker, and its single
 * result returns through onActivityResult and is shown with Glide. The constellation row slides in
 * a wheel picker over a cover layer; wheel changes update the constellation field, and confirm
 * copies it to the label and hides the picker. Save passes the chosen photo path to uploadAvatar,
 * or with no photo calls submitUserInfo, which gathers the fields and calls
 * LegacyReporter.updateUserInfo.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortemex.common.simplephotopicker.model.PhotoItem;
import com.tortemex.common.simplephotopicker.utils.PhotoPickerIntent;
import com.tortemex.common.simplephotopicker.utils.PhotoUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.widget.wheel.OnWheelChangedListener;
import com.tortemex.hystyle.core.widget.wheel.WheelView;
import com.tortemex.hystyle.login.adapter.ConstellationAdapter;
import com.tortemex.hystyle.util.LegacyReporter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CompleteUserInfoActivity extends BaseActivity implements OnWheelChangedListener {
	@Bind(R.id.iv_complete_userinfo_photo)
	CircleImageView userPhoto;
	@Bind(R.id.edit_nickname)
	EditText nickName;
	@Bind(R.id.rb_sex_man)
	RadioButton rbMan;
	@Bind(R.id.rb_sex_woman)
	RadioButton rbWoman;
	@Bind(R.id.btn_complete_userinfo_save)
	Button btnSave;
	@Bind(R.id.ll_constellation)
	LinearLayout llConstellation;
	@Bind(R.id.tv_constellation)
	TextView tvConstellation;
	@Bind(R.id.layout_cover)
	LinearLayout llCover;
	@Bind(R.id.linearlayout_modify_constellation)
	LinearLayout llSelectConstellation;
	@Bind(R.id.wheelview_modify_constellation)
	WheelView mWheelviewConstellation;

	/**
	 * Session values loaded in onCreate and passed unchanged to updateUserInfo.
	 */
	String sid;
	int uid;
	String photoPath;
	String nickname;
	String birthday;
	String sex;
	String constellation;

	/**
	 * onWheelChanged uses the wheel's current position as an index into this array. Index 5 is the
	 * default in selectConstellation, setupConstellationWheel and submitUserInfo.
	 */
	public final String[] constellations = new String[] {
		"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
		"天枰座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座",
	};

	/**
	 * Kept across picker launches so uploadPhoto can hand the current selection back to the
	 * picker; each successful result replaces it.
	 */
	ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// login.RegisterActivity keeps the new account's sid and uid in the "user" preferences.
		sid = (String) PreferenceUtils.get(this, "user", "sid", "");
		// The uid is stored as a String: a missing value gives 0, and a non-numeric one makes
		// parseInt throw NumberFormatException.
		uid = Integer.parseInt((String) PreferenceUtils.get(this, "user", "uid", "0"));
	}

	@OnClick(R.id.ll_constellation)
	public void selectConstellation(View view) {
		llCover.setVisibility(View.VISIBLE);
		translateIn(llSelectConstellation);
		// Reset to index 5 on every opening, matching the wheel's starting item set below, so
		// confirming without scrolling gives that entry.
		constellation = constellations[5];
		setupConstellationWheel();
	}

	@OnClick(R.id.text_modify_constellation_confirm)
	public void selectConstellationConfirm(View view) {
		showConstellation();
		translateOut(llSelectConstellation);
		// INVISIBLE keeps the cover's space in the layout, unlike GONE.
		llCover.setVisibility(View.INVISIBLE);
	}

	private void showConstellation() {
		tvConstellation.setText(constellation);
	}

	private void setupConstellationWheel() {
		// Runs on every opening of the picker, so the wheel is reconfigured and given a new
		// adapter each time.
		mWheelviewConstellation.addChangingListener(this);
		mWheelviewConstellation.setVisibleItems(7);
		mWheelviewConstellation.setWheelBackground(R.drawable.wheel_bg);
		mWheelviewConstellation.setWheelForeground(R.drawable.wheel_val);
		mWheelviewConstellation.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xFFFFFF);
		mWheelviewConstellation.setViewAdapter(new ConstellationAdapter(this));
		mWheelviewConstellation.setCurrentItem(5);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, used by uploadPhoto, is handled; a cancelled picker leaves the
		// earlier photo and path in place.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					// The picker allows one photo, so only element 0 is read; the list assigned
					// here is what uploadPhoto passes back next time.
					selectedPhotos = (ArrayList<PhotoItem>) data.getBundleExtra("bundle").getSerializable("SELECTED_PHOTOS");
					photoPath = selectedPhotos.get(0).getPath();
					Glide.with(this).load(photoPath).into(userPhoto);
				}

			}
		}
	}

	public void uploadAvatar(String uri) {
		Logger.log("haha", "now path = " + uri);
		// The no-argument Handler uses the calling thread's looper, so PhotoPathPoster runs after
		// this click handling returns.
		new Handler().post(new PhotoPathPoster(this, uri));
	}

	public void submitUserInfo() {
		nickname = nickName.getText().toString();
		// Sex is coded "M" or "F", or an empty string when neither radio button is checked.
		if (rbMan.isChecked()) {
			sex = "M";
		} else if (rbWoman.isChecked()) {
			sex = "F";
		} else {
			sex = "";
		}
		// If the picker was never opened, constellation is still null and falls back to the same
		// entry as constellations[5].
		if (constellation == null || "".equals(constellation)) {
			constellation = "处女座";
		}
		Logger.log("haha", "constell = " + constellation);
		// Empty strings fill the parameters this screen does not collect.
		LegacyReporter.updateUserInfo(this, sid, uid, nickname, birthday, constellation, "", sex, "", "", "", "", 1, new UserInfoSubmitCallback(this));
	}

	@OnClick(R.id.btn_complete_userinfo_save)
	public void save() {
		// With a photo chosen, the path goes through PhotoUtils and then to uploadAvatar, and
		// submitUserInfo is not called here. If PhotoUtils gives no item or a null path, this tap
		// does nothing more.
		if (photoPath != null && !"".equals(photoPath)) {
			ArrayList<String> list = new ArrayList<>();
			list.add(photoPath);
			ArrayList<PhotoItem> result = PhotoUtils.fromPaths(list);
			if (result != null && result.size() > 0) {
				String path = result.get(0).getPath();
				if (path != null) {
					uploadAvatar(path);
				}
			}
		} else {
			submitUserInfo();
		}
	}

	@OnClick(R.id.iv_complete_userinfo_photo)
	public void uploadPhoto() {
		PhotoPickerIntent intent = new PhotoPickerIntent(this);
		// At most one photo, which is why onActivityResult reads only the first item.
		intent.setMaxCount(1);
		intent.setSelectedPhotos(selectedPhotos);
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.image_complete_userinfo_close)
	public void close(View view) {
		// CloseDelayRunnable runs 300 ms after the tap on this thread's looper.
		new Handler().postDelayed(new CloseDelayRunnable(this), 300);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_complete_userinfo;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mWheelviewConstellation) {
			// Reads getCurrentItem rather than newValue; it indexes constellations, so any
			// position from 12 up would throw ArrayIndexOutOfBoundsException.
			int current = mWheelviewConstellation.getCurrentItem();
			constellation = constellations[current];
			Logger.print("------->ModifyPersonalProfileActivity=mCurrentConstellation====" + constellation);
		}

	}
}
