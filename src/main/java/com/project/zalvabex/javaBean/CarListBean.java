/*
 * A page of the user's cart as bookes/cart answers it: each row has its own id, the count, the
 * row's total and the book (bookVo) with its price and discount.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * The rows sit one level down, at getData().getList(). Both data and list are null until set, so
 * callers should check each level.
 */
public class CarListBean {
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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * This id belongs to the cart row, not the book; the book's own id is bookVo.getId().
             */
            private String id;
            private int count;
            /**
             * totalPrice is stored, not computed. setCount leaves it untouched, so after a local
             * change to count it keeps the old value until the row is set again.
             */
            private double totalPrice;
            private BookVoBean bookVo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public BookVoBean getBookVo() {
                return bookVo;
            }

            /**
             * This keeps the given BookVoBean reference rather than a copy.
             */
            public void setBookVo(BookVoBean bookVo) {
                this.bookVo = bookVo;
            }

            /**
             * BookVoBean carries only what a cart row needs to show. The book's full details are
             * in BookDeatilBean.
             */
            public static class BookVoBean {
                private String id;
                private String title;
                private String coverImage;
                private double price;
                /**
                 * discount is kept as a double, like BookDeatilBean's. It is not applied to price
                 * here.
                 */
                private double discount;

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

                public double getDiscount() {
                    return discount;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }
            }
        }
    }
}
