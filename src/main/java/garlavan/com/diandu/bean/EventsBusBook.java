/*
 * Bundles two ints and a boolean fixed at construction, and since no setters exist each posted
 * instance keeps its values.
 */
package garlavan.com.diandu.bean;

/**
 * 点读状态事件（粘性）：连读开关、语速、页码
 */
public class EventsBusBook {
    private int type;
    private int position;
    private boolean b;

    public EventsBusBook(int type, int position, boolean b) {
        this.type = type;
        this.position = position;
        this.b = b;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public boolean isB() {
        return b;
    }
}
