/*
 * Callback through which LiveDetailPoller hands over fetched video content and chat lists; the
 * chat call adds the header total as a string.
 */
package com.tortemex.hystyle.livedetail.presenter;

import com.tortemex.hystyle.livedetail.model.livedetailchat.ContentChat;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;

import java.util.ArrayList;

public interface ContentCallback {

    void onContentLoaded(ArrayList<Content> list, boolean isPlay);

    void onChatLoaded(ArrayList<ContentChat> list, boolean isSend, String... param);
}
