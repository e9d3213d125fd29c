/*
 * Signs users in to the account server through form posts and reports outcomes as LoginResult
 * objects. Each blocking request method posts one form and flattens the JSON reply into a Map of
 * strings, returning an empty or partial map on failure. login, refreshVerifyCode and
 * loginByThirdParty run those methods on new threads and pass the converted result to the listener
 * from that thread. Password login depends on order: downloadBytes, reached through
 * refreshVerifyCode or a captcha-required reply, stores the server's PHPSESSID in sessionId, and
 * the next login sends it back so the typed code matches the image shown.
 */
package com.tortemex.loginsharesdk.login.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tortemex.loginsharesdk.log.Logger;
import com.tortemex.loginsharesdk.log.LoginUtil;

import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginClient {
	/**
	 * Shared by all instances. downloadBytes reads PHPSESSID from its cookies, and the cast there
	 * requires this object to be an AbstractHttpClient.
	 */
	private static HttpClient client = new DefaultHttpClient();
	/**
	 * Base of the account server's URLs, ending in '/'.
	 */
	public static String accountUrl = "https://id.tortemex.com/";
	/**
	 * Receives every result; when it is null, results are built and then dropped. It is called on
	 * the worker thread, not on the thread that started the request.
	 */
	private LoginCallback listener;
	/**
	 * Flag of the most recent result this instance reported, written from worker threads: 0
	 * failure, 1 success, 3 captcha required, 4 new captcha image.
	 */
	private int status;
	/**
	 * Empty until downloadBytes finds a PHPSESSID cookie; login passes it on, and
	 * requestSimpleLogin adds the Cookie header only when it is non-empty.
	 */
	private String sessionId = "";
	/**
	 * Set by login on the caller's thread before the worker starts, then sent as the form's type
	 * parameter.
	 */
	private String encodedKey;
	
	/**
	 * setListener and setLoginListener write the same field, so whichever is called last wins.
	 */
	public void setListener(LoginCallback loginListener) {
		this.listener = loginListener;
	}

	public void setLoginListener(LoginCallback loginListener) {
		this.listener = loginListener;
	}
	/**
	 * Fetches a new captcha image on a worker thread and reports it with flag 4. Any exception,
	 * including the one raised when a failed download leaves data null, is printed, and nothing
	 * reaches the listener.
	 */
	public void refreshVerifyCode() {
		new Thread() {
			public void run() {
				try {
					// Besides returning the image bytes, this call refreshes sessionId, so the
					// next login posts the session this image belongs to.
					byte[] data = downloadBytes(accountUrl + "index.php/public/authcode");
					// decodeByteArray returns null for bytes it cannot decode, so the reported
					// bitmap may be null.
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,data.length);
					status = 4;
					final LoginResult authcode = new LoginResult();
					authcode.setBitmap(bitmap);
					authcode.setLoginFlag(status);
					if (listener != null) {
						listener.onResult(authcode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		.start();
	}
	
	/**
	 * Posts the credentials on a worker thread and reports one result. login "1" gives flag 1 with
	 * uname, token, guid and message. login "0" with auth "1" gives flag 3 with a new captcha
	 * image. Other "0" replies give flag 0 with message and msgcode, and an empty map gives flag 0
	 * with a fixed message. sessionId is read when the worker runs, so fetch the captcha first if
	 * the server may ask for one.
	 */
	public void login(final String userName, final String password,final String authCode, final String cFrom) {
		encodedKey = LoginUtil.getLoginType(userName);
		new Thread(){
			public void run() {
				final Map<String,Object> retMap = requestSimpleLogin(userName, password, encodedKey, authCode, sessionId, cFrom);
				if(retMap != null){
					String flag = null;
					flag = (String)retMap.get("login");
					// requestSimpleLogin returns an empty map when the post, the status check or
					// the JSON parsing fails, so a missing login key ends up here as flag 0.
					if(TextUtils.isEmpty(flag)|| "null".equals(flag)){
						status = 0;
						final LoginResult authcode = new LoginResult();
						authcode.setLoginMessage("\u8fde\u63a5\u8d85\u65f6 \u767b\u5f55\u5931\u8d25");
						authcode.setLoginFlag(status);
						if (listener != null) {
							listener.onResult(authcode);
						}
					}else{
						if("1".equals(flag)){
							// msg feeds only the debug log below.
							String msg =  "\u7528\u6237";
							msg = msg + (String)retMap.get("data") +  "-----------\u767b\u5f55\u6210\u529f----------";
							msg = msg + (String)retMap.get("returnmsg");
							Logger.debug("Receiver", "====data=" + msg);
							status = 1;
							final LoginResult uLogin = new LoginResult();
							// String.valueOf turns absent keys into the text "null". For example,
							// a success map holds no msgcode, so getLoginMsgCode returns "null".
							uLogin.setUname(String.valueOf(retMap.get("uname")));
							uLogin.setLoginToken(String.valueOf(retMap.get("token")));
							uLogin.setLoginMessage(String.valueOf(retMap.get("message")));
							uLogin.setLoginGuid(String.valueOf(retMap.get("guid")));
							uLogin.setLoginMsgCode(String.valueOf(retMap.get("msgcode")));
							uLogin.setLoginFlag(status);
							Logger.debug("Receiver", "====IfengloginFlag==="+status);
							Logger.debug("Receiver", "====IfengloginFlag===data="+msg);
							if (listener != null) {
								listener.onResult(uLogin);
							}
						}else if("0".equals(flag)){
							// auth is "1" only when the reply's data object had authcode true; "0"
							// and "3" (empty data) fall to the plain failure branch.
							if("1".equals(String.valueOf(retMap.get("auth")))){
								try {		
									// The fresh image also resets sessionId, so the user's next
									// attempt is checked against the code shown in it.
									byte[] data = downloadBytes(accountUrl + "index.php/public/authcode");
									// A failed download still reports flag 3, with a null bitmap.
									Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0,data.length);
									status = 3;
									final LoginResult authcode = new LoginResult();
									authcode.setLoginMessage(String.valueOf(retMap.get("message")));
									authcode.setLoginMsgCode(String.valueOf(retMap.get("msgcode")));
									authcode.setBitmap(bitmap);
									authcode.setLoginFlag(status);
									Logger.debug("Receiver", "====IfengloginFlag="+status);
									if (listener != null) {
										listener.onResult(authcode);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								String msg =  "\u7528\u6237";
								msg = msg + (String)retMap.get("data") +  "-----------\u767b\u5f55\u5931\u8d25----------";
								msg = msg + (String)retMap.get("returnmsg");
								status = 0;
								final LoginResult uLogin = new LoginResult();
								uLogin.setLoginMessage(String.valueOf(retMap.get("message")));
								uLogin.setLoginMsgCode(String.valueOf(retMap.get("msgcode")));
								uLogin.setLoginFlag(status);
								Logger.debug("Receiver", "====IfengloginFlag="+status);
								if (listener != null) {
									listener.onResult(uLogin);
								}
							}
							Logger.debug("Receiver", "====IfengloginFlag=-=-="+status);
							Logger.debug("Receiver", "====IfengloginFlag=-=-=auth="+retMap.get("auth").toString());	
						}
					}
				}else{
					status = 0;
					final LoginResult uLogin = new LoginResult();
					uLogin.setLoginMessage("\u767b\u5f55\u5931\u8d25");
					uLogin.setLoginFlag(status);
					if (listener != null) {
						listener.onResult(uLogin);
					}
				}
				
			}
		}
		.start();
	}
	
	/**
	 * Blocking; call it off the main thread. Posts the form to api/simplelogin with 30-second
	 * connect and read timeouts. Code "1" yields login "1" with message, uname, token, guid and
	 * returnmsg (data as text). Any other code yields login "0" with message, msgcode and auth.
	 * Any exception returns the map as filled so far, usually empty.
	 */
	public Map<String,Object> requestSimpleLogin(String userName, String password, String encodedKey, String authCode, String sessionId, String cFrom){
		Map<String,Object> iFengLogin = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", userName);
		params.put("k", password);
		params.put("type", encodedKey);
		params.put("auth", authCode);
		params.put("auto", "false");
		params.put("comefrom", cFrom);
		params.put("pf","1");
		params.put("callback", "");
		params.put("cb", "");
		params.put("rt", "");
		
		List<BasicNameValuePair> nvpList = new ArrayList<BasicNameValuePair>();
    	// Iteration follows HashMap order, so the form fields go out in no fixed order.
    	for (Iterator<?> iter = params.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String,String> entry = (Map.Entry<String,String>) iter.next();
			nvpList.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));	
        }
    	
		HttpPost httpPost = new HttpPost(
				accountUrl + "api/simplelogin");
		try {
			httpPost.setEntity(new cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity(nvpList, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.error("IFengLogin", "UnsupportedEncodingException", e);
		}
		// This is the parameter, not the field. The session cookie is attached by hand because the
		// fresh client below starts with an empty cookie store.
		if(!sessionId.equals("")){
			httpPost.setHeader("Cookie", "PHPSESSID=" + sessionId);
		}
		try{
			// A new client for each call, separate from the shared static one, so the timeouts set
			// here apply only to this request.
			HttpClient client = new DefaultHttpClient();

			cz.msebera.android.httpclient.params.HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
			cz.msebera.android.httpclient.params.HttpConnectionParams.setSoTimeout(client.getParams(), 30 * 1000);
			HttpResponse httpResponse = client.execute(httpPost);
			System.out.println(httpResponse.getStatusLine().getStatusCode());
			String result = "";
			// Any other status leaves result empty, which the JSON parser rejects, so the catch
			// returns an empty map.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
				System.out.println(result);
				Logger.debug("result", result);
			}
			JSONObject j = new JSONObject(result);
			Logger.info("IFengLogin", "login=result=" + result);
			// Prefixing "" compares the code as text, so both {"code":1} and {"code":"1"} count as
			// success.
			if("1".equals("" + j.get("code"))){
				String data = j.getString("data");
				String message = j.getString("message");
				// data is read twice, as text for returnmsg and as an object for the user fields.
				// A data value that is not an object throws here, before anything is stored, so
				// the map comes back empty.
				JSONObject data1 = j.getJSONObject("data");
				String uname = data1.getString("uname");
				String token = data1.getString("token");
				String guid = data1.getString("guid");
				iFengLogin.put("login", "1");
				iFengLogin.put("message", message);
				iFengLogin.put("uname", uname);
				iFengLogin.put("token", token);
				iFengLogin.put("guid", guid);
				iFengLogin.put("returnmsg", data);	
			}else{
				Logger.info("result", j.getString("message"));
				String message = j.getString("message");
				String msgcode = j.getString("msgcode");
				iFengLogin.put("login", "0");
				iFengLogin.put("message", message);
				// An empty data string is recorded as auth "3". Otherwise data must be an object
				// whose authcode boolean sets auth "1" or "0".
				if(j.getString("data").equals("")){
					iFengLogin.put("auth", "3");
				}else{
					JSONObject data = j.getJSONObject("data");
					if(data.getBoolean("authcode")){
						iFengLogin.put("auth", "1");
					}else{
						iFengLogin.put("auth", "0");
					}	
				}
				iFengLogin.put("msgcode", msgcode);
			}
			return iFengLogin;
		} catch (Exception e) {
			Logger.error("IFengLogin", "Exception", e);
			return iFengLogin;
		}
	}
	/**
	 * Blocking. Posts sns, uid, nickname n and cf to api/trdptyreg and returns code, message,
	 * data, msgcode, guid, token, res, timestamp and username (read from data.uname). Every field
	 * is read before anything is stored, so a reply missing any of them, or with data that is not
	 * an object, returns an empty map.
	 */
	public Map<String,Object> registerThirdParty(String sns, String uid, String n, String cf){
		Map<String,Object> iFengLogin = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sns", sns);
		params.put("uid", uid);
		params.put("n", n);
		params.put("cf", cf);
		params.put("pf", "1");
		
		List<BasicNameValuePair> nvpList = new ArrayList<BasicNameValuePair>();
    	for (Iterator<?> iter = params.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String,String> entry = (Map.Entry<String,String>) iter.next();
			nvpList.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));	
        }
    	
		HttpPost httpPost = new HttpPost(
				accountUrl + "api/trdptyreg");
		try {
			httpPost.setEntity(new cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity(nvpList, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.error("IFengLogin", "UnsupportedEncodingException", e);
		}
		try{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpPost);
			System.out.println(httpResponse.getStatusLine().getStatusCode());
			String result = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
				System.out.println(result);
				Logger.debug("registerresult", result);
			}
			JSONObject j = new JSONObject(result);
			String message = j.getString("message");
			String data = j.getString("data");
			// The cast needs msgcode to be a JSON string. A numeric msgcode throws
			// ClassCastException, and the map comes back empty; the same holds in the two methods
			// below.
			String msgcode = (String) j.get("msgcode");
			String code = null;
			
			JSONObject data1 = j.getJSONObject("data");
			String guid = data1.getString("guid");
			String token = data1.getString("token");
			String res = data1.getString("res");
			String timestamp = data1.getString("timestamp");
			String uname = data1.getString("uname");
            // Only 1, 0 and -1 are recognised, whether sent as a number or as text; any other code
            // leaves code null in the map.
            if("1".equals(""+j.get("code"))){
            	code = "1";
            }else if("0".equals(""+j.get("code"))){
            	code = "0";
            }else if("-1".equals(""+j.get("code"))){
            	code = "-1";
            }
		    
			iFengLogin.put("code", code);
			iFengLogin.put("message", message);
			iFengLogin.put("data", data);
			iFengLogin.put("msgcode", msgcode);
			iFengLogin.put("guid", guid);
			iFengLogin.put("token", token);
			iFengLogin.put("res", res);
			iFengLogin.put("timestamp", timestamp);
			iFengLogin.put("username", uname);
			return iFengLogin;
		} catch (Exception e) {
			Logger.error("IFengLogin", "Exception", e);
			return iFengLogin;
		}	
	}
	
	/**
	 * Blocking. loginByThirdParty treats code "1" as bound and "0" as not bound. Any error
	 * returns an empty map.
	 */
	public Map<String,Object> checkThirdPartyBind(String sns, String uid){
		Map<String,Object> iFengLogin = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sns", sns);
		params.put("uid", uid);
		
		List<BasicNameValuePair> nvpList = new ArrayList<BasicNameValuePair>();
    	for (Iterator<?> iter = params.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String,String> entry = (Map.Entry<String,String>) iter.next();
			nvpList.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));	
        }
    	
		HttpPost httpPost = new HttpPost(
				accountUrl + "api/checktrdptybind");
		
		try {
			httpPost.setEntity(new cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity(nvpList, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.error("IFengLogin", "UnsupportedEncodingException", e);
		}
		try{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpPost);
			System.out.println(httpResponse.getStatusLine().getStatusCode());
			String result = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
				System.out.println(result);
				Logger.debug("autresult", result);
			}
			JSONObject j = new JSONObject(result);
			String code = null;
			// Normalised as in registerThirdParty, so loginByThirdParty's last branch receives a
			// null or "-1" code.
			if("1".equals(""+j.get("code"))){
            	code = "1";
            }else if("0".equals(""+j.get("code"))){
            	code = "0";
            }else if("-1".equals(""+j.get("code"))){
            	code = "-1";
            }
			String message = j.getString("message");
			String data = j.getString("data");
			String msgcode = (String) j.get("msgcode");
			
			iFengLogin.put("code", code);
			iFengLogin.put("message", message);
			iFengLogin.put("data", data);
			iFengLogin.put("msgcode", msgcode);
			
			return iFengLogin;
		} catch (Exception e) {
			Logger.error("IFengLogin", "Exception", e);
			return iFengLogin;
		}	
	}
	/**
	 * Blocking. Posts sns, uid and cf to api/trdptylogin. The reply must carry data as an object
	 * with guid, res, timestamp, token and username, all read before anything is stored.
	 * Otherwise, or on any network or parse error, the map is empty.
	 */
	public Map<String,Object> thirdPartyLogin(String sns, String uid, String cf){
		Map<String,Object> iFengLogin = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sns", sns);
		params.put("uid", uid);
		params.put("cf", cf);
		params.put("pf", "1");
		
		List<BasicNameValuePair> nvpList = new ArrayList<BasicNameValuePair>();
    	for (Iterator<?> iter = params.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String,String> entry = (Map.Entry<String,String>) iter.next();
			nvpList.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));	
        }
    	
		HttpPost httpPost = new HttpPost(
				accountUrl + "api/trdptylogin");
		
		try {
			httpPost.setEntity(new cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity(nvpList, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.error("IFengLogin", "UnsupportedEncodingException", e);
		}
		try{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpPost);
			System.out.println(httpResponse.getStatusLine().getStatusCode());
			String result = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
				System.out.println(result);
				Logger.debug("loginresult", result);
			}
			JSONObject j = new JSONObject(result);
			String code = null;
			if("1".equals(""+j.get("code"))){
            	code = "1";
            }else if("0".equals(""+j.get("code"))){
            	code = "0";
            }else if("-1".equals(""+j.get("code"))){
            	code = "-1";
            }
			String message = j.getString("message");
			String data = j.getString("data");
			String msgcode = (String) j.get("msgcode");
			JSONObject data1 = j.getJSONObject("data");
			String guid = data1.getString("guid");
			String res = data1.getString("res");
			String timestamp = data1.getString("timestamp");
			String token = data1.getString("token");
			String username = data1.getString("username");

			
			iFengLogin.put("code", code);
			iFengLogin.put("message", message);
			iFengLogin.put("data", data);
			iFengLogin.put("msgcode", msgcode);
			iFengLogin.put("guid", guid);
			iFengLogin.put("res", res);
			iFengLogin.put("timestamp", timestamp);
			iFengLogin.put("token", token);
			iFengLogin.put("username", username);

			
			return iFengLogin;
		} catch (Exception e) {
			Logger.error("IFengLogin", "Exception", e);
			return iFengLogin;
		}	
	}
	
	/**
	 * Checks the binding, then logs in or registers, and reports on its worker thread. loginFlag
	 * is never set, so these results carry 0. If the check fails, code is null and only the
	 * check's fields are reported.
	 */
	public void loginByThirdParty(final String sns, final String uid, final String nickName,final String cf){
		new Thread() {
			public void run() {
				final Map<String,Object> checkMap = checkThirdPartyBind(sns, uid);
				Logger.info("IFengLogin", "code="+checkMap.get("code"));
				// A failed check returns an empty map whose null code matches neither test, so it
				// falls to the last branch.
				if("1".equals(checkMap.get("code"))){
					String uName = (String) checkMap.get("data");
					// A failed login still reaches the listener, with every login field null
					// because loginMap is empty.
					final Map<String,Object> loginMap = thirdPartyLogin(sns, uid, cf);					
					String checkCode = (String) checkMap.get("code");
					String loginCode = (String) loginMap.get("code");
					String message = (String) loginMap.get("message");
					String returnData = (String) loginMap.get("returndata");
					String msgCode = (String) loginMap.get("msgcode");
					String guid = (String) loginMap.get("guid");
					String res = (String) loginMap.get("res");
					String timestamp = (String) loginMap.get("timestamp");
					String token = (String) loginMap.get("token");
					String uName1 = (String) loginMap.get("username");
					final LoginResult lResult = new LoginResult();
					lResult.setLoginCode(loginCode);
					lResult.setCheckCode(checkCode);
					lResult.setMessage(message);
					lResult.setReturnData(returnData);
					lResult.setMsgCode(msgCode);
					lResult.setGuid(guid);
					lResult.setRes(res);
					lResult.setTimestamp(timestamp);
					lResult.setToken(token);
					lResult.setUsername(uName1);
					if (listener != null) {
						listener.onResult(lResult);
					}
					Logger.debug("thirdAUT", "====thirdAUTmessage="+message);
				}else if("0".equals(checkMap.get("code"))){
					// not bound yet: register with the nickname plus a timestamp, cut to 24 characters
					String timestamp1 = String.valueOf(System.currentTimeMillis());
					String n1 = nickName+timestamp1;
					// Example: a 12-character nickname plus a 13-digit millisecond time gives 25
					// characters, so the last digit is dropped. A 10-character nickname gives 23
					// characters and is kept whole.
					String n = n1.length() > 23 ? n1.substring(0, 24):n1;
					// Registration is reported directly; no login call follows it here.
					final Map<String,Object> regMap = registerThirdParty(sns, uid, n, cf);
					String checkCode = (String) checkMap.get("code");
					String logCode = (String) regMap.get("code");
					String message = (String) regMap.get("message");
					String returnData = (String) regMap.get("returndata");
					String msgCode = (String) regMap.get("msgcode");
					String guid = (String) regMap.get("guid");
					String res = (String) regMap.get("res");
					String timestamp = (String) regMap.get("timestamp");
					String token = (String) regMap.get("token");
					String uName1 = (String) regMap.get("username");
					LoginResult lResult = new LoginResult();
					lResult.setLoginCode(logCode);
					lResult.setCheckCode(checkCode);
					lResult.setMessage(message);
					lResult.setReturnData(returnData);
					lResult.setMsgCode(msgCode);
					lResult.setGuid(guid);
					lResult.setRes(res);
					lResult.setTimestamp(timestamp);
					lResult.setToken(token);
					lResult.setUsername(uName1);
					if (listener != null) {
						listener.onResult(lResult);
					}
				}else{
					// Reached for code "-1", for an unrecognised code normalised to null, or for a
					// failed check with an empty map, so every field may be null.
					String checkCode = (String) checkMap.get("code");
					String message = (String) checkMap.get("message");
					String returnData = (String) checkMap.get("returndata");
					String msgCode = (String) checkMap.get("msgcode");
					LoginResult lResult = new LoginResult();
					lResult.setCheckCode(checkCode);
					lResult.setMessage(message);
					lResult.setReturnData(returnData);
					lResult.setMsgCode(msgCode);
					if (listener != null) {
						listener.onResult(lResult);
					}
				}
			}

			
			
		}
		.start();
	}
	
	
	/**
	 * Posts to url with the shared client, whose cookie store persists across calls, and returns
	 * the body bytes for a 200 reply. Any other status, or any exception, returns null.
	 */
	public byte[] downloadBytes(final String url) {
		try {
			HttpPost hget = new HttpPost(url);
			HttpResponse response = client.execute(hget);
			// Takes the first PHPSESSID in the store; if none is present, sessionId keeps its
			// previous value. This runs before the status check, so even a failed reply can update
			// sessionId.
			List<cz.msebera.android.httpclient.cookie.Cookie> cookies = ((cz.msebera.android.httpclient.impl.client.AbstractHttpClient) client).getCookieStore().getCookies();
			for(int i = 0;i<cookies.size();i++){
				if(cookies.get(i).getName().equals("PHPSESSID")){
					sessionId = cookies.get(i).getValue();
					break;
				}
			}
			if (response.getStatusLine().getStatusCode() == 200) {
				try {
					return readStream(response.getEntity().getContent());
				} catch (Exception e) {
					// Aborting releases the connection when reading the body fails. The rethrow
					// lands in the outer catch, which returns null.
					hget.abort();
					throw e;
				}
			}
			// Consuming the unread body frees the shared client's connection for its next request.
			EntityUtils.consume(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads inStream to its end in 1 KB chunks and returns every byte; an empty stream gives an
	 * empty array. The caller keeps ownership, since inStream is not closed here.
	 */
	public static byte[] readStream(final InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		return outStream.toByteArray();
	}
}
