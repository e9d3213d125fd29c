package com.tortemex.upgrade;

public final class UpgradeLayouts {
    public static final int update_progress_notification_layout = R.layout.update_progress_notification_layout;
}
