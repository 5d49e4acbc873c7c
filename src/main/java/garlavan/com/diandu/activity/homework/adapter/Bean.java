/*
 * Holds two integer coordinate pairs, x/y and x2/y2, fixed at construction. It also holds one
 * boolean flag, which is the only value that can be changed afterwards.
 */
package garlavan.com.diandu.activity.homework.adapter;

public class Bean {
    private int x;
    private int y;
    private int x2;
    private int y2;
    private boolean aBoolean;

    public Bean(int x, int y, int x2, int y2, boolean aBoolean) {
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
        this.aBoolean = aBoolean;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
