/*
 * Mutable holder whose DataBean combines three parts. HzTextbookBean has an id, cover, name, intro
 * and price, and HzOrderBean has an id, orderSate and a wrapped time. There is also a list of
 * UserListBean entries, each with a picture, name and token. Every field has a getter and setter
 * and starts at 0 or null, so code reading a loaded instance should check data, each part and
 * userList for null. No field links the parts to each other; any relation between them comes from
 * whatever fills them.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class PingBean {
    private DataBean data;
    public static class DataBean {
        private HzTextbookBean hzTextbook;
        /**
         * Null independently of hzTextbook, so check each part on its own.
         */
        private HzOrderBean hzOrder;
        private List<UserListBean> userList;
        public static class HzTextbookBean {
            private int id;
            private String bookCover;
            private String name;
            private String bookIntro;
            /**
             * An integer amount whose unit is not defined in this class.
             */
            private int price;
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public String getBookCover() {
                return bookCover;
            }
            public void setBookCover(String bookCover) {
                this.bookCover = bookCover;
            }
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public String getBookIntro() {
                return bookIntro;
            }
            public void setBookIntro(String bookIntro) {
                this.bookIntro = bookIntro;
            }
            public int getPrice() {
                return price;
            }
            public void setPrice(int price) {
                this.price = price;
            }
        }
        public static class HzOrderBean {
            private int id;
            /**
             * An int code whose values are not defined here. Any name-based mapping must match the
             * spelling orderSate exactly.
             */
            private int orderSate;
            private OrderTimeBean orderTime;
            /**
             * Distinct from OrderBean.DataBean.OrderTimeBean although both hold a single long
             * time, so values cannot be passed between them without copying.
             */
            public static class OrderTimeBean {
                private long time;
                public long getTime() {
                    return time;
                }
                public void setTime(long time) {
                    this.time = time;
                }
            }
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public int getOrderSate() {
                return orderSate;
            }
            public void setOrderSate(int orderSate) {
                this.orderSate = orderSate;
            }
            public OrderTimeBean getOrderTime() {
                return orderTime;
            }
            public void setOrderTime(OrderTimeBean orderTime) {
                this.orderTime = orderTime;
            }
        }
        /**
         * Entries have no id field, so two entries for the same person can only be told apart by
         * token, name or picture.
         */
        public static class UserListBean {
            private String picture;
            private String name;
            private String token;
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
            public String getToken() {
                return token;
            }
            public void setToken(String token) {
                this.token = token;
            }
        }
        public HzTextbookBean getHzTextbook() {
            return hzTextbook;
        }
        public void setHzTextbook(HzTextbookBean hzTextbook) {
            this.hzTextbook = hzTextbook;
        }
        public HzOrderBean getHzOrder() {
            return hzOrder;
        }
        public void setHzOrder(HzOrderBean hzOrder) {
            this.hzOrder = hzOrder;
        }
        public List<UserListBean> getUserList() {
            return userList;
        }
        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
}
