/*
 * Drives a phone registration screen. A picture code is fetched on start, the user asks for an SMS
 * code, and then submits phone, password and SMS code. Network calls run on plain threads that
 * hand their reply to a Handler created on the main thread, where the JSON is parsed and the UI
 * updated. A successful registration stores the returned token, reports a stats event, sends a
 * user-info update through the Rx UserApi service, and then opens CompleteUserInfoActivity for a
 * result. Four fill flags kept by text watchers decide whether submit is enabled, and a 60-second
 * countdown locks the SMS button after a code is sent.
 */
package com.tortemex.hystyle.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.activity.CompleteUserInfoActivity;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.api.UserApi;
import com.tortemex.hystyle.login.model.UserEditObject;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.HttpHelper;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;

import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseStyleActivity {
	/*
	 * request 和 result 的状态码
	 */
	public static int REQUEST_CODE_COMPLETE_INFO = 1;
	/**
	 * Checked in onActivityResult and passed on through setResult, so this screen's caller
	 * receives the same code the info screen returned.
	 */
	public static int RESULT_CODE_REGISTER = 10;

	// views
	@Bind(R.id.edit_register_phone)
	EditText editPhoneNum;
	@Bind(R.id.edit_register_pic_auth)
	EditText editPicAuthCode;
	@Bind(R.id.edit_register_message_auth)
	EditText editMessageAuthcode;
	@Bind(R.id.edit_register_pwd)
	EditText editTextPwd;
	@Bind(R.id.iv_pic_auth)
	ImageView imgPicAuthcode;
	@Bind(R.id.btn_get_message_code)
	Button btnGetMessageAuthCode;
	@Bind(R.id.btn_complete_register)
	Button btnSubmit;
	@Bind(R.id.activity_register_ll_xieyi)
	TextView mTextRegisterProtocol;
	@Bind(R.id.checkbox_register_protocol)
	CheckBox mCheckBoxProtocol;
	@Bind(R.id.image_register_phone_clear)
	ImageView ivPhoneClear;
	@Bind(R.id.image_register_pic_auth_clear)
	ImageView ivPicAuthClear;
	@Bind(R.id.image_register_message_auth_clear)
	ImageView ivMessageAuthClear;

	/**
	 * register captures these three values on the main thread, and they are read later by its
	 * worker thread and by the editUser call.
	 */
	String phoneNum;
	String messageAuthCode;
	String password;
	String serverMessage;
	String serverData;
	/**
	 * token and guid come from the data object of a successful register reply and are saved as sid
	 * and uid in the user preferences.
	 */
	String token;
	String guid;
	HashMap<String, String> authParams; // 发短信的请求参数

	/**
	 * Each flag is set by its own watcher in initTextWatchers, and submit is enabled only when all
	 * four are true.
	 */
	boolean phoneFilled, pwdFilled, messageAuthFilled, picAuthFilled; // 标记号码和密码等填充情况

	private Subscription subscription;
	private UserApi loginService;

	/**
	 * Read from the location preferences in onCreate and sent unchanged with editUser.
	 */
	private String province, city, street;

	// 图片验证码下载完成的处理
	Handler picAuthHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null obj means the fetch produced no bitmap; that case is only logged and the
			// image view is left as it was.
			if (msg.obj != null) {
				// The bitmap is applied only while isActive is true and the view is still bound,
				// since the fetch thread can finish after the screen is gone.
				if (isActive && imgPicAuthcode != null) {
					Bitmap bitmap = (Bitmap) msg.obj;
					imgPicAuthcode.setImageBitmap(bitmap);
				}
			} else {
				Logger.log("haha", "获取图片验证码失败");
			}
		}
	};

	// 发送短信的处理
	Handler sendCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String result = (String) msg.obj;
			// If parsing yields null, the reply is ignored entirely.
			JSONObject object = JSON.parseObject(result);
			if (object != null) {
				String resultMessage = object.getString("message");
				// Success is decided by comparing message with a fixed success text, not by a code
				// field; any other message is shown as a toast.
				if (resultMessage != null && "操作成功".equals(resultMessage)) {
					showToast("发送短信验证码成功");
					Logger.log("hahay", "code = " + object.getString("code"));
					Timer timer = new Timer();
					// The button is disabled before the countdown starts. CountdownTask posts its
					// first tick immediately and then one per second, and countdownHandler
					// re-enables the button at zero.
					btnGetMessageAuthCode.setEnabled(false);
					timer.schedule(new CountdownTask(), 0, 1000);
				} else {
					Toast.makeText(RegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
					// 刷新 图片验证码
					new Thread(new FetchAuthPicTask()).start();
				}
				Log.i("haha", "result == " + resultMessage);
			}
		}
	};

	// 倒计时的循环
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj holds the seconds left. At zero, the countdown text just set is replaced by
			// the normal label and the button is enabled again.
			if (msg.obj != null) {
				if (isActive && btnGetMessageAuthCode != null) {
					Integer second = (Integer) msg.obj;
					btnGetMessageAuthCode.setText(second + "秒之后再次发送验证码");
					if (second == 0) {
						btnGetMessageAuthCode.setEnabled(true);
						btnGetMessageAuthCode.setText("获取验证码");
					}
				}
			}
		}
	};

	class CountdownTask extends TimerTask {
		/**
		 * Counts 60 down to 0 inclusive. run posts the current value and then decrements, so after
		 * posting 0 secondsLeft becomes -1 and the task cancels itself; that gives 61 ticks over
		 * 60 seconds.
		 */
		int secondsLeft = 60;

		@Override
		public void run() {
			Message message = countdownHandler.obtainMessage();
			message.obj = secondsLeft;
			countdownHandler.sendMessage(message);
			Logger.log("hahay", "second= " + secondsLeft);
			secondsLeft--;
			if (secondsLeft < 0) {
				cancel();
			}
		}
	}

	int counter = 0;
	// 注册的handler
	Handler registerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Log.i("haha", "result===========" + result);
			JSONObject jsonMessage = JSON.parseObject(result);
			// getIntValue gives 0 when code is absent, so only an explicit code of 1 takes the
			// success branch.
			int code = jsonMessage.getIntValue("code");
			if (code == 1) {
				serverMessage = jsonMessage.getString("message");
				Log.i("haha", "result == " + serverMessage);
				serverData = jsonMessage.getString("data");
				// data holds a nested JSON object carrying token and guid, so its text is parsed a
				// second time.
				JSONObject serverDataObject = JSON.parseObject(serverData);
				token = serverDataObject.getString("token");
				guid = serverDataObject.getString("guid");
				Log.i("haha", "guid = " + guid);
				// sid is saved at this point, before the user-info update, and saved again
				// together with uid once that update completes.
				PreferenceUtils.put(RegisterActivity.this, "user", "sid", token);

				String mDeviceId = DeviceInfo.getDeviceId(RegisterActivity.this);
				String mNetWorkState = DeviceUtils.getNetworkState(RegisterActivity.this);
				//注册成功，上传注册数据
				ActionRecord record = new ActionRecord();
				record.setType("signin");
				record.setActionId("yes");
				CommonInfo info = new CommonInfo();
				info.setApp(ApiAddresses.appName);
				info.fromRecord(GlobalConfig.getContext(), record);
				// After the signin event is reported, editUser sends the new token and guid
				// together with the phone, the stored location, the device id and the network
				// state. It subscribes on the IO scheduler and is observed on the main thread, and
				// it needs the loginService created in onCreate.
				StatsReporter.report(GlobalConfig.getContext(), info);
				//在用户注册成功之后再同步一次用户信息
				subscription = loginService.editUser(token, guid, "", "", "", "", phoneNum, "", "", province, city, street, "0",
						mDeviceId, mNetWorkState).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
						.filter(new Func1<UserEditObject, Boolean>() {
							@Override
							public Boolean call(UserEditObject userEditObject) {
								// Only replies whose c value equals "0" pass on to the observer.
								return userEditObject.getC().equals("0");
							}
						}).subscribe(new Observer<UserEditObject>() {
							@Override
							public void onCompleted() {
								// Saves sid and uid, then on the UI thread shows success,
								// re-enables submit and opens CompleteUserInfoActivity under
								// REQUEST_CODE_COMPLETE_INFO; onActivityResult handles what that
								// screen returns.
								if (isActive) {
									PreferenceUtils.put(RegisterActivity.this, "user", "sid", token);
									PreferenceUtils.put(RegisterActivity.this, "user", "uid", guid);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showToast(getResources().getString(
													R.string.register_succeed));
											btnSubmit.setEnabled(true);

											Intent intent = new Intent(RegisterActivity.this,
													CompleteUserInfoActivity.class);
											startActivityForResult(intent, REQUEST_CODE_COMPLETE_INFO);
										}
									});

								}
							}

							@Override
							public void onError(Throwable e) {
								if (isActive) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Clears the user preferences, undoing the sid saved
											// earlier, and fetches a new picture code.
											PreferenceUtils.clear(RegisterActivity.this, "user");
											showToast(getResources().getString(
													R.string.register_fail));
											btnSubmit.setEnabled(true);
											// 刷新 验证码 操作
											new Thread(new FetchAuthPicTask()).start();
										}
									});
								}
							}

							@Override
							public void onNext(UserEditObject userEditObject) {
							}
						});
			} else {// 注册失败的--错误提示
				// On failure the server's message is shown, and submit is re-enabled so the user
				// can try again.
				Logger.log("hahay", result);
				String message = jsonMessage.getString("message");
				showToast(message);
				btnSubmit.setEnabled(true);
			}

		}
	};

