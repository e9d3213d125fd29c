package com.tortemex.hystyle.own.model.reportwords;

public class reportWordsData {
}
