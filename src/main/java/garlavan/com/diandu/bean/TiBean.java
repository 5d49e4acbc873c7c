/*
 * Mutable record with an id, an int type, a String array and a string named daan.
 */
package garlavan.com.diandu.bean;

public class TiBean {
    private int id;
    private int type;
    private String[] strings;
    private String daan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getStrings() {
        return strings;
    }

    /**
     * The array reference is stored as given, and getStrings returns that same array, so later
     * edits to it are visible through both.
     */
    public void setStrings(String[] strings) {
        this.strings = strings;
    }

    public String getDaan() {
        return daan;
    }

    public void setDaan(String daan) {
        this.daan = daan;
    }
}
