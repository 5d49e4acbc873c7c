/*
 * Holds one DataBean with two int fields, sumUser and sum, and both read 0 when never assigned.
 */
package garlavan.com.diandu.bean;

public class GetSignBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sumUser;
        private int sum;

        public int getSumUser() {
            return sumUser;
        }

        public int getSum() {
            return sum;
        }
    }
}
