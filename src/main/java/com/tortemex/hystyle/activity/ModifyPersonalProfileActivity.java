/*
 * Lets the user edit a profile (photo, nickname, sex, constellation and location), starting from
 * values kept under the "user" preferences. onCreate builds the province, city and district wheels
 * from an XML asset, then loadUserInfo overwrites the current selections with the stored ones.
 * Scrolling a wheel goes through onWheelChanged into updateCities and updateDistricts, which keep
 * currentProvince, currentCity and currentDistrict in line with the wheels. The two pickers slide
 * in over a cover view and close through their confirm buttons, a touch on the cover, or back. The
 * top-right action shows a loading animation and passes the photo path to uploadPhoto, while
 * saveProfile posts the current fields for submission. hasModifiedProfile compares the screen with
 * the stored preferences to choose between finishing and the exit dialog.
 */
package com.tortemex.hystyle.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.tortemex.common.simplephotopicker.model.PhotoItem;
import com.tortemex.common.simplephotopicker.adapter.PhotoGridAdapter;
import com.tortemex.common.simplephotopicker.utils.PhotoPickerIntent;
import com.tortemex.common.simplephotopicker.utils.PhotoUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.ConstellationAdapter;
import com.tortemex.hystyle.model.CityModel;
import com.tortemex.hystyle.model.DistrictModel;
import com.tortemex.hystyle.model.ProvinceModel;
import com.tortemex.hystyle.parser.AreaDataHandler;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.widget.wheel.OnWheelChangedListener;
import com.tortemex.hystyle.widget.wheel.WheelView;
import com.tortemex.hystyle.widget.wheel.adapter.ArrayWheelAdapter;
import com.tortemex.videoplayer.util.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 修改个人资料界面
 */
public class ModifyPersonalProfileActivity extends BaseActivity implements OnWheelChangedListener {

    /**
     * 性别
     */
    private String sex = "F";

    /**
     * 获取星座名字
     */
    public final String[] constellationNames = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
        "天枰座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /**
     * 正在选择的图片list
     */
    ArrayList<PhotoItem> selectedPhotos;

    /**
     * 适配器
     */
    PhotoGridAdapter photoAdapter;


    /**
     * 用户选择的图片路径
     */
    String photoPath;

    String cachedText;

    /**
     * 省列表
     */
    protected String[] provinceNames;

    /**
     * 存放地区
     */
    protected Map<String, String[]> cityMap = new HashMap<>();

    /**
     * 存放县乡
     */
    protected Map<String, String[]> districtMap = new HashMap<>();

    /**
     * These selections are seeded by loadAreaData and loadUserInfo, changed by the wheels, shown
     * by the two update-text methods, and read by saveProfile and hasModifiedProfile.
     */
    protected String currentConstellation;
    protected String currentProvince;
    protected String currentCity;
    protected String currentDistrict;

    /**
     * 选择的地区编码
     */
    protected Map<String, String> zipcodeMap = new HashMap<>();
    /**
     * 地区编码
     */
    protected String currentZipcode = "";


    /**
     * 昵称动画
     */
    private Animation hintAnimation = null;

    private Boolean nickFlag = false;

    /**
     * 头像有无修改过
     */
    private Boolean photoChanged = false;

    //点击修改昵称
    @OnClick(R.id.relative_modify_profile_nick)
    public void modifyNick(View view) {
        // Tapping the nickname row dismisses the first-visit hint if it is still showing.
        if (mLinearModifyHintNick.getVisibility() == View.VISIBLE) {
            mLinearModifyHintNick.setVisibility(View.GONE);
        }
        //判断昵称是否可修改
        if ("1".equals((String) PreferenceUtils.get(this, "user", "has_nick", ""))) {
            // The lock is applied through an input filter as well as by disabling the field, so
            // text changes are governed by the filter the current state installs.
            setNickLocked(true);
            mEditTextextModifyProfileNick.setCursorVisible(false);
            mEditTextextModifyProfileNick.setEnabled(false);
            mEditTextextModifyProfileNick.setClickable(false);

            showToast("昵称已经不能修改啦");
        } else {
            setNickLocked(false);
            mEditTextextModifyProfileNick.setCursorVisible(true);
            mEditTextextModifyProfileNick.setEnabled(true);
            mEditTextextModifyProfileNick.setClickable(true);
        }

    }

