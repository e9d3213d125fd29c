/*
 * Fastjson model of a vote response whose "choosed" object holds one string field.
 */
package com.tortemex.hystyle.detail.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VoteNet {
   private ChoosedBean choosed;

    public ChoosedBean getChoosed() {
        return choosed;
    }

    public void setChoosed(ChoosedBean choosed) {
        this.choosed = choosed;
    }

    public static class ChoosedBean {
        /**
         * Fastjson binds this field to the JSON key "100640" taken from the annotation;
         * ChoosedBean has no field for any other key.
         */
        @JSONField(name = "100640")
        private String value100640;

        public String getValue100640() {
            return value100640;
        }

        public void setValue100640(String value100640) {
            this.value100640 = value100640;
        }
    }
}
