package com.tortemex.hystyle.livedetail.model;

/**
 * The reply to VideoLivePraise as LiveChatPresenter takes it: nothing of it is read.
 */
public class LiveThumbObject {
}
