/*
 * Holds a chat praise count, which fastjson reads from the praisenum key into the cpraisenum
 * property.
 */
package com.tortemex.hystyle.livedetail.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveChatPraiseData {
	
	@JSONField(name="praisenum")
	private String cpraisenum;

	public String getCpraisenum() {
		return cpraisenum;
	}

	public void setCpraisenum(String cpraisenum) {
		this.cpraisenum = cpraisenum;
	}
	
	
}
