/*
 * One book's details as bookes/info answers them: pictures, price and discount (in tenths, 10 = no
 * discount), stock, attributes and the address of its description page.
 */
package com.project.zalvabex.javaBean;

import java.util.List;

/**
 * success and message describe the request's outcome; the book itself is in data.
 */
public class BookDeatilBean {
    private boolean success;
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

    public static class DataBean {
        private String id;
        private String title;
        private String author;
        private String coverImage;
        /**
         * imageUrls holds picture addresses kept apart from coverImage, so the cover and the
         * gallery can differ.
         */
        private List<String> imageUrls;
        /**
         * price is the undiscounted price as a double.
         */
        private double price;
        /**
         * If discount counts tenths as described above, price 50 with discount 8 gives 50 × 8 / 10
         * = 40, and discount 10 leaves 50. This bean computes no final price itself.
         */
        private double discount;
        /**
         * storeNum is the stock count as an int, which reads 0 when out of stock and also when
         * never set.
         */
        private int storeNum;
        /**
         * isSuit is a plain flag, false until set, and its getter is isIsSuit.
         */
        private boolean isSuit;
        private String isbn;
        /**
         * publishDate is kept as a raw long number, not as formatted text, so the screen has to
         * format it before showing it.
         */
        private long publishDate;
        /**
         * format, paper and pack are free text as received, and none of them is checked here.
         */
        private String format;
        private String paper;
        private String pack;
        private String contentUrl;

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

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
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

        public int getStoreNum() {
            return storeNum;
        }

        public void setStoreNum(int storeNum) {
            this.storeNum = storeNum;
        }

        public boolean isIsSuit() {
            return isSuit;
        }

        public void setIsSuit(boolean isSuit) {
            this.isSuit = isSuit;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public long getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(long publishDate) {
            this.publishDate = publishDate;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getPaper() {
            return paper;
        }

        public void setPaper(String paper) {
            this.paper = paper;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }
}
