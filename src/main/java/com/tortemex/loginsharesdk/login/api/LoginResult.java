/*
 * Carries one outcome to a LoginCallback, with two groups of fields filled by different flows.
 * Password login and captcha fetches set loginFlag, bitmap, uname and the login-prefixed fields,
 * while third-party sign-in sets the plain ones. Fields a flow does not set stay null, and
 * loginFlag stays 0.
 */
package com.tortemex.loginsharesdk.login.api;

import android.graphics.Bitmap;

public class LoginResult {

	/**
	 * username, guid, token, timestamp and res come from the third-party register or login reply;
	 * uname is set only by password login.
	 */
	private String username;
	private String guid;
	private String token;
	private String timestamp;
	private String res;
	private String uname;
	

	
	/**
	 * message, returnData, msgCode and the two codes are third-party fields; checkCode holds the
	 * bind check's normalised code.
	 */
	private String message;
	private String returnData;
	private String msgCode;
	private String loginCode;
	private String checkCode;
	
	/**
	 * 0 failure, 1 success, 3 captcha required with bitmap, 4 new captcha image; third-party
	 * results leave it 0.
	 */
	private int loginFlag;
	/**
	 * Null when the captcha download or decode failed.
	 */
	private Bitmap bitmap;
	
	private String loginMessage;
	
	private String loginToken;
	
	private String loginGuid;
	
	private String loginMsgCode;

	public void setCheckCode(final String code) {
		this.checkCode = code;
	}

	/**
	 * Returns loginCode, the normalised code of the third-party login or register call.
	 */
	public String getCode() {
		return loginCode;
	}

	public void setLoginCode(final String code) {
		this.loginCode = code;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(final String guid) {
		this.guid = guid;
	}

	public void setMessage(final String msg) {
		this.message = msg;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public void setRes(final String res) {
		this.res = res;
	}

	public void setReturnData(final String msg) {
		this.returnData = msg;
	}

	public void setTimestamp(final String time) {
		this.timestamp = time;
	}

	public String getToken() {
		return token;
	}

	public void setToken(final String token) {
		this.token = token;
	}

	public void setUsername(final String name) {
		this.username = name;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public int getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(int loginFlag) {
		this.loginFlag = loginFlag;
	}

	public String getLoginMessage() {
		return loginMessage;
	}

	public void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getLoginGuid() {
		return loginGuid;
	}

	public void setLoginGuid(String loginGuid) {
		this.loginGuid = loginGuid;
	}

	public String getLoginMsgCode() {
		return loginMsgCode;
	}

	public void setLoginMsgCode(String loginMsgCode) {
		this.loginMsgCode = loginMsgCode;
	}
}
