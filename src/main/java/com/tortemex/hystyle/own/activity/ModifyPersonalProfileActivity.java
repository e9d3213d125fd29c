/*
 * Edits the signed-in user's profile (avatar, nickname, sex, constellation, location and intro),
 * starting from values kept in the "user" preference group. onCreate loads the city data into
 * three cascading wheels and copies the stored profile into the views and into paired "current"
 * and "confirmed" fields. Wheel moves go through onWheelChanged into the current fields, and only
 * the confirm buttons copy them into the confirmed fields that saving and change detection read. A
 * new avatar comes from the camera or an album, is cropped into a temporary file through
 * onActivityResult, and sets photoPath and photoChanged. Saving runs showLoading, then
 * uploadAvatar, then saveProfile, which posts the profile through OwnApi and finishes the activity
 * when the reply code is "0".
 */
package com.tortemex.hystyle.own.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.widget.wheel.OnWheelChangedListener;
import com.tortemex.hystyle.core.widget.wheel.WheelView;
import com.tortemex.hystyle.core.widget.wheel.adapters.ArrayWheelAdapter;
import com.tortemex.hystyle.login.adapter.ConstellationAdapter;
import com.tortemex.hystyle.own.callback.UploadCallback;
import com.tortemex.hystyle.own.misc.CityLoader;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.inforeport.InfoReportData;
import com.tortemex.hystyle.own.model.inforeport.InfoReportObject;
import com.tortemex.hystyle.publish.adapter.AlbumAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortemex.images.bitmap.CircleTransformation;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.utils.PhotoCompressor;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 修改个人资料
 * */
public class ModifyPersonalProfileActivity extends BaseStyleActivity implements OnWheelChangedListener{

	/** Where uploadAvatar posts the picture; a setting, so that a run can point it at another host. */
	public static String avatarUploadUrl = "https://images.example/index.php/Index/UploadImg";

	/** All the provinces. */
	protected String[] provinces;

	/** All of city word data just are the names. */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();

	/** All of district word data just are the names. */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();

	protected Map<String, String> nameMap = new HashMap<String, String>();

	@Bind(R.id.linear_modify_profile_photo)
	LinearLayout mLinearModifyProfilePhoto;

	@Bind(R.id.ImageView_modify_profile_photo)
	ImageView mImageModifyProfilePhoto;

	@Bind(R.id.linear_modify_profile_nick)
	LinearLayout mLinearModifyProfileNick;

	@Bind(R.id.relative_modify_profile_constellation)
	RelativeLayout mRelativeModifyProfileConstellation;

	@Bind(R.id.linear_modify_profile_location)
	LinearLayout mLinearModifyProfileLocation;

	@Bind(R.id.text_modify_profile_constellation)
	TextView mTextModifyProfileConstellation;

	@Bind(R.id.text_modify_profile_location)
	TextView mTextModifyProfileLocation;

	/**
	 * Whether this field accepts input depends on the stored hasNick value, through setNickFilter
	 * and setEnabled in modifyNick and loadUserProfile.
	 */
	@Bind(R.id.edit_modify_profile_nick)
	EditText mEditTextextModifyProfileNick;

	/**
	 * Panel that holds the province, city and district wheels; selectCity slides it in and
	 * selectConfirm or the cover slides it out.
	 */
	@Bind(R.id.linearlayout_modify_city)
	LinearLayout mLinearModifyCity;

	/**
	 * Panel that holds the constellation wheel and its confirm button.
	 */
	@Bind(R.id.linearlayout_modify_constellation)
	LinearLayout mLinearModifyConstellation;

	@Bind(R.id.text_modify_city_confirm)
	TextView mTextModifyCityConfirm;

	/**
	 * Overlay shown beneath every slide-in panel; its touch handler closes whatever panel is open,
	 * and showLoading disables it while a save is running.
	 */
	@Bind(R.id.layout_cover)
	LinearLayout mLinearCover;

	@Bind(R.id.text_modify_profile_intro)
	TextView mTextModifyIntro;

	@Bind(R.id.linear_modify_profile_intro)
	LinearLayout mLinearModifyIntro;

	/**
	 * Container for the animated loading GIF that showLoading and hideLoading toggle.
	 */
	@Bind(R.id.linear_loading_gif)
	LinearLayout mLinearLoadingGif;

	@Bind(R.id.text_modify_profile_male)
	TextView mTextModifySexMale;

	@Bind(R.id.text_modify_profile_female)
	TextView mTextModifySexFemale;

	// 代表省份
	@Bind(R.id.wheelview_modify_location_province)
	WheelView mWheelviewProvince;

	// 代表市
	@Bind(R.id.wheelview_modify_location_city)
	WheelView mWheelviewCity;

	// 代表县区
	@Bind(R.id.wheelview_modify_location_district)
	WheelView mWheelviewDistrict;

	/**
	 * Its item index is used directly as an index into constellationNames, so the adapter's order
	 * must match that array.
	 */
	@Bind(R.id.wheelview_modify_constellation)
	WheelView mWheelviewConstellation;

	@Bind(R.id.gif_imageview)
	GifImageView mGifImageView;

	/**
	 * Bound but only nulled by the binder; nothing in this class reads it.
	 */
	@Bind(R.id.imageButton_top_right)
	ImageButton mImageButtonRight;

	@Bind(R.id.text_top_right_submit)
	TextView mTextRightSubmit;

	//所在的省份
	protected String currentProvince;

	//所在的城市
	protected String currentCity;

	//所在的区县
	protected String currentDistrict;
	
	//更新个人资料中传入头像
	ArrayList<Photo> selectedPhotos;
	/**
	 * Receives the photo list returned for request codes 11 and 12 in onActivityResult.
	 */
	AlbumAdapter photoAdapter;
	
	/**
	 * Bottom sheet with the take-photo, album and cancel actions; the cover's touch handler also
	 * closes it.
	 */
	@Bind(R.id.layout_publish_bottom)
	LinearLayout mPublishLayout;
	
	//更新个人资料中传入头像
	private String photoPath;
	/**
	 * Absolute path of the latest temp image from createImageFile; the crop steps write into this
	 * file, and it is deleted after a successful save and in onDestroy.
	 */
	private String cameraPhotoPath;

	private static int stateOne = 1;
	private static int stateTwo = 2;

    /**
     * Index 5 is the default sign; selectConstellation, setUpConstellationWheel, loadUserProfile
     * and isProfileModified all assume that.
     */
    public final String[] constellationNames =
    	{"白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座", "水瓶座", "双鱼座"
        };

