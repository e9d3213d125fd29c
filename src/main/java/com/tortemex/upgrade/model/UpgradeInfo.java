/*
 * fastjson fills these fields by their JSONField names. A reply without d leaves getD null, and a
 * Data without update keeps the int default 0, which UpgradeManager treats as no update.
 */
package com.tortemex.upgrade.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of checkUpdate; d.update 1 means a newer version can be downloaded from d.url.
 */
public class UpgradeInfo {
    @JSONField(name = "d")
    private Data d;

    public Data getD() {
        return d;
    }

    public void setD(Data d) {
        this.d = d;
    }

    public static class Data {
        @JSONField(name = "update")
        private int update;
        @JSONField(name = "url")
        private String url;

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
