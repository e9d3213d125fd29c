/*
 * Holds one vote read from JSON, along with the option counts that the screen changes as the user
 * votes. The result list wraps one ResultQuestionBean per entry, each question holds its
 * OptionBean list, and onVoteAddNum moves an option's count up or down. Every flag and id is a
 * string, so callers compare text, not booleans or numbers.
 */
package com.tortemex.hystyle.detail.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A vote in a topic (the "[)s](" markers of its content): its questions, their options and counts,
 * and the options this user chose.
 */
public class VoteItem {

    private String voteid;
    private String rid;
    /**
     * is_start and is_voted keep their underscores in the accessors, as getIs_start and
     * getIs_voted, so renaming a field means renaming its accessors too.
     */
    private String is_start;
    private String is_voted;
    /**
     * choosed maps string to string and stays null unless it is set, so it needs a null check
     * before reading.
     */
    private Map<String, String> choosed;
    /**
     * result also stays null unless it is set.
     */
    private List<ResultBean> result;

    public String getVoteid() {
        return voteid;
    }

    public void setVoteid(String voteid) {
        this.voteid = voteid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getIs_start() {
        return is_start;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public String getIs_voted() {
        return is_voted;
    }

    public void setIs_voted(String is_voted) {
        this.is_voted = is_voted;
    }

    public Map<String, String> getChoosed() {
        return choosed;
    }

    public void setChoosed(Map<String, String> choosed) {
        this.choosed = choosed;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Each result entry wraps a single question, not a list of them.
         */
        private ResultQuestionBean resultArray;

        public ResultQuestionBean getResultArray() {
            return resultArray;
        }

        public void setResultArray(ResultQuestionBean resultArray) {
            this.resultArray = resultArray;
        }

        /**
         * One question; questionResult and muiltAnswerList hold the answers being chosen.
         */
        public static class ResultQuestionBean {

            /**
             * Both fields are public, have no accessors and get no starting value, so they are
             * null until code assigns them.
             */
            public Map<String, String> questionResult;
            public List<String> muiltAnswerList;
            private String questionid;
            private String question;
            private String choosetype;
            /**
             * option starts as an empty list, so getOption is not null unless setOption is passed
             * null.
             */
            private List<OptionBean> option = new ArrayList<OptionBean>();

            public String getQuestionid() {
                return questionid;
            }

            public void setQuestionid(String questionid) {
                this.questionid = questionid;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getChoosetype() {
                return choosetype;
            }

            public void setChoosetype(String choosetype) {
                this.choosetype = choosetype;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public void setOption(List<OptionBean> option) {
                this.option = option;
            }

            /**
             * One answer of a question: itemid, title, pic_url and the count of votes it holds.
             */
            public static class OptionBean {

                private String itemid;
                private String title;
                private int num;
                private String pic_url;

                /** true counts this user's vote in, false takes it out again. */
                public void onVoteAddNum(boolean isDelete) {
                    // For example, num 3 with true gives 4 and num 3 with false gives 2, while num
                    // 0 with false stays 0 because Math.max keeps the count from going negative.
                    // Repeated true calls keep adding, so callers must call this once per vote.
                    num = isDelete ? num + 1 : Math.max(0, num - 1);
                }

                public String getItemid() {
                    return itemid;
                }

                public void setItemid(String itemid) {
                    this.itemid = itemid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }
            }
        }
    }
}
