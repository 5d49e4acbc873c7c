/*
 * Holds one DataBean pairing two records: an order record that has only an order number, and a
 * work-cover record holding a workCover string, an int price and a name. All fields have getters
 * and setters that keep the given values and references.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class HzOrdeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both parts may be null when unset, so check each one before reading its fields.
         */
        private HzOrderBean hzOrder;
        private HzWorkCoverBean hzWorkCover;

        public HzOrderBean getHzOrder() {
            return hzOrder;
        }

        public void setHzOrder(HzOrderBean hzOrder) {
            this.hzOrder = hzOrder;
        }

        public HzWorkCoverBean getHzWorkCover() {
            return hzWorkCover;
        }

        public void setHzWorkCover(HzWorkCoverBean hzWorkCover) {
            this.hzWorkCover = hzWorkCover;
        }

        /**
         * A separate type from the HzOrderBean classes in GoOrderBean and BookDetailsBean, and
         * unlike GoOrderBean's it has no orderPrice field.
         */
        public static class HzOrderBean {
            private String orderNumber;

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }
        }

        public static class HzWorkCoverBean {
            private String workCover;
            /**
             * price reads 0 when never assigned, which cannot be told apart from a real 0.
             */
            private int price;
            private String name;

            public String getWorkCover() {
                return workCover;
            }

            public void setWorkCover(String workCover) {
                this.workCover = workCover;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
