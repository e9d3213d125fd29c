package com.tortemex.hystyle.own.model.mywords;

public class MyWordsItem {
}
