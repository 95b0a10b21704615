/*
 * Answer of questions/common: the help centre's common questions, each with its answer.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Same shape as QuestionClassBean: success plus a list under data, null when never set, which
 * callers check before iterating.
 */
public class QuestionsBean {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question with its answer, both plain Strings kept as set; nothing in this class links an
     * entry to a category.
     */
    public static class DataBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
