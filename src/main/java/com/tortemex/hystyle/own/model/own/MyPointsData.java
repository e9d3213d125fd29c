/*
 * Three nested levels of reply: the outer Integer c, String m and PointData d; PointData with two
 * totals and a list; and each PointsListItem with title, count, required and rulescore, all
 * Strings. No field uses @JSONField, so keys bind through the setter names, which is why
 * credit_total_day and credit_total keep their underscores in Java.
 */
package com.tortemex.hystyle.own.model.own;

import java.util.ArrayList;

/**
 * getCredit: today's points, the total, and each way to earn points with today's count against the daily limit (required) and the points it gives (rulescore).
 */
public class MyPointsData {
    private Integer c;
    private String m;
    private PointData d;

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

    public PointData getD() {
        return d;
    }

    public void setD(PointData d) {
        this.d = d;
    }

    /**
     * Static nested, so the binder can create it without an enclosing MyPointsData; a non-static
     * inner class would need an outer instance to construct.
     */
    public static class PointData {
        private String credit_total_day;
        private String credit_total;
        /**
         * list stays null, not empty, when the key is missing, so iterate it only after a null
         * check.
         */
        private ArrayList<PointsListItem> list;

        public String getCredit_total_day() {
            return credit_total_day;
        }

        public void setCredit_total_day(String credit_total_day) {
            this.credit_total_day = credit_total_day;
        }

        public String getCredit_total() {
            return credit_total;
        }

        public void setCredit_total(String credit_total) {
            this.credit_total = credit_total;
        }

        public ArrayList<PointsListItem> getList() {
            return list;
        }

        public void setList(ArrayList<PointsListItem> list) {
            this.list = list;
        }

        public static class PointsListItem {
            private String title;
            /**
             * count and required are Strings: compare them only after parsing, since as text "10"
             * sorts before "9".
             */
            private String count;
            private String required;
            private String rulescore;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getRequired() {
                return required;
            }

            public void setRequired(String required) {
                this.required = required;
            }

            public String getRulescore() {
                return rulescore;
            }

            public void setRulescore(String rulescore) {
                this.rulescore = rulescore;
            }
        }
    }
}
