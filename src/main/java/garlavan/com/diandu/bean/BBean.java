/*
 * Holds two public int fields, type and is, which the constructor sets and plain getters and
 * setters expose.
 */
package garlavan.com.diandu.bean;

public class BBean {
    public BBean(int type, int is) {
        this.type = type;
        this.is = is;
    }

    public int getIs() {
        return is;
    }

    public int getType() {
        return type;
    }


    public void setIs(int is) {
        this.is = is;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int type;
    public int is;


}
