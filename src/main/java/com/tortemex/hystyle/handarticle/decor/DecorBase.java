/*
 * Abstract base for decorations, holding a public icon drawable defaulting to the launcher icon.
 */
package com.tortemex.hystyle.handarticle.decor;

import com.tortemex.hystyle.R;

/**
 * 装饰基类
 */
public abstract class DecorBase {
    public int iconRes = R.drawable.ic_launcher;
}