	/** The confirmed province of the modified profile */
	private String confirmedProvince;
	/** The confirmed city of the modified profile */
	private String confirmedCity;
	/** The confirmed district of the modified profile */
	private String confirmedDistrict;
	/** The confirmed constellation of the modified profile */
	private String confirmedConstellation;
	/** The current constellation */
	protected String currentConstellation;
	/** The uploaded avatar URL*/
	private String uploadedAvatarUrl;

	protected String pendingValue = "";

	/**
	 * Held as a field so that the anonymous callbacks below can reach the activity as a Context.
	 */
	private Context context = this;

	/**
	 * Holds "M" or "F"; updateSex sets it, and both saveProfile and isProfileModified read it.
	 */
	private String sex = "F";

	private Animation pendingAnimation = null;
	private Boolean flagUnused = false;
	/**
	 * Set only when a new avatar is actually shown; isProfileModified treats it as a change even
	 * if nothing else differs.
	 */
	private Boolean photoChanged = false;

	/**
	 * Created lazily in onCreate and again in saveProfile if still null, so saveProfile never
	 * calls through a null service.
	 */
	private OwnApi profileApi;
	/**
	 * Kept so that onDestroy can unsubscribe a profile save that is still pending.
	 */
	private rx.Subscription subscription;

    /**
     * Target file handed to the camera, album and crop intents; if creating a new one fails, it
     * keeps its previous value, which may be null.
     */
    private File cameraFile = null;
    private String avatarPath;

	/**
	 * Creates an empty .jpg in the shared Pictures directory and records its path in
	 * cameraPhotoPath. The timestamp pattern gives fourteen digits split by an underscore, and
	 * createTempFile adds random digits, so two calls in the same second still get different
	 * files.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// mkdir creates only the last directory level; if that fails, the IOException reaches the
		// callers, which swallow it and keep the old cameraFile.
		if (!storageDir.exists() && !storageDir.mkdir()) {
			throw new IOException();
		}
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		cameraPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Click handler of the nick field; the stored hasNick flag decides whether the field locks or
	 * becomes editable.
	 */
	@OnClick(R.id.edit_modify_profile_nick)
	public void modifyNick(View view) {
		String hasNick = (String) PreferenceUtils.get(this, "user", "hasNick", "");
		Logger.debug("----------->ModifyPersonalProfileActivity=hasNick---" + hasNick);

		// With hasNick "1" the field is locked: all edits are rejected, it is disabled, and a
		// toast says the nickname can no longer be changed.
		if("1".equals(hasNick)){
			
			setNickFilter(true);
			mEditTextextModifyProfileNick.setCursorVisible(false);
			mEditTextextModifyProfileNick.setEnabled(false);
			mEditTextextModifyProfileNick.setClickable(false);  
			showToast("昵称已经不能修改啦");
			return;
		}else{
			// setNickFilter(false) installs a pass-through filter, which the length filter set
			// below then replaces.
			setNickFilter(false);
			mEditTextextModifyProfileNick.findFocus();
			mEditTextextModifyProfileNick.requestFocus();
			mEditTextextModifyProfileNick.setFocusable(true);
			mEditTextextModifyProfileNick.setFocusableInTouchMode(true);
			mEditTextextModifyProfileNick.setCursorVisible(true);
			mEditTextextModifyProfileNick.setEnabled(true);
			mEditTextextModifyProfileNick.setClickable(true);
			String nick = mEditTextextModifyProfileNick.getText().toString();
			// Writing the text back and selecting its length puts the cursor at the end of the
			// current nickname.
			mEditTextextModifyProfileNick.setText(nick);
			mEditTextextModifyProfileNick.setSelection(nick.length());
			// setFilters replaces the whole filter array, so after this line only the 16-character
			// limit applies; isProfileModified cuts stored nicknames to 16 characters to match.
			mEditTextextModifyProfileNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		}
	}
	
	/**
	 * Only logs the network type and shows a "not available yet" toast.
	 */
	@OnClick(R.id.text_modify_profile_phone)
	public void bindPhone(View view) {
		String phoneStype = NetworkUtils.getNetworkType(context);
		Logger.debug("----------->ModifyPersonalProfileActivity=phoneStype---" + phoneStype);
		showToast("绑定手机号尚未开通");
	}
	
	@OnClick(R.id.text_modify_profile_copy)
	public void copyLink(View view) {
		showToast("我的专属邀请链接尚未开通");
	}
	
	/**
	 * Shows the cover and slides in the photo-source sheet through the base class's
	 * translateQuickIn.
	 */
	@OnClick(R.id.linear_modify_profile_photo)
	public void selectPhoto(View view) {
		mLinearCover.setVisibility(View.VISIBLE);
		translateQuickIn(mPublishLayout);
	}

	@OnClick(R.id.text_modify_profile_male)
	public void selectMale(View view) {
		updateSex(true);
	}

	@OnClick(R.id.text_modify_profile_female)
	public void selectFeale(View view) {
		updateSex(false);
	}

	/**
	 * Resets both the field and the wheel to constellationNames[5] on every open, so the picker
	 * always starts on the same sign whatever was saved.
	 */
	@OnClick(R.id.relative_modify_profile_constellation)
	public void selectConstellation(View view) {
		mLinearCover.setVisibility(View.VISIBLE);
		translateIn(mLinearModifyConstellation);
		// Matches setCurrentItem(5) in setUpConstellationWheel, so confirming without scrolling
		// stores this name.
		currentConstellation = constellationNames[5];
		setUpConstellationWheel();
	}

	/**
	 * Runs setUpLocationWheels again, which reloads the city data and resets the wheels through
	 * the loader callback.
	 */
	@OnClick(R.id.linear_modify_profile_location)
	public void selectCity(View view) {
		mLinearCover.setVisibility(View.VISIBLE);
		translateIn(mLinearModifyCity);
		setUpLocationWheels();
	}

	/**
	 * Confirming copies the current location into the confirmed fields before the panel closes;
	 * only those fields are saved.
	 */
	@OnClick(R.id.text_modify_city_confirm)
	public void selectConfirm(View view) {
		confirmLocation();
		translateOut(mLinearModifyCity);
		mLinearCover.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.text_modify_constellation_confirm)
	public void selectConstellationConfirm(View view) {
		confirmConstellation();
		translateOut(mLinearModifyConstellation);
		mLinearCover.setVisibility(View.GONE);
	}

