/*
 * Holds a price, a box flag and an xxb value as public fields. The constructor sets all three at
 * once, and each can then be read or replaced through its getter or setter.
 */
package garlavan.com.diandu.bean;

public class RechargeBean {
    public RechargeBean(int price, boolean box, int xxb) {
        this.price = price;
        this.box = box;
        this.xxb = xxb;
    }

    public int getPrice() {
        return price;
    }

    public int getXxb() {
        return xxb;
    }


    public boolean isBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setXxb(int xxb) {
        this.xxb = xxb;
    }

    public int price;
    public boolean box;
    public int xxb;

}
