package com.tortemex.hystyle.livedetail.model.livedetailchat;

import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;

/*
* 直播详页聊天室内容
* */
public class ContentChat extends Content {

}
