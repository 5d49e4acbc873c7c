/*
 * Carries an int, a data string and a type string fixed by the constructor, plus a string array
 * that stays null until setString is called.
 */
package garlavan.com.diandu.bean;

public class IdBean {
    private int i;
    private String data;
    private String type;
    private String[] string;

    public IdBean(int i, String data, String type) {
        this.i = i;
        this.data = data;
        this.type = type;
    }

    public int getI() {
        return i;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String[] getString() {
        return string;
    }

    /**
     * Keeps the array itself, so later changes to its elements show through getString.
     */
    public void setString(String[] string) {
        this.string = string;
    }
}
