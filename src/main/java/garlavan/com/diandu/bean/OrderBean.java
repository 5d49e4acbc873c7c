/*
 * Mutable holder for one order: an int price, an order number kept as a String and a time wrapped
 * in OrderTimeBean as a long.
 */
package garlavan.com.diandu.bean;


public class OrderBean {
    private DataBean data;
    public static class DataBean {
        private int orderPrice;
        private OrderTimeBean orderTime;
        /**
         * Stored as a String, so leading zeros or letters are kept as given.
         */
        private String orderNumber;
        public static class OrderTimeBean {
            /**
             * A raw long with no unit or conversion applied here. A null orderTime must be checked
             * before calling getTime().
             */
            private long time;
            public long getTime() {
                return time;
            }
            public void setTime(long time) {
                this.time = time;
            }
        }
        public int getOrderPrice() {
            return orderPrice;
        }
        public void setOrderPrice(int orderPrice) {
            this.orderPrice = orderPrice;
        }
        public OrderTimeBean getOrderTime() {
            return orderTime;
        }
        public void setOrderTime(OrderTimeBean orderTime) {
            this.orderTime = orderTime;
        }
        public String getOrderNumber() {
            return orderNumber;
        }
        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
}
