/*
 * Passes the layout constructor through to AppCompatTextView and adds no behaviour of its own.
 */
package garlavan.com.diandu.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 填空文字
 */
public class FillTextView extends AppCompatTextView {

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
