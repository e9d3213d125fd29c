// Stand-in for MobTools' com.mob.tools.utils.R (resource lookup by name; obfuscated as com.mob.tools.b.i).
package com.mob.tools.utils;

import android.content.Context;

public class R {

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
