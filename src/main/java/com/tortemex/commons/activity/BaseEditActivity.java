package com.tortemex.commons.activity;

/**
 * Base for editing screens.
 */
public abstract class BaseEditActivity extends BaseActivity {
}
