/*
 * Extends DetailData with a uiType and one slot for each optional kind of content: a video,
 * pictures, a comment floor, a picture string, a vote and goods. Every slot starts null and its
 * setter stores the reference as given.
 */
package com.tortemex.hystyle.detail.model;

import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.detail.model.content.DetailData;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.home.model.Pictures;

public class TopicDetail extends DetailData{
	/**
	 * A plain int; nothing here checks it against the TopicType constants or against which slot is
	 * filled.
	 */
	private int uiType;
	private Videos mVideos;
	private Pictures mPicture;
	private TopicCommentFloor mTopicCommentFloor;
	/**
	 * This is a string, separate from the Pictures object in mPicture; each has its own accessors.
	 */
	private String mPic;
	private VoteItem vote;
	private GoodsItem goods;
	
    public VoteItem getVote() {
		return vote;
	}

	public void setVote(VoteItem vote) {
		this.vote = vote;
	}
	
	public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public Pictures getPicture() {
        return mPicture;
    }

    public void setPicture(Pictures mPicture) {
        this.mPicture = mPicture;
    }

    /**
     * The accessors are named TopicComment although the field is a TopicCommentFloor.
     */
    public TopicCommentFloor getTopicComment() {
        return mTopicCommentFloor;
    }

    public void setTopicComment(TopicCommentFloor mTopicCommentFloor) {
        this.mTopicCommentFloor = mTopicCommentFloor;
    }

    public Videos getVideos() {
        return mVideos;
    }

    public void setVideos(Videos mVideos) {
        this.mVideos = mVideos;
    }

	public GoodsItem getGoods() {
		return goods;
	}

	public void setGoods(GoodsItem goods) {
		this.goods = goods;
	}
}
