package com.tortemex.hystyle.own.model.own;

public class PointsDetailData {
}
