/*
 * Callback for reporting a rotation angle together with the center point it turns around.
 */
package garlavan.com.diandu.activity.homework.view;

/**
 * 旋转监听
 */
public interface OnRotateListener {
    void onRotate(float degree,float centerX,float centerY);
}
