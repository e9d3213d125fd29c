package com.tortemex.hystyle.home.model.style;

public class StyleItemRes {
}
