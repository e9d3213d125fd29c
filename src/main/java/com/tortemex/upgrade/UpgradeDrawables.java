package com.tortemex.upgrade;

public final class UpgradeDrawables {
    public static final int app_hystyle = R.drawable.app_hystyle;
}
