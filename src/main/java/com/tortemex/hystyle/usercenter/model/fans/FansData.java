package com.tortemex.hystyle.usercenter.model.fans;

public class FansData {
}