    //绑定手机号
    @OnClick(R.id.button_modify_personal_profile)
    public void bindPhone(View view) {
        // Binding a phone is not available here: the click only logs the network type and shows a
        // notice.
        Logger.log("----------->ModifyPersonalProfileActivity=phoneStype---" + NetworkUtils.getNetworkType(context));
        showToast("绑定手机号尚未开通");
    }

    //修改头像
    @OnClick(R.id.linear_modify_profile_photo)
    public void selectPhoto(View view) {
        PhotoPickerIntent intent = new PhotoPickerIntent(ModifyPersonalProfileActivity.this);
        // Only one photo may be picked, and the earlier selection is passed in so the picker can
        // show it as chosen.
        intent.setPhotoCount(1);
        intent.setSelectedPhotos(selectedPhotos);

        // Request code 11 is what onActivityResult matches to read the picked photo back.
        startActivityForResult(intent, 11);

    }


    /**
     * The fields below are filled by the generated binder, which looks each one up by the id in
     * its annotation and throws if it is missing.
     */
    @Bind(R.id.linear_modify_profile_photo)
    LinearLayout mLinearModifyProfilePhoto;
    @Bind(R.id.ImageView_modify_profile_photo)
    CircleImageView mImageModifyProfilePhoto;

    @Bind(R.id.relative_modify_profile_nick)
    RelativeLayout mRelativeModifyProfileNick;

    @Bind(R.id.text_modify_profile_male)
    TextView mTextModifySexMale;
    @Bind(R.id.text_modify_profile_female)
    TextView mTextModifySexFemale;

    @Bind(R.id.relative_modify_profile_constellation)
    RelativeLayout mRelativeModifyProfileConstellation;
    @Bind(R.id.linear_modify_profile_location)
    LinearLayout mLinearModifyProfileLocation;

    @Bind(R.id.button_modify_personal_profile)
    Button mBttonModifyPersonalProfile;

    @Bind(R.id.text_modify_profile_constellation)
    TextView mTextModifyProfileConstellation;
    @Bind(R.id.text_modify_profile_location)
    TextView mTextModifyProfileLocation;
    @Bind(R.id.text_modify_city_confirm)
    TextView mTextModifyCityConfirm;

    @Bind(R.id.edit_modify_profile_nick)
    EditText mEditTextextModifyProfileNick;

    @Bind(R.id.linearlayout_modify_city)
    LinearLayout mLinearModifyCity;
    @Bind(R.id.linearlayout_modify_constellation)
    LinearLayout mLinearModifyConstellation;
    @Bind(R.id.layout_cover)
    LinearLayout mLinearCover;
    @Bind(R.id.linear_modify_hint_nick)
    LinearLayout mLinearModifyHintNick;

    @Bind(R.id.iamge_own_hint_nick)
    ImageView mImageModifyHintNick;

    @Bind(R.id.wheelview_modify_location_province)
    WheelView mWheelviewProvince;
    @Bind(R.id.wheelview_modify_location_city)
    WheelView mWheelviewCity;
    @Bind(R.id.wheelview_modify_location_district)
    WheelView mWheelviewDistrict;
    @Bind(R.id.wheelview_modify_constellation)
    WheelView mWheelviewConstellation;

    @Bind(R.id.gif_imageview)
    GifImageView mGifImageView;
    @Bind(R.id.linear_loading_gif)
    LinearLayout mLinearLoadingGif;

    @Bind(R.id.imageButton_top_right)
    ImageButton mImageButtonRight;

    /**
     * 选择城市的确定选择
     */
    @OnClick(R.id.text_modify_city_confirm)
    public void selectConfirm(View view) {
        // The wheel choices are written to the location text only here, so scrolling the wheels
        // alone changes the fields but not the displayed text.
        updateLocationText();
        translateOut(mLinearModifyCity);
        mLinearCover.setVisibility(View.GONE);
    }