@OnClick(R.id.image_register_close)
public void close(){
	RegisterActivity.this.finish();
}

@OnClick(R.id.iv_pic_auth)
public void changeAuthPic(){
	// The fetch runs off the main thread, and picAuthHandler sets the image when it arrives.
	new Thread(new FetchAuthPicTask()).start();
}

@OnClick(R.id.activity_register_ll_xieyi)
public void xieyi(View v){
	Bundle bundle=new Bundle();
	// WebViewActivity receives the page title and path through the bundle.
	bundle.putString("title", "《星辰使用协议》");
	bundle.putString("path", "http://accounts.example/muser/agreement?id=4");
	openActivity(WebViewActivity.class, bundle);
}

@OnClick(R.id.btn_get_message_code)
public void sendAuthMessage(){
	// Both values are trimmed, so input made only of spaces counts as empty.
	final String editPhone = editPhoneNum.getText().toString().trim();
	final String editPicAuth = editPicAuthCode.getText().toString().trim();
	if (TextUtils.isEmpty(editPhone)) {
		showToast("请输入手机号");
		return;
	}
	if (TextUtils.isEmpty(editPicAuth)) {
		showToast("请输入图片验证码");
			return;
	}

	// A new map is built for each request and handed to the task, so a later tap does not alter a
	// request already running.
	authParams = new HashMap<String, String>();
	authParams.put("mobile", editPhone);
	authParams.put("auth", editPicAuth);
	new Thread(new SendAuthMessageTask(authParams)).start();
}

