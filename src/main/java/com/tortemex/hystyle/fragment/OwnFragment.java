/*
 * Shows the user's own profile tab and treats the user as logged in only when the stored "sid" and
 * "uid" values in the "user" preferences are both non-empty. onViewCreated, onResume and
 * setUserVisibleHint each repeat that check. When either value is empty they call showDefaultState
 * for the logged-out layout; otherwise they post a Handler runnable that fetches fresh data. When
 * there is no network, onViewCreated instead fills the screen from cached preferences. Click
 * handlers send a logged-out user to LoginActivity and a logged-in user to the chosen list screen.
 * onActivityResult reacts to the login (100), settings (103) and profile-edit (214) screens and
 * keeps the loggedIn flag in step with the visible container.
 */
package com.tortemex.hystyle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.activity.LoginActivity;
import com.tortemex.hystyle.activity.MainActivity;
import com.tortemex.hystyle.activity.ModifyPersonalProfileActivity;
import com.tortemex.hystyle.activity.MyCollectActivity;
import com.tortemex.hystyle.activity.MyCommentActivity;
import com.tortemex.hystyle.activity.MyNotificationActivity;
import com.tortemex.hystyle.activity.MySubscribeActivity;
import com.tortemex.hystyle.activity.MyTopicActivity;
import com.tortemex.hystyle.activity.SettingActivity;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.videoplayer.util.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class OwnFragment extends BaseFragment{


	/**
	 * Only one of the two containers is meant to be visible: the default one when logged out, the
	 * logined one when logged in.
	 */
	@Bind(R.id.linear_own_default_container)
	LinearLayout  mLinearOwnDefault;
	@Bind(R.id.linear_own_logined_container)
	LinearLayout  mLinearOwnLogined;

	@Bind(R.id.fragment_own_top_circleimageview)
	CircleImageView  mCircleimageview;
	@Bind(R.id.textview_fragment_own_top_nick)
	TextView mTopNick;
	@Bind(R.id.textview_fragment_own_top_constellation)
	TextView  mTopConstellation;
	@Bind(R.id.imageview_fragment_own_top_sex)
	ImageView  mTopSex;
	@Bind(R.id.text_own_new_num)
	TextView  mOwnNewNum;
	@Bind(R.id.text_own_subscription_num)
	TextView  mOwnSubscriptionNum;
	@Bind(R.id.text_own_topic_num)
	TextView  mOwnToppicNum;
	@Bind(R.id.text_own_collectionn_num)
	TextView  mOwnCollectionNum;
	@Bind(R.id.text_own_comment_num)
	TextView  mOwnCommentNum;
	@Bind(R.id.ll_fragment_own_collect)
	LinearLayout llCollect;
	@Bind(R.id.linear_fragment_own_top)
	LinearLayout mLinearOwnTop;
	@Bind(R.id.textview_fragment_own_top_location)
	TextView mTextLocation;// 位置
	@Bind(R.id.relative_fragment_own_top)
	RelativeLayout mRelativeOwnTop;
	@Bind(R.id.news_message_dots)
	ImageView  mImageNewsMessageDots; // 最新消息中的点点

	/**
	 * The layout must contain every id bound above, apart from the two optional containers.
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.fragment_own;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The "" default means a missing key reads as an empty string, which the emptiness check
		// below treats as logged out.
		String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
		Logger.debug("OwnFragment", "========onResume===e=sid=");
		Logger.debug("OwnFragment", "========onResume===e=uid=" + uid);
		// Unlike onViewCreated, this check does not treat the literal text "null" as logged out.
		if (StringUtils.isEmpty(sid) || StringUtils.isEmpty(uid)) {//没有登录
			mImageNewsMessageDots.setVisibility(View.GONE);
			showDefaultState();
		}else{////登录不一定就是正常的
			// Both calls post to a Handler, so the refresh and the data fetch run after onResume
			// returns, in the order they were posted.
			refreshProfile();
			fetchUserData(uid, sid);
		}
	}
	
	public void refreshProfile() {
		// new Handler() uses the calling thread's looper, so the runnable runs on that thread on a
		// later pass of its message loop.
		new Handler().post(new OwnFragmentRefreshRunnable(this));
		
	}
	
	
	@OnClick(R.id.relative_fragment_own_top)
	public void login(View v) { 
		// These are two separate ifs; when loggedIn is false the login screen opens with flag 0
		// and request 100, and the second if is skipped as long as the flag is still false.
		if (!loggedIn) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 0);
			openActivityForResult(LoginActivity.class, bundle, 100);
			
		}
		if (loggedIn) {
			// Request 214 pairs with the 214/213 branch in onActivityResult, which refreshes the
			// profile after editing.
			openActivityForResult(ModifyPersonalProfileActivity.class, null, 214);
			return;
		}
	}
	
	@OnClick(R.id.relative_own_top_setting)
	public void setting(View v){
		// Request 103 pairs with result 102 in onActivityResult, which resets the screen to the
		// logged-out state.
		openActivityForResult(SettingActivity.class, null, 103);
	}
	
	@OnClick(R.id.image_own_top_setting)
	public void settings(View v){
		openActivityForResult(SettingActivity.class, null, 103);
	}
	
	// 跳转到我的消息列表
	@OnClick(R.id.linear_own_mynotification)
	public void myNotification(View v) {
		// When logged out, the login screen is opened through the host activity with request 108;
		// this fragment's onActivityResult only handles 100, 103 and 214, so it does not react to
		// that login.
		String sid  = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid  = (String) PreferenceUtils.get(context, "user", "uid", "");
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) ) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 5);
			((MainActivity) getActivity()).openActivityForResult(LoginActivity.class, bundle, 108);
		}else{
			openActivity(MyNotificationActivity.class, null);
		}
	}

	// 跳转到我订阅的列表
	@OnClick(R.id.linear_own_mysubscribe)
	public void mySubscribeList(View v) {
		String sid  = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid  = (String) PreferenceUtils.get(context, "user", "uid", "");
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) ) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 5);
			((MainActivity) getActivity()).openActivityForResult(LoginActivity.class, bundle, 108);
		}else{
			openActivity(MySubscribeActivity.class, null);
		}
	}

	// 跳转到个人收藏列表
	@OnClick(R.id.ll_fragment_own_collect)
	public void collectList(View v) {
		String sid  = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid  = (String) PreferenceUtils.get(context, "user", "uid", "");
		Logger.debug("OwnFragment", "========onViewCreated===e=");
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) ) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 5);
			((MainActivity) getActivity()).openActivityForResult(LoginActivity.class, bundle, 108);
		}else{
			openActivity(MyCollectActivity.class, null);
		}
	}

	// 跳转到我的话题列表
	@OnClick(R.id.ll_fragment_own_topic)
	public void myTopicList() {
		String sid  = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid  = (String) PreferenceUtils.get(context, "user", "uid", "");
		Logger.debug("OwnFragment", "========onViewCreated===e=");
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) ) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 5);
			((MainActivity) getActivity()).openActivityForResult(LoginActivity.class, bundle, 108);
		}else{
			openActivity(MyTopicActivity.class, null);
		}
	}
	// 跳转到我的评论列表
	@OnClick(R.id.linear_own_my_comment_list)
	public void commenttList(View v) {
		String sid  = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid  = (String) PreferenceUtils.get(context, "user", "uid", "");
		String commentCount  = (String) PreferenceUtils.get(context, "user", "commentCount", "");
		Logger.debug("OwnFragment", "========onViewCreated===e=");
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) ) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 5);
			((MainActivity) getActivity()).openActivityForResult(LoginActivity.class, bundle, 108);
		}else{
			openActivity(MyCommentActivity.class, null);
		}
	
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The top background is set before the login check, so both the logged-in and logged-out
		// states share it.
		mLinearOwnTop.setBackgroundColor(getResources().getColor(R.color.default_top_bg));
		
		//测试屏幕的像素 density,densityDpi
		float density =	this.getActivity().getResources().getDisplayMetrics().density;
		int densityDpi = this.getActivity().getResources().getDisplayMetrics().densityDpi;
		Logger.debug("OwnFragment", "========onViewCreated=onViewCreated==density=" + density);
		Logger.debug("OwnFragment", "========onViewCreated=onViewCreated==densityDpi=" + densityDpi);
		
		String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
		Logger.debug("OwnFragment", "========onViewCreated=onViewCreated==e=");
		// This is the only check that also treats the literal text "null" in either value as
		// logged out.
		if ("null".equals(uid) || TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) || "null".equals(sid)) {
			showDefaultState();

		}else{//已登录：有网络时请求数据，没网络时读取缓存
			// Online, data is fetched by a posted runnable; offline, the last stored profile and
			// counts are shown instead.
			if(NetworkUtils.isNetworkAvailable(context)){
				fetchUserData(uid, sid);
			}else{
				loadCachedUserInfo();//在这里登陆过了，但是没网络
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Nothing happens when the tab is hidden; each time it becomes visible, the login check
		// runs again and either resets the screen or fetches data.
		if (isVisibleToUser) {
			String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
			String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
			Logger.debug("OwnFragment", "========setUserVisibleHint===e=");
			if (StringUtils.isEmpty(sid) || StringUtils.isEmpty(uid)){
				showDefaultState();
				return;
			}
			this.fetchUserData(uid, sid);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("OwnFragment", "========requestCode===resultCode=" + requestCode + "--" + resultCode);
		Logger.debug("OwnFragment", "========requestCode===resultCode=" + requestCode + "--" + resultCode);
		// Only results whose request and result codes are both in these sets are handled. For
		// example, request 100 with result 102 passes this guard but matches no branch below.
		// super.onActivityResult is reached only through this guard.
		if ((requestCode == 100 || requestCode == 103 || requestCode == 214)
				&& (resultCode == 101 || resultCode == 102 || resultCode == 213)) {
			if (requestCode == 100 && resultCode == 101) {
				// Both handled branches read data.getExtras(), so these results must come back
				// with an Intent.
				Bundle bundle = data.getExtras();
				Logger.debug("OwnFragment", "========bundle=" + bundle);
				if (bundle != null) {
					loggedIn = true;
					String sid = bundle.getString("sid");
					String uid = bundle.getString("uid");
					Logger.debug("OwnFragment","onActivityResult==sid=");
					Logger.debug("OwnFragment","onActivityResult==uid=" + uid);
					// Only uid is checked before fetching; the containers switch to logged-in even
					// when uid is empty.
					if (!StringUtils.isEmpty(uid)){
						fetchUserData(uid, sid);
					}
					mLinearOwnDefault.setVisibility(View.GONE);
					mLinearOwnLogined.setVisibility(View.VISIBLE);
				}
			}
			if (requestCode == 103 && resultCode == 102) {
				Logger.debug("OwnFragment","onActivityResult==resultCodeSetting=");
				showDefaultState();
			}

			if (requestCode == 214 && resultCode == 213) {
				Logger.debug("OwnFragment",	"onActivityResult==resultCodemModifyProfile=");
				loggedIn = true;
				// sid and uid come from preferences, not from the edit screen's bundle.
				String sid = (String) PreferenceUtils.get(context, "user", "sid","");
				String uid = (String) PreferenceUtils.get(context, "user", "uid","");
				Bundle bundle = data.getExtras();
				Logger.debug("OwnFragment", "========bundle=" + bundle);
				if (bundle != null) {
					loggedIn = true;
					String head = bundle.getString("head");
					String nick = bundle.getString("nick");
					String sex = bundle.getString("sex");
					// The key "constelltion" must match the key the edit screen writes; the same
					// spelling is used as the preference key in loadCachedUserInfo.
					String constellation = bundle.getString("constelltion");
					String province = bundle.getString("province");
					String city = bundle.getString("city");
					String street = bundle.getString("street");
					// 有网络时重新请求用户数据
					if (NetworkUtils.isNetworkAvailable(context)) {
						if (!StringUtils.isEmpty(sid) && !StringUtils.isEmpty(uid)) {
							fetchUserData(uid, sid);
						}
					} else {
						//北京，上海，天津，重庆不显示省份，只显示市，区，县
						if("北京".equals(province) || "上海".equals(province) ||"天津".equals(province) || "重庆".equals(province)){
							showLoggedInProfile(nick, sex, constellation, head, city, street);
						} else {
							showLoggedInProfile(nick, sex, constellation, head,province, city);
						}
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Resets the screen to logged out: clears the flag, swaps the containers and loads the
	 * img_user drawable into the avatar.
	 */
	final void showDefaultState() {	
		loggedIn = false;
		mLinearOwnDefault.setVisibility(View.VISIBLE);
		mLinearOwnLogined.setVisibility(View.GONE);
		mLinearOwnLogined.setVisibility(View.GONE);
		Glide.with(context)
		.load(Integer.valueOf(R.drawable.img_user))
		.placeholder(R.drawable.img_user)
		.centerCrop()
		.error(R.drawable.img_user)
		.into(mCircleimageview);
	
		// INVISIBLE rather than GONE keeps the counts' space, so the rows do not shift when they
		// reappear.
		mOwnNewNum.setVisibility(View.INVISIBLE);
		mOwnSubscriptionNum.setVisibility(View.INVISIBLE);
		mOwnToppicNum.setVisibility(View.INVISIBLE);
		mOwnCollectionNum.setVisibility(View.INVISIBLE);
		mOwnCommentNum.setVisibility(View.INVISIBLE);
	}


	/**
	 * Fills the logged-in view from values stored in the "user" preferences when there is no
	 * network, including the five counts.
	 */
	private void loadCachedUserInfo() {
		String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
		String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
		String nick = (String) PreferenceUtils.get(context, "user", "nick", "");
		String sex = (String) PreferenceUtils.get(context, "user", "sex", "");
		String constellation = (String) PreferenceUtils.get(context, "user", "constelltion", "");
		String head = (String) PreferenceUtils.get(context, "user", "head", "");		
		String province = (String) PreferenceUtils.get(context, "user", "province", "");		
		String city = (String) PreferenceUtils.get(context, "user", "city", "");		
		String street = (String) PreferenceUtils.get(context, "user", "street", "");
	
		String messageCount = (String) PreferenceUtils.get(context, "user", "messageCount", "");
		String followCount = (String) PreferenceUtils.get(context, "user", "followCount", "");
		String topicCount = (String) PreferenceUtils.get(context, "user", "topicCount", "");
		String favorCount = (String) PreferenceUtils.get(context, "user", "favorCount", "");
		String commentCount = (String) PreferenceUtils.get(context, "user", "commentCount", "");
		
		String status = (String) PreferenceUtils.get(context, "user", "status", "");

		Logger.debug("LoginActivity", "========sid=====");
		Logger.debug("LoginActivity", "========uid===" + uid);
		// A stored status of "0" wins over everything else: the method clears preferences, shows
		// the logged-out layout and a toast, and returns before the sid/uid check.
		if ("0".equals(status)) { // 账户被冻结了

			loggedIn = false;
			mLinearOwnDefault.setVisibility(View.VISIBLE);
			mLinearOwnLogined.setVisibility(View.GONE);
			PreferenceUtils.clear(context);
			Glide.with(context)
			.load(Integer.valueOf(R.drawable.img_user))
			.placeholder(R.drawable.img_user)
			.centerCrop()
			.error(R.drawable.img_user)
			.into(mCircleimageview);
			
			showToast("由于用户举报 您的账户暂时被冻结");
			return;
		}

		// Unlike showDefaultState, this path only swaps the containers and leaves the avatar and
		// counts as they were.
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid) ) {
			loggedIn = false;
			
			mLinearOwnDefault.setVisibility(View.VISIBLE);
			mLinearOwnLogined.setVisibility(View.GONE);
		} else {
			loggedIn = true;
			//北京，上海，天津，重庆不显示省份，只显示市，区，县
			if("北京".equals(province) || "上海".equals(province) ||"天津".equals(province) || "重庆".equals(province)){
				showLoggedInProfile(nick, sex, constellation, head, city, street);
			}else{
				showLoggedInProfile(nick, sex, constellation, head, province,city);
			}
			
			// Arguments follow showUserCounts' parameter order, which puts followCount last, not
			// the order in which the values were read.
			showUserCounts(messageCount, topicCount, favorCount, commentCount, followCount);
		}
	}
	
	
	
	private void fetchUserData(String uid, String sid) {
		// The request itself happens later, inside the posted runnable; this method returns at
		// once.
		new Handler().post(new OwnFragmentUserDataRunnable(this, uid, sid));

	}

	/**
	 * The last two parameters are the two location parts to show; for the four municipalities,
	 * callers pass city and street here.
	 */
	final void showLoggedInProfile(String nick, String sex, String constellation,
			String head, String province, String city) {
		mLinearOwnDefault.setVisibility(View.GONE);
		mLinearOwnLogined.setVisibility(View.VISIBLE);

		// These first setText calls are overwritten by the checks below. For example, a null nick
		// first shows empty text and is then replaced by "时尚用户".
		mTopNick.setText(nick);
		mTopConstellation.setText(constellation);
		mLinearOwnLogined.setVisibility(View.VISIBLE);
		
		Logger.debug("OwnFragment", "onActivityResult==nick===" + nick);
		if (nick != null && !"".equals(nick)) {
			mTopNick.setText(nick);
		} else {
			Logger.debug("OwnFragment", "onActivityResult==nick=");
			mTopNick.setText("时尚用户");
		}
		// Any sex other than "F", including null or "", shows the male icon.
		if ("F".equals(sex)) {
			mTopSex.setImageResource(R.drawable.icon_user_female);
		} else {
			mTopSex.setImageResource(R.drawable.icon_user_male);
		}
		if (constellation != null && !"".equals(constellation)) {
			mTopConstellation.setText(constellation);
		} else {
			mTopConstellation.setText("处女座");
		}
		// Only the first location part is checked, and the second is appended as given; for
		// example ("P", "C") shows "P C", and an empty first part shows "未知".
		if (province != null && !"".equals(province)) {
			mTextLocation.setText( province + " " + city);
		} else {
			mTextLocation.setText("未知");
		}

		// A non-empty head is loaded as an image URL with img_square_default as placeholder and
		// error image; the logged-out state uses img_user instead.
		if (head != null && !"".equals(head)) {
			Glide.with(context)
			.load(head)
			.placeholder(R.drawable.img_square_default)
			.centerCrop()
			.error(R.drawable.img_square_default)
			.into(mCircleimageview);
		} else {
			mCircleimageview.setImageResource(R.drawable.img_square_default);
		}
	}
	
	//个人统计内容
	final void showUserCounts(String messageCount, String topicCount,String favorCount, String commentCount, String followCount) {
		mOwnNewNum.setVisibility(View.VISIBLE);
		mOwnSubscriptionNum.setVisibility(View.VISIBLE);
		mOwnToppicNum.setVisibility(View.VISIBLE);
		mOwnCollectionNum.setVisibility(View.VISIBLE);
		mOwnCommentNum.setVisibility(View.VISIBLE);
		mOwnNewNum.setText("(" + messageCount + ")"); // 最新消息
		// The subscription count shows followCount.
		mOwnSubscriptionNum.setText("(" + followCount + ")"); // 订阅消息
		mOwnToppicNum.setText("(" + topicCount + ")"); // 话题消息
		mOwnCollectionNum.setText("(" + favorCount + ")"); // 收藏夹中的
		mOwnCommentNum.setText("(" + commentCount + ")"); // 评论夹中的
	}
	
}
