/*
 * Models an order structure in which one DataBean holds an HzOrderBean with an order number and
 * price. It also holds a list of ListBean items, each with cover, name, intro and price. Every
 * field has a getter and setter that store values and references as given.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class GoOrderBean {
    private DataBean data;
    public static class DataBean {
        private HzOrderBean hzOrder;
        /**
         * Holds any number of items, whereas GoOrderBean2 carries exactly one book object in this
         * position.
         */
        private List<ListBean> list;
        public static class HzOrderBean {
            private String orderNumber;
            /**
             * orderPrice is stored as received, and nothing here sums the item prices in list, so
             * the two are independent values.
             */
            private int orderPrice;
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
        }
        /**
         * Has the same four fields as GoOrderBean2's HzTextbookBean, but they are separate types,
         * so neither can stand in for the other.
         */
        public static class ListBean {
            private String bookCover;
            private String name;
            private String bookIntro;
            private int price;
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
        public HzOrderBean getHzOrder() {
            return hzOrder;
        }
        public void setHzOrder(HzOrderBean hzOrder) {
            this.hzOrder = hzOrder;
        }
        public List<ListBean> getList() {
            return list;
        }
        /**
         * Replaces the item list by reference, and passing null makes getList return null.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
}
