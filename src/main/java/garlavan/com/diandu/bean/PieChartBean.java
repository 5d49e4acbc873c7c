/*
 * Immutable triple of a name, a float value and an int color, all fixed by the constructor, with
 * getters only.
 */
package garlavan.com.diandu.bean;

public class PieChartBean {
    private String name;
    private float value;
    private int color;

    public PieChartBean(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