    /**
     * 选择星座的确定选择
     */
    @OnClick(R.id.text_modify_constellation_confirm)
    public void selectConstellationConfirm(View view) {
        updateConstellationText();
        translateOut(mLinearModifyConstellation);
        mLinearCover.setVisibility(View.GONE);
    }

    /*选择性别*/
    @OnClick(R.id.text_modify_profile_male)
    public void selectMale(View view) {
        setSex(true);
    }

    @OnClick(R.id.text_modify_profile_female)
    public void selectFeale(View view) {
        setSex(false);
    }

    /*选择星座*/
    @OnClick(R.id.relative_modify_profile_constellation)
    public void selectConstellation(View view) {
        mLinearCover.setVisibility(View.VISIBLE);
        translateIn(mLinearModifyConstellation);
        // The selection is reset to index 5 so it matches the wheel, which setUpConstellationWheel
        // also positions at item 5.
        currentConstellation = constellationNames[5];
        setUpConstellationWheel();


    }

    //    选择城市 和 县乡
    @OnClick(R.id.linear_modify_profile_location)
    public void selectCity(View view) {


        // The cover goes up first so touches outside the sliding panel land on it and close the
        // panel.
        mLinearCover.setVisibility(View.VISIBLE);
        translateIn(mLinearModifyCity);
        // The wheels are rebuilt on each opening, which reloads the area data and resets the
        // selection to the first city and district of the current province-wheel position.
        setUpWheels();

    }

