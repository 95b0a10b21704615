/*
 * A page of a live's chat as videos/interactiones answers it, newest first: each message's text
 * and its sender (chatPerson: user name and picture).
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * The messages are at getData().getList(). Both levels are null until set.
 */
public class ChatListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The list keeps the server's order, and this bean does no sorting or merging of pages.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row is one message with its sender.
         */
        public static class ListBean {
            private String chatContent;
            /**
             * chatPerson is null until set, so getChatPerson().getUserName() throws
             * NullPointerException on a row that arrived without a sender.
             */
            private ChatPersonBean chatPerson;

            public String getChatContent() {
                return chatContent;
            }

            public void setChatContent(String chatContent) {
                this.chatContent = chatContent;
            }

            public ChatPersonBean getChatPerson() {
                return chatPerson;
            }

            public void setChatPerson(ChatPersonBean chatPerson) {
                this.chatPerson = chatPerson;
            }

            public static class ChatPersonBean {
                private String userName;
                /**
                 * userName and profilePicture are plain text, and the picture is an address, not
                 * image data.
                 */
                private String profilePicture;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getProfilePicture() {
                    return profilePicture;
                }

                public void setProfilePicture(String profilePicture) {
                    this.profilePicture = profilePicture;
                }
            }
        }
    }
}
