/*
 * Holds a parsed reply whose data combines three parts: a list of users, one order and one book.
 * Each class here is a mutable holder with getter and setter pairs and no logic. Every object
 * field starts null, so reading an order's creation time means checking data, hzOrder and
 * createTime in turn before calling getTime.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class YesStartBean {
    private DataBean data;
    public static class DataBean {
        /**
         * A list, unlike the single order and book, so it can hold any number of users, including
         * none. Each user has only a picture string and a name.
         */
        private List<UserBean> user;
        private HzOrderBean hzOrder;
        private BookBean book;
        public static class UserBean {
            private String picture;
            private String name;
            public String getPicture() {
                return picture;
            }
            public void setPicture(String picture) {
                this.picture = picture;
            }
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
        }
        public static class HzOrderBean {
            private String orderNumber;
            /**
             * An int, as is the book's price. Nothing here scales or formats either value, so
             * their units are whatever the reply supplies.
             */
            private int orderPrice;
            private CreateTimeBean createTime;
            /**
             * Wraps the creation time in its own object holding one long, so the full read path is
             * getHzOrder().getCreateTime().getTime().
             */
            public static class CreateTimeBean {
                private long time;
                public long getTime() {
                    return time;
                }
                public void setTime(long time) {
                    this.time = time;
                }
            }
            public String getOrderNumber() {
                return orderNumber;
            }
            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }
            public int getOrderPrice() {
                return orderPrice;
            }
            public void setOrderPrice(int orderPrice) {
                this.orderPrice = orderPrice;
            }
            public CreateTimeBean getCreateTime() {
                return createTime;
            }
            public void setCreateTime(CreateTimeBean createTime) {
                this.createTime = createTime;
            }
        }
        public static class BookBean {
            private int price;
            /**
             * bookIntro and bookCover are plain Strings, and neither is checked or loaded here.
             */
            private String bookIntro;
            private String name;
            private String bookCover;
            public int getPrice() {
                return price;
            }
            public void setPrice(int price) {
                this.price = price;
            }
            public String getBookIntro() {
                return bookIntro;
            }
            public void setBookIntro(String bookIntro) {
                this.bookIntro = bookIntro;
            }
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public String getBookCover() {
                return bookCover;
            }
            public void setBookCover(String bookCover) {
                this.bookCover = bookCover;
            }
        }
        public List<UserBean> getUser() {
            return user;
        }
        public void setUser(List<UserBean> user) {
            this.user = user;
        }
        public HzOrderBean getHzOrder() {
            return hzOrder;
        }
        public void setHzOrder(HzOrderBean hzOrder) {
            this.hzOrder = hzOrder;
        }
        public BookBean getBook() {
            return book;
        }
        public void setBook(BookBean book) {
            this.book = book;
        }
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
}
