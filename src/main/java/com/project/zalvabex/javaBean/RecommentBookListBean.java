/*
 * A page of books as bookes/recommend and bookes/search answer it: success, message and data.list.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * One shape serves both the recommend and the search answers, so a list adapter built on ListBean
 * can show either page.
 */
public class RecommentBookListBean {
    private boolean success;
    /**
     * Set independently of success; nothing here ties a message to a failure, so it may be present
     * or null either way.
     */
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The books sit under data and then list; both start null, so a page with no data needs two
     * checks before reading list.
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
         * One book of the list: its id opens BookDetailsActivity.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String author;
            private String coverImage;
            /**
             * A double, whereas PayEbookShoppingBean keeps price as a String, so passing a book to
             * the checkout needs a conversion, e.g. String.valueOf(19.9) gives "19.9".
             */
            private double price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
