package com.tortemex.upgrade;

/**
 * Ids in update_progress_notification_layout.
 */
public final class UpgradeResourceIds {
    public static final int title = R.id.title;
    public static final int precent = R.id.precent;
    public static final int progress = R.id.progress;
}
