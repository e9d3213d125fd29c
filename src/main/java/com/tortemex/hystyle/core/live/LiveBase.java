/*
 * Abstract base type that adds an empty setup hook and reports a fixed label as its type name.
 * Subclasses can override setup to prepare with a context.
 */
package com.tortemex.hystyle.core.live;

import android.content.Context;

import com.tortemex.commons.base.TypeBase;

public abstract class LiveBase extends TypeBase {

    public void setup(Context context) {
    }

    @Override
    public String getTypeName() {
        return "直播";
    }
}
