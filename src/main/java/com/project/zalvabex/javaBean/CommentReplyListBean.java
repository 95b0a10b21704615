/*
 * Answer of audios/discusses/ (a track's comments, newest first, one page): each comment with its
 * writer (personVo), text, time ("yyyy-MM-dd HH:mm:ss"), likes and whether this user liked it.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * Wraps one comments page in three levels: the outer success and message, a DataBean with the
 * total and the page's rows, and per row a ListBean whose personVo names the writer through
 * PersonVoBean. Every getter returns its field as stored and every setter replaces it, with no
 * checks. A part the answer leaves out stays at its Java default: null for objects, 0 for numbers
 * and false for flags.
 */
public class CommentReplyListBean {
    private boolean success;
    private String message;
    /**
     * Null until set, so getData returns null and a chained getData().getList() would throw.
     */
    private DataBean data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Total across all pages, separate from list.size(), which counts only this page; for
         * example, total 35 with a page of 10 rows.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String id;
            private String discussContent;
            private String discussTime;
            private int starNum;
            /**
             * Kept apart from starNum: starNum counts every like, while this flag is only the
             * current user's own.
             */
            private boolean isStar;
            /**
             * Null when the row carries no writer, and then the PersonVoBean fields cannot be
             * reached through it.
             */
            private PersonVoBean personVo;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getDiscussContent() { return discussContent; }
            public void setDiscussContent(String discussContent) { this.discussContent = discussContent; }
            public String getDiscussTime() { return discussTime; }
            public void setDiscussTime(String discussTime) { this.discussTime = discussTime; }
            public int getStarNum() { return starNum; }
            public void setStarNum(int starNum) { this.starNum = starNum; }
            public boolean isIsStar() { return isStar; }
            public void setIsStar(boolean isStar) { this.isStar = isStar; }
            public PersonVoBean getPersonVo() { return personVo; }
            public void setPersonVo(PersonVoBean personVo) { this.personVo = personVo; }
        }

        public static class PersonVoBean {
            private String userName;
            private String profilePicture;

            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
            public String getProfilePicture() { return profilePicture; }
            public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }
        }
    }
}
