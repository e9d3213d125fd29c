/*
 * Fastjson model that holds a list of UserItem together with count and maxp strings, read from
 * "user_list", "count" and "maxp".
 */
package com.tortemex.hystyle.detail.model.goodslist;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class GoodData {  
  	@JSONField(name = "user_list")
    private ArrayList<UserItem>userItems;
  	@JSONField(name = "count")
  	private String count;
  	/**
  	 * Kept as a raw string; nothing in this class parses it or relates it to the list.
  	 */
  	@JSONField(name = "maxp")
  	private String maxp;
    
    public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getMaxp() {
		return maxp;
	}

	public void setMaxp(String maxp) {
		this.maxp = maxp;
	}

    public ArrayList<UserItem> getUserItems() {
        return userItems;
    }

    public void setUserItems(ArrayList<UserItem> userItems) {
        this.userItems = userItems;
    }

}
