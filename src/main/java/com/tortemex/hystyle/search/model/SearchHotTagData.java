/*
 * fastjson fills this from the keys c, m and d. d nests a Words object whose hotwords and tags
 * arrays become string lists. Any key that is missing leaves its field null.
 */
package com.tortemex.hystyle.search.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Hot tags for the search screen (GetHotTags with type 2): c 状态码, m 消息, d the hot words and
 * the hot tags.
 */
public class SearchHotTagData {

    @JSONField(name = "c")
    private String c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private Words d;

    /**
     * HotTagsSuccessAction uses the answer only when this value is "0".
     */
    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public Words getD() {
        return d;
    }

    public void setD(Words d) {
        this.d = d;
    }

    public static class Words {

        /**
         * The JSON key is the lower-case "hotwords". A missing list stays null here, and
         * HotTagsSuccessAction replaces it with an empty list.
         */
        @JSONField(name = "hotwords")
        private ArrayList<String> hotWords;

        @JSONField(name = "tags")
        private ArrayList<String> tags;

        public ArrayList<String> getHotWords() {
            return hotWords;
        }

        public void setHotWords(ArrayList<String> hotWords) {
            this.hotWords = hotWords;
        }

        public ArrayList<String> getTags() {
            return tags;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }
    }
}
