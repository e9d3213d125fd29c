/*
 * Plain data holder that pairs a label and an int item type with a tag array and RecommendUser,
 * SearchUser and SearchTopic references. Every field is set and read through its own accessor with
 * no checks or copying, and stays null or zero until set.
 */
package com.tortemex.hystyle.model;

public class Search {

	private String label;

	private int itemType;

	private String[] mTagArray;

	private RecommendUser mRecommendUser;

	private SearchUser mSearchUser;

	private SearchTopic mSearchTopic;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the stored array itself, so a caller that edits its elements changes this object's
	 * tags.
	 */
	public String[] getTagArray() {
		return mTagArray;
	}

	public void setTagArray(String[] mTagArray) {
		this.mTagArray = mTagArray;
	}

	public RecommendUser getRecommendUser() {
		return mRecommendUser;
	}

	public void setRecommendUser(RecommendUser mRecommendUser) {
		this.mRecommendUser = mRecommendUser;
	}

	public SearchUser getSearchUser() {
		return mSearchUser;
	}

	public void setSearchUser(SearchUser mSearchUser) {
		this.mSearchUser = mSearchUser;
	}

	public SearchTopic getSearchTopic() {
		return mSearchTopic;
	}

	public void setSearchTopic(SearchTopic mSearchTopic) {
		this.mSearchTopic = mSearchTopic;
	}
}