@OnClick(R.id.btn_complete_register)
public void register(){
	phoneNum = editPhoneNum.getText().toString();
	messageAuthCode = editMessageAuthcode.getText().toString();
	password = editTextPwd.getText().toString();
	// The checks run in order: first a password of at least 6 characters, then the protocol box.
	// For example, "12345" fails the first check. Each failure shows a toast and leaves the button
	// state unchanged.
	if (password == null || password.length() < 6) {
		showToast(getString(R.string.register_pwd_error));
		return;
	}
	if (!mCheckBoxProtocol.isChecked()) {
		showToast(getString(R.string.register_protocol));
		return;
	} else {
		// Disabled before the request starts; registerHandler's failure branch and the observer
		// callbacks enable it again.
		btnSubmit.setEnabled(false);
	}
	new Thread(new Runnable() {
		@Override
		public void run() {
			// postMessageCode runs on this worker thread, and its reply string is handed to
			// registerHandler on the main thread.
			String result = HttpHelper.postMessageCode(RegisterActivity.this, phoneNum, password,
					messageAuthCode);
			Message message = registerHandler.obtainMessage();
			message.obj = result;
			registerHandler.sendMessage(message);
		}
	}).start();
}

@OnClick(R.id.image_register_phone_clear)
public void clearPhone(){
	editPhoneNum.setText("");
}

@OnClick(R.id.image_register_pic_auth_clear)
public void clearPicAuth(){
	editPicAuthCode.setText("");
}

@OnClick(R.id.image_register_message_auth_clear)
public void clearMessageAuth(){
	editMessageAuthcode.setText("");
}

@OnTextChanged(R.id.edit_register_phone)
public void phoneEditChanged(CharSequence s,int start,int before,int count){
	// The clear icon shows for any non-empty text and is hidden once the field is emptied.
	if (s != null && !"".equals(s) && s.length() > 0) {
		ivPhoneClear.setVisibility(View.VISIBLE);
	} else {
		ivPhoneClear.setVisibility(View.GONE);
	}
}

@OnTextChanged(R.id.edit_register_pic_auth)
public void picAuthEditChanged(CharSequence s,int start,int before,int count){
	if (s != null && !"".equals(s) && s.length() > 0) {
		ivPicAuthClear.setVisibility(View.VISIBLE);
	} else {
		ivPicAuthClear.setVisibility(View.GONE);
	}
}

