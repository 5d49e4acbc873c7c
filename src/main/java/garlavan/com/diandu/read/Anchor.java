/*
 * Holds one tappable rectangle in picture pixel coordinates, with an id, a sequence number and a
 * subtitle. AnchorImageView scales these edges into view space.
 */
package garlavan.com.diandu.read;

/**
 * 点读区域（图片像素坐标）
 */
public class Anchor {
    public int id;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int sequence;
    public String subtitle;

    /**
     * The constructor takes left, right, top, bottom, which differs from the left, top, right,
     * bottom order that RectF uses.
     */
    public Anchor(int id, int left, int right, int top, int bottom, int sequence, String subtitle) {
        this.id = id;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.sequence = sequence;
        this.subtitle = subtitle;
    }
}
