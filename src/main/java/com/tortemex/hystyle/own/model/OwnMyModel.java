package com.tortemex.hystyle.own.model;

public class OwnMyModel {
}