@OnTextChanged(R.id.edit_register_message_auth)
public void messageAuthEditChanged(CharSequence s,int start,int before,int count){
	if (s != null && !"".equals(s) && s.length() > 0) {
		ivMessageAuthClear.setVisibility(View.VISIBLE);
	} else {
		ivMessageAuthClear.setVisibility(View.GONE);
	}
}

@OnTextChanged(R.id.edit_register_pwd)
public void pwdEditChanged(CharSequence s,int start,int before,int count){
	if (s != null && !"".equals(s) && s.length() > 0) {
	}
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once here, and it must exist before registerHandler issues editUser.
		if (loginService == null) {
			loginService = ApiClient.createService(UserApi.class);
		}

		new Thread(new FetchAuthPicTask()).start();
		initTextWatchers();

		// Each location value defaults to an empty string and is converted with String.valueOf for
		// the later editUser request.
		Object provinceObject = PreferenceUtils.get(this, "location", "province", "");
		Object cityObject = PreferenceUtils.get(this, "location", "city", "");
		Object streetObject = PreferenceUtils.get(this, "location", "street", "");
		province = String.valueOf(provinceObject);
		city = String.valueOf(cityObject);
		street = String.valueOf(streetObject);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_register;
	}

	/**
	 * Requires the bound edit fields to be set. Each watcher updates its own flag in onTextChanged
	 * and re-evaluates all four flags in afterTextChanged. For example, with phone and both codes
	 * filled but a five-character password, pwdFilled is false and submit stays disabled. These
	 * watchers run alongside the binder's watchers on the same fields.
	 */
	public void initTextWatchers() {
		editPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					phoneFilled = true;
				} else {
					phoneFilled = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneFilled && pwdFilled && messageAuthFilled && picAuthFilled) {
					btnSubmit.setEnabled(true);
				} else {
					btnSubmit.setEnabled(false);
				}
			}
		});
		editTextPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The password flag needs at least 6 characters, matching the length check in
				// register.
				if (s.length() > 0 && s.toString().length() >= 6) {
					pwdFilled = true;
				} else {
					pwdFilled = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneFilled && pwdFilled && messageAuthFilled && picAuthFilled) {
					btnSubmit.setEnabled(true);
				} else {
					btnSubmit.setEnabled(false);
				}
			}
		});
		editMessageAuthcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					messageAuthFilled = true;
				} else {
					messageAuthFilled = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneFilled && pwdFilled && messageAuthFilled && picAuthFilled) {
					btnSubmit.setEnabled(true);
				} else {
					btnSubmit.setEnabled(false);
				}
			}
		});
		editPicAuthCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					picAuthFilled = true;
				} else {
					picAuthFilled = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (phoneFilled && pwdFilled && messageAuthFilled && picAuthFilled) {
					btnSubmit.setEnabled(true);
				} else {
					btnSubmit.setEnabled(false);
				}
			}
		});

	}

	// 获取图片authcode
	class FetchAuthPicTask implements Runnable {
		@Override
		public void run() {
			// A null bitmap is passed on as well, and picAuthHandler treats it as a failed fetch.
			Bitmap bitmap = HttpHelper.fetchCodeBitmap();
			Message message = picAuthHandler.obtainMessage();
			message.obj = bitmap;
			picAuthHandler.sendMessage(message);
		}
	}

	//判断有没有调用注册成功--回到登录
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the info screen's result with RESULT_CODE_REGISTER closes this screen, forwarding
		// that code to the caller.
		if (requestCode == REQUEST_CODE_COMPLETE_INFO && resultCode == RESULT_CODE_REGISTER) {
			setResult(RESULT_CODE_REGISTER);
			finish();
		}
	}

	//向服务器发送短信验证
	class SendAuthMessageTask implements Runnable {
		HashMap<String, String> authParams;

		public SendAuthMessageTask(HashMap<String, String> authParams) {
			this.authParams = authParams;
		}

		@Override
		public void run() {
			// The reply string is handed to sendCodeHandler on the main thread, which decides
			// between the countdown and a picture-code refresh.
			String strResult = HttpHelper.postParams(authParams);
			Logger.log("sendmessage", "result = " + strResult);
			Message msg = sendCodeHandler.obtainMessage();
			msg.obj = strResult;
			sendCodeHandler.sendMessage(msg);
		}

	}
}