    /**
     * 点击空白处，隐藏弹出的滑轮
     */
    @OnTouch(R.id.layout_cover)
    public boolean coverOnClick(View v, MotionEvent motionEvent) {
        // A touch on the cover closes whichever picker is open without confirming it; translateOut
        // also hides the cover.
        if (mLinearModifyCity.getVisibility() == View.VISIBLE) {
            translateOut(mLinearModifyCity);
        }
        if (mLinearModifyConstellation.getVisibility() == View.VISIBLE) {
            translateOut(mLinearModifyConstellation);
        }
        // The result of the activity's own touch handling decides whether the cover consumes the
        // event.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void clickTopRight(View view) {
        super.clickTopRight(view);

        // The loading state also makes the cover unclickable, so other taps are blocked while the
        // upload is pending.
        showLoading();
        // photoPath is the stored head image unless a new photo was picked, so the existing image
        // is sent again when the photo was not changed.
        uploadPhoto(photoPath);


    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        setHomeButtonEnabled(true);
        setToolbarTitle("修改个人资料");
        setTopRightIcon(R.drawable.btn_send);

        // The wheels must be built before loadUserInfo, because building them sets the current
        // province, city and district to the first entries of the area data, and loadUserInfo then
        // replaces those with the stored values.
        setUpWheels();

        loadUserInfo();

        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<PhotoItem>();
        }
        // The list starts empty each time the screen is created, so the picker opens with nothing
        // preselected.
        selectedPhotos.clear();
        //运用简单的图片选择器
        photoAdapter = new PhotoGridAdapter(this, selectedPhotos);
        // The flag is cleared only after loadUserInfo has read it, so the nickname hint can show
        // on the first visit and not on later ones.
        PreferenceUtils.put(this, "ModifyPersonalProfile", "isFirstIn", false);

    }


    @Override
    public void onBackPressed() {
        Logger.log("----------->ModifyPersonalProfileActivity=modifyedProfile" + hasModifiedProfile());
        // Back closes an open picker first, and only leaves the screen when neither picker is
        // showing.
        if (mLinearModifyCity.getVisibility() == View.VISIBLE) {
            translateOut(mLinearModifyCity);
            mLinearCover.setVisibility(View.GONE);
        } else if (mLinearModifyConstellation.getVisibility() == View.VISIBLE) {
            translateOut(mLinearModifyConstellation);
            mLinearCover.setVisibility(View.GONE);
        } else {
            // The exit prompt appears only when the screen differs from the stored profile;
            // otherwise the activity finishes directly.
            if (hasModifiedProfile()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same leave-or-prompt rule as back, but it does not
        // close open pickers first.
        if (item.getItemId() == android.R.id.home) {
            Logger.log("----------->ModifyPersonalProfileActivity=modifyedProfile" + hasModifiedProfile());

            if (hasModifiedProfile()) {
                showExitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void showLoading() {
        // The cover is shown under the loading view so the screen behind cannot be touched during
        // the upload.
        mLinearCover.setVisibility(View.VISIBLE);
        mLinearLoadingGif.setVisibility(View.VISIBLE);
        try {
            // Loading the animated drawable can throw IOException; it is caught and printed, and
            // the loading layout still shows.
            mGifImageView.setImageDrawable(new GifDrawable(getResources(), R.drawable.loading_more));
            ((GifDrawable) mGifImageView.getDrawable()).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mLinearCover.setClickable(false);
    }

    final void hideLoading() {
        // The cover is made clickable again before being hidden, undoing what showLoading set.
        mLinearCover.setClickable(true);
        mLinearCover.setVisibility(View.GONE);
        mLinearLoadingGif.setVisibility(View.GONE);
        ((GifDrawable) mGifImageView.getDrawable()).stop();
    }

    /**
     * 设置滑轮地区
     */
    private void setUpWheels() {

//        滑轮关联事件监听器
        mWheelviewProvince.addChangingListener(this);
        mWheelviewCity.addChangingListener(this);
        mWheelviewDistrict.addChangingListener(this);

        //        获取城市和县乡数据
        Logger.log("----------->ModifyPersonalProfileActivity=setUpData");
        // The area data has to load before the province adapter is set, since it fills
        // provinceNames and the city and district maps.
        loadAreaData();

        Logger.log("----------->ModifyPersonalProfileActivity=setUpData---end");
        // Only the province wheel gets its adapter here; the city and district adapters are set by
        // updateCities and updateDistricts from the current province.
        mWheelviewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));//地区
        //设置滑轮可见项数量
        mWheelviewProvince.setVisibleItems(4);
        mWheelviewCity.setVisibleItems(4);
        mWheelviewDistrict.setVisibleItems(4);

        //更新城市
        updateCities();
        //更新县乡
        updateDistricts();

    }

    private void setUpConstellationWheel() {
        //关联事件监听器
        mWheelviewConstellation.addChangingListener(this);
        // The constellation wheel shows seven items, while the area wheels show four each.
        mWheelviewConstellation.setVisibleItems(7);
        mWheelviewConstellation.setWheelBackground(R.drawable.wheel_bg);
        mWheelviewConstellation.setWheelForeground(R.drawable.wheel_val);
        mWheelviewConstellation.setShadowColor(0xefffffff, 0xcfffffff, 0x00ffffff);

        //面向对象，关联适配器
        mWheelviewConstellation.setViewAdapter(new ConstellationAdapter(this));
        // Item 5 matches the default set in selectConstellation; changing one without the other
        // makes the wheel and currentConstellation disagree.
        mWheelviewConstellation.setCurrentItem(5);
    }

    /**
     * Updates the district wheel
     */
    private void updateDistricts() {
        //获取城市索引
        int cityPos = mWheelviewCity.getCurrentItem();
        // The city name comes from the city wheel's position within the current province's array,
        // so currentProvince has to be set before this runs.
        currentCity = cityMap.get(currentProvince)[cityPos];
        Logger.log("----------->ModifyPersonalProfileActivity==updateAreas=mCurrentCityName" + currentCity);

        String[] distArray = districtMap.get(currentCity);
        // A city with no district entry gets a single blank item, so the wheel still has something
        // to show.
        if (distArray == null) {
            distArray = new String[]{""};
        }
        mWheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, distArray));
        // Every city change resets the district wheel to its first entry.
        mWheelviewDistrict.setCurrentItem(0);
        int distPos = mWheelviewDistrict.getCurrentItem();
        // The district is read from districtMap at the reset position, for example index 0 gives
        // the first district listed for currentCity.
        currentDistrict = districtMap.get(currentCity)[distPos];
        Logger.log("----------->ModifyPersonalProfileActivity==updateAreas=mCurrentDistrictName" + currentDistrict);
    }

    /***
     * 更新城市
     */
    private void updateCities() {
        int pos = mWheelviewProvince.getCurrentItem();//获取省份索引
        // For example, with the province wheel at index 2, currentProvince becomes
        // provinceNames[2] and the city wheel is rebuilt from cityMap for that name.
        currentProvince = provinceNames[pos];//向全局变量赋值省份对应名字
        String[] cities = cityMap.get(currentProvince);
        if (cities == null) {
            // A province missing from cityMap gets a one-item blank list instead of a null
            // adapter.
            cities = new String[]{""};
        }
        mWheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // The city wheel is reset to the first city before updateDistricts reads its position, so
        // a province change always lands on its first city and first district.
        mWheelviewCity.setCurrentItem(0);
        Logger.log("----------->ModifyPersonalProfileActivity==updateCities=mCurrentDistrictName" + currentDistrict);
        updateDistricts();
    }

//    更新，即确认选择好的地区
    private void updateLocationText() {
//        如果省份是直辖市，就不显示省名
        if ("北京".equals(currentProvince) || "上海".equals(currentProvince) || "天津".equals(currentProvince) || "重庆".equals(currentProvince)) {
            // The four names tested here are shown without a province, for example city X and
            // district Y give "X Y"; any other province gives "province X Y".
            mTextModifyProfileLocation.setText(currentCity + " " + currentDistrict);
        } else {
            mTextModifyProfileLocation.setText(currentProvince + " " + currentCity + " " + currentDistrict);
        }
    }

    private void updateConstellationText() {
        mTextModifyProfileConstellation.setText(currentConstellation);
    }

    /**
     * 设置性别
     *
     * @param isMale
     */
    private void setSex(boolean isMale) {
        // The stored sex code is "M" for male and "F" for female, and the highlighted background
        // tells the user which is selected.
        if (isMale) {
            mTextModifySexMale.setBackgroundResource(R.drawable.text_sex_selector_selected);
            mTextModifySexFemale.setBackgroundResource(R.drawable.text_sex_selector_nomal);
            sex = "M";
        } else {
            mTextModifySexMale.setBackgroundResource(R.drawable.text_sex_selector_nomal);
            mTextModifySexFemale.setBackgroundResource(R.drawable.text_sex_selector_selected);
            sex = "F";
        }
    }

    @Override
    public void translateIn(View v) {
        // The old animation is cleared before the slide-in animation is set, so a panel still
        // animating out does not keep its previous motion.
        v.clearAnimation();
        v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_in));
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void translateOut(View v) {
        // Closing a panel also hides the cover, so callers that hide it again after this change
        // nothing.
        mLinearCover.setVisibility(View.GONE);
        v.clearAnimation();
        v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_out));
        v.setVisibility(View.GONE);
    }

    /**
     * 加载地区
     */
    protected void loadAreaData() {

        AssetManager assetManager = getAssets();
        try {
            // The area data is parsed from the AreaData.xml asset with SAX, and AreaDataHandler
            // collects it into a province, city and district model list.
            InputStream input = assetManager.open("AreaData.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaDataHandler handler = new AreaDataHandler();
            parser.parse(input, handler);
            input.close();

            //获得省份数据
            List<ProvinceModel> provinceList = handler.getProvinceList();
            Logger.log("----------->ModifyPersonalProfileActivity=provinceList" + provinceList);
            // The first province, its first city and that city's first district become the default
            // selection, along with that district's zipcode.
            if (null != provinceList && !provinceList.isEmpty()) {
                currentProvince = provinceList.get(0).getName();
                Logger.log("----------->ModifyPersonalProfileActivity=initProvinceDatas==mCurrentProviceName" + currentProvince);
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    currentCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    currentDistrict = districtList.get(0).getName();
                    currentZipcode = districtList.get(0).getZipcode();
                }
            }
            // provinceNames keeps the parser's order, which is the order the province wheel shows
            // and the index updateCities reads.
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {// 遍历所有省的数据
                provinceNames[i] = provinceList.get(i).getName();

                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {// 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j)
                            .getDistrictList();

                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];

                    for (int k = 0; k < districtList.size(); k++) {// 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        //            区/县对于的邮编，保存到zipcodeMap
                        zipcodeMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());

                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Districts are keyed by city name, so a city name repeated under another
                    // province takes the district list parsed last.
                    districtMap.put(cityNames[j], distrinctNameArray); // 每个城市的名称，对应所有区/县的名称
                }

                // 省-市的数据，保存到cityMap
                cityMap.put(provinceList.get(i).getName(), cityNames);
                Logger.log("----------->ModifyPersonalProfileActivity=mCitisDatasMap" + cityMap);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    //接收图片结果
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Request 11 is the photo picker started by selectPhoto; without a result intent or with a
        // cancelled result nothing changes.
        if (resultCode == RESULT_OK && requestCode == 11
                && data != null) {
            // The picker returns its list under "SELECTED_PHOTOS" inside a bundle stored as the
            // "bundle" extra.
            Bundle bundle = data.getBundleExtra("bundle");
            selectedPhotos = (ArrayList<PhotoItem>) bundle.getSerializable("SELECTED_PHOTOS");
            Log.i("haha", "selectedList = " + selectedPhotos);
            if (selectedPhotos != null && selectedPhotos.size() > 0) {//取过图片
                Log.i("haha", "selectedList path = " + selectedPhotos.get(0).getPath());
                photoPath = selectedPhotos.get(0).getPath();
                Logger.log("------->ModifyPersonalProfileActivity=photoPath====-----" + photoPath);
                if (photoPath != null) {
                    // The new image is shown right away, before any upload.
                    Glide.with(context).load(photoPath).into(mImageModifyProfilePhoto);
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(photoPath);
                    // The path is passed through PhotoUtils.fromPaths, and photoChanged is set
                    // only when that returns at least one item, so an unresolvable path does not
                    // count as a change.
                    ArrayList<PhotoItem> photos = PhotoUtils.fromPaths(paths);
                    if (photos != null && photos.size() > 0) {//取过图片
                        photoPath = photos.get(0).getPath();
                        photoChanged = true;
                        Logger.log("------->ModifyPersonalProfileActivity=photoPath====" + photoPath);
                    }


                }
            }
            Logger.log("------->ModifyPersonalProfileActivity=selectedList====" + selectedPhotos);
            // The adapter receives the new list even when it is empty, so its contents follow
            // whatever the picker returned.
            photoAdapter.setPhotos(selectedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
        // Request 12 returns a list directly in the "photoList" extra instead of a bundle, and it
        // only refreshes the adapter without touching photoPath.
        if (resultCode == RESULT_OK && requestCode == 12
                && data != null) {
            selectedPhotos = (ArrayList<PhotoItem>) data.getSerializableExtra("photoList");
            photoAdapter.setPhotos(selectedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void uploadPhoto(String photoPath) {
        // A Handler made here uses the calling thread's looper, so the posted work runs later on
        // that same thread rather than inside this call.
        new Handler().post(new PhotoPathPoster(this, photoPath));
    }

    public void saveProfile(String imgUrl) {
        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        // The stored uid string is parsed with Integer.valueOf, which throws NumberFormatException
        // if it is empty or not a number.
        int uid = Integer.valueOf((String) PreferenceUtils.get(this, "user", "uid", ""));
        String nick = mEditTextextModifyProfileNick.getText().toString();
        String constellation = currentConstellation;
        String sex1 = sex;
        String province = this.currentProvince;
        String city = this.currentCity;
        String street = this.currentDistrict;
        // The submission reads the current selections at call time, so any wheel change made after
        // confirming a picker is included even if its text was not updated.
        new Handler().post(new UserInfoSubmitCallback(this, sid, uid, nick, imgUrl, constellation, null, sex1, null, province, city, street));


    }

    /**
     * 加载用户的信息
     */
    private void loadUserInfo() {

        // The keys are read exactly as stored, including "constelltion", which hasModifiedProfile
        // also uses so that both compare the same value.
        String head = (String) PreferenceUtils.get(this, "user", "head", "");
        String nick = (String) PreferenceUtils.get(this, "user", "nick", "");
        String sex = (String) PreferenceUtils.get(this, "user", "sex", "");
        String constellation = (String) PreferenceUtils.get(this, "user", "constelltion", "");
        String province = (String) PreferenceUtils.get(this, "user", "province", "");
        String city = (String) PreferenceUtils.get(this, "user", "city", "");
        String street = (String) PreferenceUtils.get(this, "user", "street", "");
        String has_nick = (String) PreferenceUtils.get(this, "user", "has_nick", "");
        // Starting photoPath at the stored head means an upload without a new pick sends the
        // existing head path or URL.
        photoPath = head;
        //有图片就显示 无图片就显示默认图
        if (head != null && !"".equals(head)) {
            // A stored head that fails to load falls back to the same default image shown when
            // none is stored.
            Glide.with(this).load(head).error(R.drawable.img_square_default).into(mImageModifyProfilePhoto);
        } else {
            mImageModifyProfilePhoto.setImageResource(R.drawable.img_square_default);
        }

        Logger.logWithTag("OwnFragment", "onActivityResult==nick===" + nick);
        if (nick != null && !"".equals(nick)) {
            mEditTextextModifyProfileNick.setText(nick);
        } else {
            Logger.logWithTag("OwnFragment", "onActivityResult==nick=");
            // With no stored nickname the field shows a placeholder, and hasModifiedProfile then
            // sees it as different from the empty stored nick.
            mEditTextextModifyProfileNick.setText("时尚用户");
        }
        // Any stored sex other than "F", including an empty value, is shown as male.
        if ("F".equals(sex)) {
            setSex(false);
        } else {
            setSex(true);
        }

        if (constellation != null && !"".equals(constellation)) {
            currentConstellation = constellation;
            mTextModifyProfileConstellation.setText(constellation);
        } else {
            // The constellation default here matches the wheel's default item 5 and the
            // empty-value case in hasModifiedProfile.
            currentConstellation = "处女座";
            mTextModifyProfileConstellation.setText("处女座");
        }
        if (province != null && !"".equals(province)) {
            currentProvince = province;
            currentCity = city;
            currentDistrict = street;
            if ("北京".equals(currentProvince) || "上海".equals(currentProvince) || "天津".equals(currentProvince) || "重庆".equals(currentProvince)) {
                mTextModifyProfileLocation.setText(currentCity + " " + currentDistrict);
            } else {
                mTextModifyProfileLocation.setText(currentProvince + " " + currentCity + " " + currentDistrict);
            }
        } else {
            mTextModifyProfileLocation.setText("未知");
            // With no stored province the selections are blanked, and the text shows a placeholder
            // in their place.
            currentProvince = "";
            currentCity = "";
            currentDistrict = "";
        }

        // A has_nick value other than "1" or "0" leaves the filter and enabled state as the layout
        // set them.
        if ("1".equals(has_nick)) {
            setNickLocked(true);
            mEditTextextModifyProfileNick.setEnabled(false);
        } else if ("0".equals(has_nick)){
            setNickLocked(false);
            mEditTextextModifyProfileNick.setEnabled(true);
        }

        //动画效果
        boolean isFirstIn = (Boolean) PreferenceUtils.get(context, "ModifyPersonalProfile", "isFirstIn", true);

        Logger.log("----------->ModifyPersonalProfileActivity=isFirstIn" + isFirstIn);
        // The nickname hint appears only on the first visit and only while the nickname can still
        // be changed.
        if (isFirstIn && "0".equals(has_nick)) {
            mLinearModifyHintNick.setVisibility(View.VISIBLE);
            hintAnimation = AnimationUtils.loadAnimation(this, R.anim.modify_nick_hink);
            mImageModifyHintNick.setAnimation(hintAnimation);
            hintAnimation.start();
        }

    }

    private void setNickLocked(boolean locked) {
        if (locked) {
             // setFilters replaces every filter on the field, so only the locked or unlocked
             // filter is active after each call.
             mEditTextextModifyProfileNick.setFilters(new InputFilter[]{new NickFilterLocked(this)});
        } else {
             mEditTextextModifyProfileNick.setFilters(new InputFilter[]{new NickFilterUnlocked(this)});
        }
    }

    /**
     * 显示退出对话框
     */

    public void showExitDialog() {
        //构建对话框
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("修改个人资料")
                .setMessage("还没有保存个人资料，是否保存？")
                .setPositiveButton("是", new ConfirmClickListener(this))
                .setNegativeButton("否", new CloseClickListener3(this))
                .create();
        // Touching outside the dialog does not close it, so the user has to pick an answer or use
        // the key handling set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.show();
    }

    /**
     * Stored values are compared with what is on screen, and the first difference found returns
     * true; the district and the zipcode are not compared.
     */
    private boolean hasModifiedProfile() {
        String nick = (String) PreferenceUtils.get(this, "user", "nick", "");
        String sex = (String) PreferenceUtils.get(this, "user", "sex", "");
        String constellation = (String) PreferenceUtils.get(this, "user", "constelltion", "");
        String province = (String) PreferenceUtils.get(this, "user", "province", "");
        String city = (String) PreferenceUtils.get(this, "user", "city", "");

        // A new photo is tracked only by this flag, since the stored head is not compared with
        // photoPath.
        if (photoChanged) {
            return true;
        }

        if (!nick.equals(mEditTextextModifyProfileNick.getText().toString())) {
            return true;
        }

        if (!sex.equals(this.sex)) {
            return true;
        }

        // An empty stored constellation counts as the default shown by loadUserInfo, so leaving
        // that default in place is not treated as a change.
        if (constellation != null && !"".equals(constellation)) {
            if (!constellation.equals(currentConstellation)) {
                return true;
            }
        } else {
            if (!"处女座".equals(currentConstellation)) {
                return true;
            }
        }


        // After loadUserInfo has stored an empty province as "", an untouched screen compares
        // equal here.
        if (!province.equals(currentProvince)) {
            return true;
        }

        if (!city.equals(currentCity)) {
            return true;
        }

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_personal_profile;
    }

    /**
     * Each wheel is told apart by identity, and each branch updates only the selections that
     * depend on the wheel that moved.
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {

        Logger.log("----------->ModifyPersonalProfileActivity=onChanged");

        if (wheel == mWheelviewProvince) {//省滑轮滑动时
//            更新当前城市的滑轮状态
            updateCities();
            Logger.log("----------->ModifyPersonalProfileActivity---===mCurrentDistrictName" + currentDistrict);
        } else if (wheel == mWheelviewCity) {//市滑动时，更新县/乡滑轮，在更新县/乡滑轮滑动监听里改变当前县/乡
            updateDistricts();
            Logger.log("----------->ModifyPersonalProfileActivity===---===mCurrentDistrictName" + currentDistrict);
        } else if (wheel == mWheelviewDistrict) {//县滑轮滑动时

            // The district comes from the wheel's new position, for example newValue 3 picks the
            // fourth district listed for currentCity.
            int pos = newValue;
            currentDistrict = districtMap.get(currentCity)[pos];
            Logger.log("------->ModifyPersonalProfileActivity===---mCurrentDistrictName=" + currentDistrict);

            // The zipcode is looked up by district name in zipcodeMap, so a name shared by two
            // districts gives the zipcode stored last.
            currentZipcode = zipcodeMap.get(currentDistrict);

        } else if (wheel == mWheelviewConstellation) {
            int pos = mWheelviewConstellation.getCurrentItem();
            // The constellation name is read by wheel position from constellationNames, matching
            // the index-5 default used in selectConstellation.
            currentConstellation = constellationNames[pos];
            Logger.log("------->ModifyPersonalProfileActivity=mCurrentConstellation====" + currentConstellation);

        }


    }
}
