/*
 * Lets the user drag lines from items on the left to items on the right and records which pairs
 * were linked. setData supplies the two static Bean lists, whose bounds are hit-tested in screen
 * coordinates. On touch down the view stores the start point, and on each move it updates the end
 * point and redraws. On release it keeps the line only if it starts inside an unlinked left item
 * and ends inside an unlinked right item. Once every left item is linked, the static string holds
 * the answer.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import garlavan.com.diandu.activity.homework.adapter.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawView extends View {


    /**
     * Holds the answer once all left items are linked: the 1-based right indices in left order,
     * joined by "*". For example, linking left 0 to right 1 and left 1 to right 0 gives "2*1".
     * setData clears it.
     */
    public static String string = "";
    private static List<Bean> left = new ArrayList<>();
    private static List<Bean> right = new ArrayList<>();
    public float startX = 0;
    public float startY = 0;
    public float endX = 0;
    public float endY = 0;
    /**
     * Raw screen coordinates of the same gesture, used for hit testing against the Bean bounds,
     * while startX to endY are view-local and used for drawing.
     */
    public float sX = 0;
    public float sY = 0;
    public float eX = 0;
    public float eY = 0;
    // 画线
    public ArrayList<float[]> list = new ArrayList<float[]>();
    /**
     * Maps "id" plus the left index to the linked right index as text; its size counts the
     * completed links.
     */
    public Map<String, String> map = new HashMap<>();

    public static void setData(List<Bean> left, List<Bean> right) {
        string = "";
        DrawView.left = left;
        DrawView.right = right;
    }

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        // Draws the line being dragged; after a release it is reset to a zero-length line at the
        // origin.
        canvas.drawLine(startX, startY, endX, endY, paint);
        // 画上次连线
        for (int i = 0; i < list.size(); i++) {
            float[] line = list.get(i);
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                sX = event.getRawX();
                sY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                endY = event.getY();
                eX = event.getRawX();
                eY = event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                // 判断并显示线
                // 左侧项

                float[] linePosition = new float[4];
                // A fresh array for each release keeps the stored line intact when the fields are
                // zeroed below.
                linePosition[0] = startX;
                linePosition[1] = startY;
                linePosition[2] = endX;
                linePosition[3] = endY;
                // Bounds are exclusive, and a flag of true means the item is already linked, so
                // each item takes at most one line.
                for (int index = 0; index < left.size(); index++) {
                    // 判断起点（左侧项区域内划线，即连线）【必须在左区域起点】
                    if (left.get(index).isaBoolean() == false && sX > left.get(index).getX() && sY > left.get(index).getY() && sX < left.get(index).getX2() && sY < left.get(index).getY2()) {
                        //判断终点是否在右侧区域
                        for (int index2 = 0; index2 < right.size(); index2++) {
                            if (right.get(index2).isaBoolean() == false && eX > right.get(index2).getX() && eY > right.get(index2).getY() && eX < right.get(index2).getX2() && eY < right.get(index2).getY2()) {
                                //一对一
                                if (left.get(index).isaBoolean() == false && right.get(index2).isaBoolean() == false) {
                                    right.get(index2).setaBoolean(true);//false表示可连线
                                    left.get(index).setaBoolean(true);//false表示可连线
                                    list.add(linePosition);
                                    map.put("id" + index, String.valueOf(index2));
                                    if (map.size() == left.size()) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Entries are read in left-index order, which sets the
                                            // order of the answer.
                                            int num = Integer.parseInt(map.get("id" + i)) + 1;
                                            string += num + "*";
                                        }
                                        string = string.substring(0, string.length() - 1);
                                    }
                                }
                            }
                        }
                    }
                }
                startY = 0;
                startX = 0;
                endY = 0;
                endX = 0;
                invalidate();
                break;
        }
        return true;
    }
}
