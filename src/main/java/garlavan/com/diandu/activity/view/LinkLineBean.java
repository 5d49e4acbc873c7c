/*
 * Immutable record of one connecting line: the left item index, the right item index and the line
 * colour string. The code that builds it decides whether the indices count from 0 or 1.
 */
package garlavan.com.diandu.activity.view;

public class LinkLineBean {
    private int leftIndex;
    private int rightIndex;
    private String color;

    public LinkLineBean(int leftIndex, int rightIndex, String color) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.color = color;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public String getColor() {
        return color;
    }
}
