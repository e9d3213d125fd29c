/*
 * Builds a serializable message from a NotifyMsgPacket. It copies the message id and app id and
 * maps notify types 1 to 3 onto the string type. It then parses the packet's JSON body for title,
 * content, expiry, popup delay and a map of extra strings. EventService reads instances back from
 * the "NM" intent extra, so the class must stay Serializable.
 */
package com.tortemex.ipush.client.model;

import com.tortemex.ipush.protocol.model.NotifyMsgPacket;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息数据结构
 */
public class MsgModel implements Serializable{

	private static final long serialVersionUID = 8447090490173576284L;
	private Long msgId = 0L;
	private String title;
	private String content;
	private Map<String,String> extra = null;
	/**
	 * Nothing in this class sets styleId, so it stays 0.
	 */
	private int styleId;
	private int delayPopup = 0;
	private int expiredTime;
	private String jsonStr;
	private String appId;
	private String type = "1";
			
	public MsgModel(NotifyMsgPacket d) throws JSONException{
		this.msgId = d.getMsgId();
		this.appId = d.getAppId();
		// Any notify type other than 1, 2 or 3 keeps the default type "1".
		if(d.getNotifyType()==1){
			type = "1";
		}
		else if(d.getNotifyType()==2){
			type = "2";
		}else if(d.getNotifyType() == 3){
			type = "3";
		}
		
		this.jsonStr = d.getMsg();
		// A body that is not a JSON object throws JSONException out of the constructor. Keys that
		// are absent or null keep their defaults: delayPopup and expiredTime stay 0, and title and
		// content stay null.
		JSONObject o = new JSONObject(jsonStr);
		if(!o.isNull("title")){
			this.title = o.getString("title");
		}
		if(!o.isNull("content")){
			this.content = o.getString("content");
		}
		if(!o.isNull("expiredTime")){
			this.expiredTime = o.getInt("expiredTime");
		}
		if(!o.isNull("delayPopup")){
			this.delayPopup = o.getInt("delayPopup");
		}
		if(!o.isNull("extra")){
			JSONObject jExtra = o.getJSONObject("extra");
			// extra stays null when the key is missing, but becomes a map, possibly empty,
			// whenever the key is present.
			this.extra = new HashMap<String, String>();
			if(jExtra!=null){
				Iterator<String> ite = jExtra.keys();
				while(ite.hasNext()){
					Object tag = ite.next();
					this.extra.put(tag.toString(), jExtra.getString((String)tag));
				}
			}
		}
		
	}
	public String getJsonStr() {
		return jsonStr;
	}


	public String getTitle() {
		return title;
	}


	public String getContent() {
		return content;
	}


	public Map<String, String> getExtra() {
		return extra;
	}


	public int getStyleId() {
		return styleId;
	}


	public int getDelayPopup() {
		return delayPopup;
	}


	public int getExpiredTime() {
		return expiredTime;
	}


	public Long getMsgId() {
		return msgId;
	}


	public String getAppId() {
		return appId;
	}
	
	public String getType(){
		return type;
	}
	public void setType(String type){
		this.type = type;
	}
}
