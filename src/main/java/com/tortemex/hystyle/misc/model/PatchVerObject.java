/*
 * Parsed patch-check reply; PatchVer exposes patch_ver and patch_url as public fields without
 * accessors, so readers must test d for null before touching them.
 */
package com.tortemex.hystyle.misc.model;

/**
 * getRepaire 的返回: c 状态码, m 消息, d 补丁信息 (无补丁时为空)
 */
public class PatchVerObject {
    private int c;
    private String m;
    private PatchVer d;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public PatchVer getD() {
        return d;
    }

    public void setD(PatchVer d) {
        this.d = d;
    }

    public static class PatchVer {
        public String patch_ver;
        public String patch_url;
    }
}
