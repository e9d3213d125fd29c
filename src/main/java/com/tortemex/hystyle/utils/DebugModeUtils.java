/*
 * Reports whether the device value stored under "mode" equals "debug", returning false for any
 * other value, including null.
 */
package com.tortemex.hystyle.utils;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.hystyle.GlobalConfig;

/**
 * 判断是否开启测试模式
 */
public class DebugModeUtils {

    public static boolean isDebugMode(){
        String mode=DeviceUtils.getValue(GlobalConfig.getContext(),"mode");
        if("debug".equals(mode)){
            return true;
        }else{
            return false;
        }
    }

}
