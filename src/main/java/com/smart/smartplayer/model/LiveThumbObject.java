package com.smart.smartplayer.model;

/**
 * VideoLivePraise 接口的返回（内容不被读取）
 */
public class LiveThumbObject {
}
