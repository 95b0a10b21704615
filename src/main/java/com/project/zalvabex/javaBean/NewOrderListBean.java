/*
 * A page of the user's orders of one status as bookes/order answers it; each order carries its
 * date (ms), total, waybill number and books.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * The orders sit two levels down, under data and then list, and neither level is set by default,
 * so reading one order needs two null checks after success.
 */
public class NewOrderListBean {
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
        /**
         * Keeps the orders in the order they were set, duplicates included; it is null, not empty,
         * when never set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order; its total and its books are stored separately, and nothing here recomputes
         * orderPrice from bookItems.
         */
        public static class ListBean {
            private String id;
            /**
             * Milliseconds need a long: an int of milliseconds overflows after about 24.8 days, so
             * a date since 1970 only fits in this type; it reads 0 when unset.
             */
            private long orderDate;
            /**
             * A double, so a total such as 19.9 is held only approximately and sums of such values
             * can show small errors in their last digits unless rounded to two places for display.
             */
            private double orderPrice;
            /**
             * A String that stays null when unset, so screens showing it need a null check.
             */
            private String logisticsOrderId;
            /**
             * Null when unset; an order with no books gives whatever list was set, possibly empty.
             */
            private List<BookItemsBean> bookItems;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(long orderDate) {
                this.orderDate = orderDate;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public String getLogisticsOrderId() {
                return logisticsOrderId;
            }

            public void setLogisticsOrderId(String logisticsOrderId) {
                this.logisticsOrderId = logisticsOrderId;
            }

            public List<BookItemsBean> getBookItems() {
                return bookItems;
            }

            public void setBookItems(List<BookItemsBean> bookItems) {
                this.bookItems = bookItems;
            }

            /**
             * One book of the order: its id (the book's), title, cover, price, discount and count.
             */
            public static class BookItemsBean {
                private String id;
                private String title;
                private String coverImage;
                /**
                 * Price and discount are kept apart and nothing here applies one to the other, so
                 * this class does not say whether price is before or after the discount.
                 */
                private double price;
                private double discount;
                /**
                 * A String, unlike price and discount, so arithmetic needs a parse such as
                 * Integer.parseInt, which throws NumberFormatException on null or on text like "2
                 * pcs".
                 */
                private String buyCount;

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

                public String getBuyCount() {
                    return buyCount;
                }

                public void setBuyCount(String buyCount) {
                    this.buyCount = buyCount;
                }
            }
        }
    }
}