	/**
	 * Opens the intro editor with flag 3 and the current intro text; onActivityResult applies the
	 * reply only when it carries result 218 for request 217.
	 */
	@OnClick(R.id.linear_modify_profile_intro)
	public void writeIntro(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 3);
		bundle.putString("intro", mTextModifyIntro.getText().toString());
		openActivityForResult(WriteIntroActivity.class, bundle, 217);
	}

	/**
	 * Closes each open panel. translateOut also hides the cover itself, and the return value comes
	 * from the activity's own onTouchEvent.
	 */
	@OnTouch(R.id.layout_cover)
	public boolean coverOnClick(View view, MotionEvent motionEvent) {
		if (mLinearModifyCity.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyCity);
		}
		
		if (mLinearModifyConstellation.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyConstellation);
		}
		
		if(mPublishLayout.getVisibility() == View.VISIBLE){
			translateOut(mPublishLayout);
		}
		
		return super.onTouchEvent(motionEvent);
	}
	
	/**
	 * Starts the camera with request code 101; without a cameraFile the intent carries no
	 * EXTRA_OUTPUT, and onActivityResult then skips the crop step.
	 */
	@OnClick(R.id.tv_publish_takephoto)
	public void publishTakePhoto(View view) {
		try {
			cameraFile = createImageFile();
		} catch (IOException ignored) {
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (cameraFile != null){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		}
		startActivityForResult(intent, 101);
	}
	
	/**
	 * Closes any open panels, prepares a fresh output file, and asks an image picker for a 1:1
	 * crop of 600 by 600 pixels written into that file.
	 */
	@OnClick(R.id.tv_publish_album)
	public void publishAlbum(View view) {
		
		if (mLinearModifyCity.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyCity);
		}

		if (mLinearModifyConstellation.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyConstellation);
		}

		if(mPublishLayout.getVisibility() == View.VISIBLE){
			translateOut(mPublishLayout);
		}
		
		try {
			cameraFile = createImageFile();
		} catch (IOException ignored) {
		}
		
		Intent intent;
        intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		if (cameraFile != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		}
		intent.putExtra("noFaceDetection", false);

        //.从各个相册获取图片
		List<ResolveInfo> lists = getPackageManager().queryIntentActivities(intent, 0);
		if (!lists.isEmpty()) {
			List<Intent> intentList = new ArrayList<>();
			for(ResolveInfo info : lists){
				Intent ii = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				ii.setType("image/*");
				ii.putExtra("crop", "true");
				ii.putExtra("aspectX", 1);
				ii.putExtra("aspectY", 1);
				ii.putExtra("outputX", 600);
				ii.putExtra("outputY", 600);
				ii.putExtra("scale", true);
				ii.putExtra("return-data", false);
				if (cameraFile != null) {
					ii.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
					ii.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				}
				intent.putExtra("noFaceDetection", false);
				ActivityInfo activityInfo = info.activityInfo;
				if (!activityInfo.packageName.contains("com.tencent.mtt")){
					ii.setPackage(activityInfo.packageName);
					intentList.add(ii);
				}
			}
			// The first remaining intent becomes the chooser's target; the album result comes back
			// as request code 201.
			Intent chooser = Intent.createChooser(intentList.remove(0), "选择相册");
			if(chooser== null) {
				showToast("没有可用相册,安装一个相册再试试吧~~");
			}else{
				startActivityForResult(chooser, 201);
			}
        }
	}
	
	/**
	 * Closes the open panels through translateOut, which also hides the cover.
	 */
	@OnClick(R.id.tv_publish_cancel)
	public void publishCancel(View view) {
		if (mLinearModifyCity.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyCity);
		}
		
		if (mLinearModifyConstellation.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyConstellation);
		}

		if(mPublishLayout.getVisibility() == View.VISIBLE){
			translateOut(mPublishLayout);
		}
	}

	/**
	 * photoPath starts as the stored avatar URL, so when no new photo was chosen, uploadAvatar
	 * skips the upload and saves directly.
	 */
	@Override
	@OnClick(R.id.text_top_right_submit)
	public void rightSubmit(View view) {
		showLoading();
		uploadAvatar(photoPath);
	}

	/**
	 * Order matters: the views must be bound before the wheels are set up, and loadUserProfile
	 * then writes the stored values into the current and confirmed fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeAsUpEnabled(true);
		setActionBarTitle("修改个人资料");
		
		setRightSubmitVisible(true);
		
		// Reuses a service instance if one already exists.
		if (profileApi == null) {
			profileApi = ApiClient.createService(OwnApi.class);
		}
		
		setUpLocationWheels();
		loadUserProfile();
		
		//.更新个人资料中传入头像
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<>();
		}
		selectedPhotos.clear();
		photoAdapter = new AlbumAdapter(this, selectedPhotos);
		
		//记录已进入过此页面
		PreferenceUtils.put(this, "ModifyPersonalProfile", "isFirstIn", false);

	}
	
	/**
	 * Acts only when visible is true; false leaves the submit text as it was.
	 */
	@Override
	public void setRightSubmitVisible(boolean visible) {
		if (visible) {
			mTextRightSubmit.setText("保存");
			mTextRightSubmit.setTextColor(0xeffcbe00);
			mTextRightSubmit.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Back first closes an open location panel, then an open constellation panel, and only then
	 * asks about unsaved changes or finishes.
	 */
	@Override
	public void onBackPressed() {
		Logger.debug("----------->ModifyPersonalProfileActivity=modifyedProfile" + isProfileModified());

		if (mLinearModifyCity.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyCity);
			mLinearCover.setVisibility(View.GONE);
		} else if (mLinearModifyConstellation.getVisibility() == View.VISIBLE) {
			translateOut(mLinearModifyConstellation);
			mLinearCover.setVisibility(View.GONE);
		} else if (isProfileModified()) {
			showSaveDialog();
		} else {
			finish();
		}
	}

	/**
	 * The home button skips the panel checks and goes straight to the unsaved-change test.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = false;
		// respond to menu item selection
		if (item.getItemId() == android.R.id.home) {
			Logger.debug("----------->ModifyPersonalProfileActivity=modifyedProfile" + isProfileModified());

			if (isProfileModified()) {
				showSaveDialog();
			} else {
				finish();
			}
			handle = true;
		} else {
			handle = super.onOptionsItemSelected(item);
		}
		return handle;
	}

	/**
	 * Shows and disables the cover so taps cannot close panels during a save, then starts the
	 * loading GIF; if the GIF resource fails, the error is printed and the image stays as it was.
	 */
	private void showLoading(){
		mLinearCover.setVisibility(View.VISIBLE);
		mLinearLoadingGif.setVisibility(View.VISIBLE);
		try {
			mGifImageView.setImageDrawable(new GifDrawable(this.getResources(), R.drawable.loading_more));
			((GifDrawable) mGifImageView.getDrawable()).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mLinearCover.setEnabled(false);
	}
	
	/**
	 * Undoes showLoading: re-enables and hides the cover, hides the container and stops the GIF.
	 */
	private void hideLoading(){
		if(mLinearCover.getVisibility() == View.VISIBLE) {
			mLinearCover.setEnabled(true);
			mLinearCover.setVisibility(View.GONE);
		}
		if(mLinearLoadingGif.getVisibility() == View.VISIBLE) {
			mLinearLoadingGif.setVisibility(View.GONE);
		}
		((GifDrawable) mGifImageView.getDrawable()).stop();
	}
	
	/**
	 * Initializes the wheel for location data
	 */
	private void setUpLocationWheels() {
		// Registers this activity on all three wheels, so any turn cascades through
		// onWheelChanged.
		mWheelviewProvince.addChangingListener(this);
		mWheelviewCity.addChangingListener(this);
		mWheelviewDistrict.addChangingListener(this);
        Logger.debug("----------->ModifyPersonalProfileActivity=setUpData");
		loadCityData();
        Logger.debug("----------->ModifyPersonalProfileActivity=setUpData---end");
	}
	
	/**
	 * Shows 7 rows with the shared wheel drawables and starts on item 5, the default sign.
	 */
	private void setUpConstellationWheel(){
		mWheelviewConstellation.addChangingListener(this);
		mWheelviewConstellation.setVisibleItems(7);
		mWheelviewConstellation.setWheelBackground(R.drawable.wheel_bg);
		mWheelviewConstellation.setWheelForeground(R.drawable.wheel_val);
        mWheelviewConstellation.setShadowColor(0xefffffff, 0xcfffffff, 0xffffff);
		mWheelviewConstellation.setViewAdapter(new ConstellationAdapter(this));
		mWheelviewConstellation.setCurrentItem(5);
	}

	/**
	 * Takes the city at the city wheel's index from cityMap for currentProvince, rebuilds the
	 * district wheel, and moves it to item 0. If a city has districts {"A","B"}, currentDistrict
	 * becomes "A"; a city with no entry gets "".
	 */
	private void updateAreas() {
		int pCurrent = mWheelviewCity.getCurrentItem();
		currentCity = cityMap.get(currentProvince)[pCurrent];
		Logger.debug("----------->ModifyPersonalProfileActivity==updateAreas=mCurrentCityName"+currentCity);
		String[] areas = districtMap.get(currentCity);

		// A single empty item keeps the district wheel populated when the city has no districts.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mWheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mWheelviewDistrict.setCurrentItem(0);
		int wheelCurrent = mWheelviewDistrict.getCurrentItem();
		if(districtMap.get(currentCity) != null){
			currentDistrict = districtMap.get(currentCity)[wheelCurrent];
		}else{
			currentDistrict="";
		}
		Logger.debug("----------->ModifyPersonalProfileActivity==updateAreas=mCurrentDistrictName"+currentDistrict);
	}

	/**
	 * Updates the city wheel for the selected province
	 */
	private void updateCities() {
		int pCurrent = mWheelviewProvince.getCurrentItem();
		currentProvince = provinces[pCurrent];
		String[] cities = cityMap.get(currentProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mWheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mWheelviewCity.setCurrentItem(0);
        Logger.debug("----------->ModifyPersonalProfileActivity==updateCities=mCurrentDistrictName"+currentDistrict);
		updateAreas();
	}
	
	/**
	 * Get the information about the modified location
	 */
	private void confirmLocation() {
		if(!TextUtils.isEmpty(currentDistrict)) {
			mTextModifyProfileLocation.setText(currentProvince + "-" + currentCity + "-" + currentDistrict);
		}else{
			mTextModifyProfileLocation.setText(currentProvince + "-" + currentCity);
		}
		// Only the confirmed fields feed saveProfile and isProfileModified, so unconfirmed wheel
		// moves are discarded.
		confirmedProvince = currentProvince;
		confirmedCity = currentCity;
		confirmedDistrict = currentDistrict;
	}
	
	/**
	 * Get the information about the modified constellation
	 */
	private void confirmConstellation() {
		mTextModifyProfileConstellation.setText(currentConstellation);
		confirmedConstellation = currentConstellation;
	}

	/**
	 * Updates the selected sex
	 */
	private void updateSex(boolean isMale){
		if(isMale){
			mTextModifySexMale.setBackgroundResource(R.drawable.text_sex_selector_male);
			mTextModifySexFemale.setBackgroundResource(R.drawable.text_sex_selector_normal);
			sex = "M";
		}else{
			mTextModifySexMale.setBackgroundResource(R.drawable.text_sex_selector_normal);
			mTextModifySexFemale.setBackgroundResource(R.drawable.text_sex_selector_female);
			sex = "F";
		}
		
	}

    /**
     * Cancels any running animation, attaches the slide-in animation, and makes the view visible
     * so the animation plays on the next draw.
     */
    public void translateIn(View v) {
        v.clearAnimation();
        Animation an = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        v.setAnimation(an);
        v.setVisibility(View.VISIBLE);
    }

	/**
	 * Also hides the cover, so closing any one panel removes the overlay even if another panel is
	 * still open.
	 */
	public void translateOut(View v) {
		mLinearCover.setVisibility(View.GONE);
		v.clearAnimation();
		Animation an = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
		v.setAnimation(an);
		v.setVisibility(View.GONE);
	}
	
	/**
	 * Loads the city data
	 */
	private void loadCityData(){
		CityLoader.loadCityData(context,new UploadCallback() {
			@Override
			public void onUploaded(String[] province, HashMap<String, String[]> city, HashMap<String, String[]>  area) {
				Logger.info("getGlobalCity", "===province=" + province);
				provinces = province ;
				// putAll merges into the existing maps, so a repeat load overwrites the same keys
				// instead of growing duplicates.
				cityMap.putAll(city);
				districtMap.putAll(area);

				// Once the province adapter is set, updateCities and updateAreas reset the city
				// and district wheels to their first items and refresh the current fields.
				mWheelviewProvince.setViewAdapter(new ArrayWheelAdapter<String>(ModifyPersonalProfileActivity.this, provinces));
				// 设置可见条目数量
				mWheelviewProvince.setVisibleItems(4);
				mWheelviewCity.setVisibleItems(4);
				mWheelviewDistrict.setVisibleItems(4);
				updateCities();
				updateAreas();
			}
			@Override
			public void onComplete() {
			}
		});
	}

	/**
     * 上传头像
     * */
	public void uploadAvatar(String filePath) {
		String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
		String head = (String) PreferenceUtils.get(this, "user", "head", "");
		Logger.info("------->uploadAvatar===================head====-----" + head);
		// With both values empty (no stored avatar and nothing picked), "" equals "", so
		// saveProfile("") runs without an upload.
		if (filePath.equals(head)) {
			saveProfile(head);
		}else {
			Logger.info("------->uploadAvatar===================filePath====-----" + filePath);
			File file = null;
			try {
				file =  new File(filePath);
			} catch (Exception e) {
				Logger.info("ModifyPersonalProfileActivity",	"------->uploadAvatar===================Exception====",e);
			}
			if (file != null) {
				String fileName = file.getName();
				String Url = avatarUploadUrl;

				Map<String, String> params = new HashMap<String, String>() ;
				params.put("sid", sid);
				params.put("client","mobile");
				Logger.info("------->uploadAvatar===================file====-----" + file);
				Logger.info("------->uploadAvatar===================fileName====-----" + fileName);
				Logger.info("------->uploadAvatar===================file.length====-----"+file.length());
				com.zhy.http.okhttp.OkHttpUtils.post()
						.addFile("userfile", fileName, file)
						.url(Url)
						.params(params)
						.build()
						.execute(new com.zhy.http.okhttp.callback.StringCallback() {
							@Override
							public void onError(Call call, Exception e) {
								hideLoading();
								showToast("没有上传成功，重新试一次吧 ?！");
								e.printStackTrace();
							}

							@Override
							public void onResponse(String body) {
								Logger.info("------->uploadAvatar=================== response.body()====-----" + body);
								JSONObject json = null;
								try {
									json = JSON.parseObject(body);
								} catch (Exception e) {
									Logger.info("ModifyPersonalProfileActivity", "uploadAvatar2 接口异常", e);
								}
								if (json != null) {
									// fastjson's getIntValue returns 0 when "code" is missing,
									// which sends such replies into the code 0 branch.
									int code = json.getIntValue("code");
									if (code == 1) {
										String imgOrigurl = json.getString("imgOrigurl");
										Logger.debug("===========uploadAvatar=imgOrigurl=" + imgOrigurl);
										// An accepted upload still fails if imgOrigurl is empty,
										// because saveProfile needs a remote URL.
										if (!TextUtils.isEmpty(imgOrigurl)) {
											uploadedAvatarUrl = imgOrigurl;
											saveProfile(uploadedAvatarUrl);
										} else {
											hideLoading();
											showToast("没有上传成功，重新试一次吧！");
										}
									} else if (code == 0) {
										hideLoading();
										String data = json.getString("data");
										String messageData = json.getString("data");
										Logger.debug("===========uploadAvatar=data=" + data);
										Logger.debug("===========uploadAvatar=messageData=" + messageData);
										if ("没有上传文件".equals(messageData)) {
											uploadedAvatarUrl = photoPath;
											saveProfile(uploadedAvatarUrl);
										}
									}else if(code == 2001){
										hideLoading();
										Logger.debug("===========uploadAvatar============您已退出登录=");
									} else {
										hideLoading();
										showToast("没有上传成功，重新试一次吧！");
									}
								} else {
									hideLoading();
									Logger.info("ModifyPersonalProfileActivity", "uploadAvatar2 解析异常");
								}
							}
						});

			} else {
				hideLoading();
				showToast("没有上传成功，重新试一次吧！");
			}
		}
	}
	
	/**
	 * Request 101 (camera) leads to a crop with request 301. Request 201 (album) uses the file if
	 * the picker already cropped into it, otherwise it crops the returned URI. Request 301 adopts
	 * the cropped file. Steps shared by all requests follow.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info("------->uploadImg===================requestCode====-----" + requestCode);
		Logger.info("------->uploadImg===================resultCode====-----"+resultCode);
		
		if (requestCode == 101) {	//.相机拍摄的图片，拍摄完后做剪切
			// The crop reads from and writes back into the same cameraFile, so the 301 step finds
			// the result at cameraPhotoPath.
			if (resultCode == Activity.RESULT_OK && cameraFile != null) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 600);
				intent.putExtra("outputY", 600);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);

				intent.putExtra("noFaceDetection", false);
				if (cameraFile != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				}
				startActivityForResult(intent, 301); 
			}
		} else if (requestCode == 201) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri;
				Logger.info("------->uploadImg=================data==!null======-----");
				Logger.info("------->uploadImg=================mCameraPhotoPath=====" + cameraPhotoPath);
				if (data != null) {
					uri=data.getData();
					if (cameraFile != null){
						// A non-empty file means the picker already applied the crop into
						// EXTRA_OUTPUT, so the image is shown without another crop.
						long length = cameraFile.length();
						Logger.info("------->uploadImg=================mCameraPhotoPath==length======-----" + length);
						if (length > 0) {
							photoChanged=true;
							photoPath = cameraPhotoPath;
							com.bumptech.glide.Glide.with(this)
									.load(cameraPhotoPath)
									.placeholder(R.drawable.img_square_default)
									.centerCrop()
									.error(R.drawable.img_square_default)
									.transform(new BitmapTransformation[]{new CircleTransformation(this)})
									.into(mImageModifyProfilePhoto);
						}else {
							if (uri != null) {
								Logger.info("------->uploadImg=================uri==!null======-----" + uri.toString());
							}else{
								Logger.info("------->uploadImg=================uri==null======-----");
							}

							if (uri != null){

								Intent intent = new Intent("com.android.camera.action.CROP");
								intent.setDataAndType(uri, "image/*");
								intent.putExtra("crop", "true");
								intent.putExtra("aspectX", 1);
								intent.putExtra("aspectY", 1);
								intent.putExtra("outputX", 600);
								intent.putExtra("outputY", 600);
								intent.putExtra("scale", true);
								intent.putExtra("return-data", false);

								intent.putExtra("noFaceDetection", false);
								if (cameraFile != null) {
									intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
									intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
								}
								startActivityForResult(intent, 301);
							}
						}
					}
				}else{
					Logger.info("------->uploadImg=================data==null======-----");
				}
			}
		} else if (requestCode == 301) {	//.剪切后的相片路径
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The image is read from cameraPhotoPath, yet it is adopted only when data is
					// not null.
					photoPath = cameraPhotoPath;
					photoChanged=true;
					com.bumptech.glide.Glide.with(this)
							.load(cameraPhotoPath)
							.placeholder(R.drawable.img_square_default)
							.centerCrop()
							.error(R.drawable.img_square_default)
							.transform(new BitmapTransformation[]{new CircleTransformation(this)})
							.into(mImageModifyProfilePhoto);
				}
			}
		}

		if (!TextUtils.isEmpty(avatarPath)) {
			Uri uri = Uri.parse("file://" + avatarPath);
			if (uri != null && !"".equals(uri)) {
				com.bumptech.glide.Glide.with(context).load(uri)
						.transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
						.placeholder(R.drawable.img_square_default)
						.error(R.drawable.img_square_default)
						.into(mImageModifyProfilePhoto);
			}
		}
		// Runs for every returned request, including the intro editor, so the cover and photo
		// sheet are always hidden afterwards.
		if(mLinearCover.getVisibility() == View.VISIBLE) {
			mLinearCover.setVisibility(View.GONE);
		}
		if(mPublishLayout.getVisibility() == View.VISIBLE) {
			mPublishLayout.setVisibility(View.GONE);
		}
		
		//.处理写简介的返回
		Logger.debug("----------->WriteIntroActivity======resultCode==" + resultCode);
		Logger.debug("----------->WriteIntroActivity======requestCode==" + requestCode);
		// The intro editor answers with result code 218; a plain RESULT_OK for request 217 is
		// ignored.
		if (resultCode == 218 && requestCode == 217) {
			if(null != data){
				Bundle bundle = data.getExtras();
				if(null != bundle){
					String intro = bundle.getString("intro");
					Logger.debug("----------->WriteIntroActivity======intro" + intro);
					mTextModifyIntro.setText(intro);
				}
			}
		}
		
		//.更新个人资料中传入头像
		if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
			// Request 11 returns photos in a bundle under "SELECTED_PHOTOS"; only the first one is
			// used, and it is shown first and then compressed.
			selectedPhotos = (ArrayList<Photo>) data.getBundleExtra("bundle").getSerializable("SELECTED_PHOTOS");
			Log.i("haha", "selectedList = " + selectedPhotos);
			if(selectedPhotos != null && selectedPhotos.size() > 0){
				Log.i("haha", "selectedList path = " + selectedPhotos.get(0).getPath());

				photoPath = selectedPhotos.get(0).getPath();
				Logger.debug("------->ModifyPersonalProfileActivity=photoPath====-----" + photoPath);

				if(photoPath != null){
					com.bumptech.glide.Glide.with(context).load(photoPath)
							.transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
							.placeholder(R.drawable.img_square_default)
							.error(R.drawable.img_square_default)
							.into(mImageModifyProfilePhoto);
					
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(photoPath);
					// photoChanged is set only when compression returns a photo; otherwise
					// photoPath keeps the uncompressed path and the change flag is not set.
					ArrayList<Photo> photos = PhotoCompressor.compressPhotos(paths);
					if (photos != null && photos.size() > 0) {
						photoPath = photos.get(0).getPath();
						photoChanged=true;
						Logger.debug("------->ModifyPersonalProfileActivity=photoPath====" + photoPath);
					}
					
				}
				
			}
            Logger.debug("------->ModifyPersonalProfileActivity=selectedList====" + selectedPhotos);
			
			photoAdapter.setPhotos(selectedPhotos);
			photoAdapter.notifyDataSetChanged();

		}
		if (resultCode == Activity.RESULT_OK && requestCode == 12 && data != null) {
			selectedPhotos = (ArrayList<Photo>) data.getSerializableExtra("photoList");

			photoAdapter.setPhotos(selectedPhotos);
			photoAdapter.notifyDataSetChanged();
		}
		
		// A re-login reply that carries a non-empty sid closes this page.
		if (requestCode == 215 && resultCode == 216) {	//.重新登陆成功后，退出个人中心页面
			Bundle bundle = data.getExtras();
			if(null != bundle) {
				String Sid = bundle.getString("sid");
				String Uid = bundle.getString("uid");
				Logger.info("see", "onActivityResult==sid=" + (TextUtils.isEmpty(Sid) ? "" : "***"));
				Logger.info("see", "onActivityResult==uid=" + Uid);
				if(!TextUtils.isEmpty(Sid)){
					finish();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存用户信息
	 * @param cropStoragePath 头像地址
	 */
	public void saveProfile(String cropStoragePath) {
		String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
		String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
		String nick = mEditTextextModifyProfileNick.getText().toString();
		String intro = mTextModifyIntro.getText().toString();
		String constelltion = confirmedConstellation;
		String work = null;
		String sex = this.sex;
		String pic = null;
		String nation = "";
		String city = "";
		String street = "";
		String status = "1";

		/**
		 * 对用户昵称的判断
		 *
		 */
		if (!TextUtils.isEmpty(nick)) {
			// Java's \w without Unicode flags matches only ASCII letters, digits and underscore.
			// "ab" passes, "a" fails the length test, and "a b" fails the pattern.
			Pattern p_email = Pattern.compile("^\\w+$");
			Matcher m = p_email.matcher(nick);
			boolean isValidNick = m.matches();
			Logger.info("ModifyPersonalProfileActivity", "===============isValidNick===" + isValidNick);
			if (nick.trim().length() < 2 || !isValidNick) {
				showToast("昵称应为2-14个字符,支持中英文、数字或下划线");
				hideLoading();
				return;
			}
		}

		// Location is sent only when both province and city were confirmed; an empty district is
		// sent as "0", which loadUserProfile reads back as no district.
		if (!TextUtils.isEmpty(confirmedProvince) && !TextUtils.isEmpty(confirmedCity) ) {
			street = TextUtils.isEmpty(confirmedDistrict) ? "0" : confirmedDistrict;
			nation = confirmedProvince;
			city = confirmedCity;
		}

		Logger.info("ModifyPersonalProfileActivity", "===============nick===" + nation);
		Logger.info("ModifyPersonalProfileActivity", "===============city===" + city);
		Logger.info("ModifyPersonalProfileActivity", "===============street===" + street);
		Logger.info("ModifyPersonalProfileActivity", "===============nick===" + nick);
		
		String device = DeviceInfo.getDeviceId(this.context);
		if (profileApi == null) {
			profileApi = ApiClient.createService(OwnApi.class);
		}
		// Runs on the io scheduler and delivers on the main thread; the filter passes only codes
		// 0, 2004, 2001 and 2005, so any other code reaches only onCompleted, which hides the
		// loading overlay.
		subscription = profileApi.editUser(uid, nick, cropStoragePath, constelltion, work, sex, pic, nation, city, street, intro, status, device)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.filter(new rx.functions.Func1() {
					@Override
					public Object call(Object o) {
						InfoReportObject reportWordsObject = (InfoReportObject) o;
						Logger.debug("ModifyPersonalProfileActivity", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
						return "0".equals(reportWordsObject.getC().toString()) ||
								"2004".equals(reportWordsObject.getC().toString()) ||
								"2001".equals(reportWordsObject.getC().toString()) ||
								"2005".equals(reportWordsObject.getC().toString());
					}
				})
				.subscribe(new rx.Observer() {
					@Override
					public void onCompleted() {
						// isActive comes from the base class and keeps view work from running
						// after the page is no longer active.
						if (isActive) {
							hideLoading();
						}
					}

					@Override
					public void onError(Throwable e) {
						if (isActive) {
							hideLoading();
							Logger.debug("ModifyPersonalProfileActivity", "========reportWords===e=" + e);
							showToast("网络超时，先试试其他的吧。");
						}
						e.printStackTrace();
					}

					@Override
					public void onNext(Object o) {
						InfoReportObject reportWordsObject = (InfoReportObject) o;
						if (isActive) {
							String code = reportWordsObject.getC().toString();
							Logger.info("ModifyPersonalProfileActivity", "===========code=-------" + code);
							// Only nospeak, status and hasNick are written back to preferences
							// here; the temp avatar file is removed before the activity finishes.
							if ("0".equals(code)) {
								InfoReportData reportWordsData = reportWordsObject.getD();
								if(null != reportWordsData){
									String nospeak = reportWordsData.getNospeak();
									String status = reportWordsData.getStatus();
									String hasNick = reportWordsData.getHasNick();
									Logger.info("ModifyPersonalProfileActivity", "===========nospeak=-------" + nospeak);
									Logger.info("ModifyPersonalProfileActivity", "===========status=-------" + status);
									Logger.info("ModifyPersonalProfileActivity", "===========hasNick=----------" + hasNick);

									PreferenceUtils.put(context, "user", "nospeak", nospeak);
									PreferenceUtils.put(context, "user", "status", status);
									PreferenceUtils.put(context, "user", "hasNick", hasNick);
									
									hideLoading();
									try {
										if (StringUtils.isNotEmpty(cameraPhotoPath)) {
											new File(cameraPhotoPath).delete();
										}
									} catch (Exception e) {
									}
									finish();
								}

							}else if ("2005".equals(code)) {
								hideLoading();
								showToast("该昵称不可用，请尝试其他昵称。");
							}else if ("2004".equals(code)) {
								hideLoading();
								showToast("昵称应为2-14个字符,支持中英文、数字或下划线。");
							}else if ("2001".equals(code)) {
								hideLoading();
								attachContext(context);
							}
						}
					}
				});

	}
	
	/**
	 * Reads the stored profile and fills the views and both field sets, so isProfileModified
	 * starts out reporting no change for the fields it compares.
	 */
	private void loadUserProfile(){
		String head = (String) PreferenceUtils.get(ModifyPersonalProfileActivity.this, "user", "head", "");
		String nick = (String) PreferenceUtils.get(ModifyPersonalProfileActivity.this, "user", "nick", "");
		String sex = (String)PreferenceUtils.get(ModifyPersonalProfileActivity.this,"user","sex","");
		String constellation = (String)PreferenceUtils.get(ModifyPersonalProfileActivity.this,"user","constelltion","");
		String province = (String)PreferenceUtils.get(ModifyPersonalProfileActivity.this,"user","province","");
		String city = (String)PreferenceUtils.get(ModifyPersonalProfileActivity.this,"user","city","");
		String street = (String)PreferenceUtils.get(ModifyPersonalProfileActivity.this,"user","street","");
		String hasNick = (String) PreferenceUtils.get(ModifyPersonalProfileActivity.this, "user", "hasNick", "");
		String intro = (String) PreferenceUtils.get(ModifyPersonalProfileActivity.this, "user", "intro", "");

		// Keeping the stored URL in photoPath lets uploadAvatar recognise an unchanged avatar and
		// skip the upload.
		photoPath = head;
		//.简介为空时显示默认文案
		intro = TextUtils.isEmpty(intro) ? "要时尚 先识装" : intro;
		
		mTextModifyIntro.setText(intro);
        
		if (head != null && !"".equals(head)) {
            com.bumptech.glide.Glide.with(context).load(head)
					.transform(new BitmapTransformation[]{new CenterCrop(context), new CircleTransformation(context)})
					.placeholder(R.drawable.img_square_default)
					.error(R.drawable.img_square_default)
					.into(mImageModifyProfilePhoto);
		} else {
			mImageModifyProfilePhoto.setImageResource(R.drawable.img_square_default);
		}

        Logger.debug("ModifyPersonalProfileActivity", "onActivityResult==nick===" + nick);
        Logger.debug("ModifyPersonalProfileActivity", "onActivityResult==hasNick===" + hasNick);

        // The nickname text is filled only when hasNick is "1"; an empty stored nickname then
        // shows a default name.
        if("1".equals(hasNick)){

            if (nick != null && !"".equals(nick)) {
                mEditTextextModifyProfileNick.setText(nick);
            } else {
                Logger.debug("OwnFragment", "onActivityResult==nick=");
                mEditTextextModifyProfileNick.setText("识装用户");
            }
        }

		// Any value other than "F", empty included, selects male, so an empty stored sex becomes
		// "M".
		if("F".equals(sex)){
			updateSex(false);
		}else{
			updateSex(true);
		}

		// The default matches constellationNames[5] and the empty-value case in isProfileModified.
		if (constellation != null && !"".equals(constellation)) {
			currentConstellation = constellation;
			confirmedConstellation = constellation;
			mTextModifyProfileConstellation.setText(constellation);
		} else {
			currentConstellation = "处女座";
			confirmedConstellation = "处女座";
			mTextModifyProfileConstellation.setText("处女座");
		}

		if(province != null && !"".equals(province)) {

			currentProvince = province;
			currentCity = city;
			confirmedProvince=province;
			confirmedCity=city;
			// "0" is the stored marker for no district, the same value saveProfile sends.
			if("0".equals(street)){
				currentDistrict = "";
				confirmedDistrict = "";
			}else{
				currentDistrict = street;
				confirmedDistrict = street;
			}

			// For these four provinces the label omits the province: city C and district D show
			// "C-D".
			if("北京".equals(currentProvince) || "上海".equals(currentProvince)
					||"天津".equals(currentProvince) ||"重庆".equals(currentProvince)){
				mTextModifyProfileLocation.setText(currentCity+"-"+currentDistrict);
			}else{
				if(!TextUtils.isEmpty(currentDistrict)){
					mTextModifyProfileLocation.setText(currentProvince+"-"+currentCity+"-"+currentDistrict);
				}else {
					mTextModifyProfileLocation.setText(currentProvince+"-"+currentCity);
				}
			}
		} else {
			// With no stored province, a placeholder label is shown and all six location fields
			// are emptied, so the save sends no location.
			mTextModifyProfileLocation.setText("时髦星");
			currentProvince = "";
			currentCity = "";
			currentDistrict = "";
			confirmedProvince = "";
			confirmedCity = "";
			confirmedDistrict = "";
		}

		// Any hasNick value other than "1" or "0" leaves the field's filters and enabled state as
		// they were.
		if("1".equals(hasNick)){

			setNickFilter(true);
			mEditTextextModifyProfileNick.setEnabled(false);
		}else if("0".equals(hasNick)){

			setNickFilter(false);
			mEditTextextModifyProfileNick.setEnabled(true);
		}
		
		((Boolean) PreferenceUtils.get(context, "ModifyPersonalProfile", "isFirstIn", true)).booleanValue();
		
	}
	
    /**
     * With isFilter true, a deletion (empty source) gets back the text it would remove, and any
     * insertion gets "", so every edit is rejected. With false, returning null accepts input
     * unchanged.
     */
    private void setNickFilter(boolean isFilter){
		if(isFilter){
			// 昵称不可修改时拒绝一切输入
			mEditTextextModifyProfileNick.setFilters(new InputFilter[]{
					new InputFilter() {
						@Override
						public CharSequence filter(CharSequence source, int start, int end,	Spanned dest, int dstart, int dend) {
							if(source.length() < 1){
								return dest.subSequence(dstart, dend);
							}else{
								return "";
							}
						}
					}
			});
		}else{
			mEditTextextModifyProfileNick.setFilters(new InputFilter[]{
					new InputFilter() {
						@Override
						public CharSequence filter(CharSequence source, int start, int end,	Spanned dest, int dstart, int dend) {
							return null;
						}
					}
			});
		}
    }
	
    /**
     * "Yes" takes the same save path as the submit button; "No" discards the edits and finishes.
     * Touches outside cannot dismiss the dialog.
     */
    public void showSaveDialog() {
        AlertDialog builder = new AlertDialog.Builder(context)
        .setTitle("修改个人资料")
        .setMessage("还没有保存个人资料，是否保存？")
        .setPositiveButton("是", new DialogInterface.OnClickListener() { 
     
            @Override 
            public void onClick(DialogInterface dialog, int which) { 
            	dialog.dismiss();
            	showLoading();
				Logger.info("uploadImg===photoPath="+photoPath);
                uploadAvatar(photoPath);

            } 
        })
        .setNegativeButton("否", new DialogInterface.OnClickListener() { 
            
            @Override 
            public void onClick(DialogInterface dialog, int which) { 
            	dialog.dismiss();
            	finish();
            } 
        }).create();
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				// The back key on the dialog counts as "No": it dismisses the dialog and finishes
				// without saving.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialogInterface.dismiss();
					finish();
				}
				return false;
			}
		});
        builder.show();
    }
    
    /**
     * Checks the nickname, avatar flag, sex, constellation, province, city and intro against
     * preferences in that order, and returns true at the first difference; the district is not
     * compared.
     */
    private boolean isProfileModified() {  //.判断是否修改了个人信息
        String lnick = (String) PreferenceUtils.get(this, "user", "nick", "");
        String lsex = (String) PreferenceUtils.get(this, "user", "sex", "");
        String lconstellation = (String) PreferenceUtils.get(this, "user", "constelltion", "");
        String lprovince = (String) PreferenceUtils.get(this, "user", "province", "");
        String lcity = (String) PreferenceUtils.get(this, "user", "city", "");
        String lintro = (String) PreferenceUtils.get(this, "user", "intro", "");

        String modifyNick = mEditTextextModifyProfileNick.getText().toString();

        String trimmedNick = lnick.trim();
        // A stored nickname longer than 16 characters is cut to 16 to match the field's length
        // filter. A 20-character stored name shown as its first 16 characters therefore counts as
        // unchanged.
        if(!TextUtils.isEmpty(lnick)&&lnick.trim().length()>16){
            trimmedNick = lnick.substring(0,16);
        }

        Logger.debug("OwnFragment", "modifyedProfile===============lnick===" + trimmedNick);
        Logger.debug("OwnFragment", "modifyedProfile===============modifyNick===" + modifyNick);
        // An empty field never counts as a nickname change.
        if(!trimmedNick.equals(modifyNick)&&!TextUtils.isEmpty(modifyNick)){
            return true;
        }
        if (photoChanged) {
            return true;
        }
        if (!lsex.equals(sex)) {
            return true;
        }
        // An empty stored sign is compared against the default that loadUserProfile displays.
        if (lconstellation == null || "".equals(lconstellation)) {
            if (!"处女座".equals(confirmedConstellation)) {
                return true;
            }
        } else if (!lconstellation.equals(confirmedConstellation)) {
            return true;
        }
        
        if (!lprovince.equals(confirmedProvince)) {
            return true;
        } else if (!lcity.equals(confirmedCity)) {
            return true;
        }

        if (!lintro.equals(mTextModifyIntro.getText().toString())) {
            return true;
        }

        return false;
    }

	/**
	 * Unsubscribing stops a pending save from reaching a destroyed activity, and the temp camera
	 * or crop file is removed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		try {
			if (StringUtils.isNotEmpty(cameraPhotoPath)) {
				File file = new File(cameraPhotoPath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * The layout must contain every id that the view binder looks up, or binding fails.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_personal_profile;
	}

	/**
	 * Dispatches on which wheel turned. A province change cascades to the city and district
	 * wheels, a city change to the districts, and the district and constellation wheels update
	 * only their own current field.
	 */
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {

        Logger.debug("----------->ModifyPersonalProfileActivity=onChanged");
        if (wheel == mWheelviewProvince) {					//.修改省份View
            updateCities();

            Logger.debug("----------->ModifyPersonalProfileActivity---===mCurrentDistrictName" + currentDistrict);

        } else if (wheel == mWheelviewCity) {
            updateAreas();
            Logger.debug("----------->ModifyPersonalProfileActivity===---===mCurrentDistrictName" + currentDistrict);
        } else if	(wheel == mWheelviewDistrict) {				//.修改县区View，无须更改别的
            if(districtMap.get(currentCity) != null){
                // newValue indexes the current city's district array, matching the adapter that
                // updateAreas built from the same entry.
                currentDistrict = districtMap.get(currentCity)[newValue];
            }else{
                currentDistrict="";
            }
            Logger.debug("------->ModifyPersonalProfileActivity===---mCurrentDistrictName=" + currentDistrict);

        } else if (wheel == mWheelviewConstellation) {		//.修改星座View
            int pCurrent = mWheelviewConstellation.getCurrentItem();
            currentConstellation = constellationNames[pCurrent];
            Logger.debug("------->ModifyPersonalProfileActivity=mCurrentConstellation====" + currentConstellation);

        }

	}
	
	
}
