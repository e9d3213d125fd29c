// Stand-in for KSYun's KSYLibLoader (native library loader hook; the stand-in loads nothing).
package com.ksyun.media.player;

public interface KSYLibLoader {
}
