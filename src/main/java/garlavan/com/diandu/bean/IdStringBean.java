/*
 * Pairs an int id with a string, where str starts as an empty string rather than null, though
 * setStr accepts null.
 */
package garlavan.com.diandu.bean;

public class IdStringBean {
    private int id;
    private String str = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
