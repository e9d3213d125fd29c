/*
 * Reply whose d is a plain list of DataBean rows rather than a wrapper object; each row holds an
 * id, a remark, a time and a score, all bound by name.
 */
package com.tortemex.hystyle.own.model.own;

import java.util.ArrayList;

/**
 * getHistory: one page of points earned, newest first; time in seconds.
 */
public class PointsDetailData {
    private Integer c;
    private String m;
    /**
     * d is null, not empty, when the key is missing or the reply has no rows.
     */
    private ArrayList<DataBean> d;

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public ArrayList<DataBean> getD() {
        return d;
    }

    public void setD(ArrayList<DataBean> d) {
        this.d = d;
    }

    public static class DataBean {
        private String id;
        private String remark;
        /**
         * A primitive long, so a missing time reads 0, the epoch itself; check for 0 before
         * formatting it as a date.
         */
        private long time;
        private String score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
