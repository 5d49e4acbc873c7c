/*
 * Wraps one int data value behind a getter only, so it reads 0 until filled reflectively.
 */
package garlavan.com.diandu.bean;

public class UserSumBean {

    private int data;

    public int getData() {
        return data;
    }
}
