package com.tortemex.hystyle.own.model.sign;

public class SignData {
}
