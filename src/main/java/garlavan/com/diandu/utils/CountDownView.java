/*
 * Shows a red HH:MM:SS countdown toward an end time and calls a listener when it reaches zero.
 * initEndTime sets the end moment, and startRun posts the tick runnable. Each tick calls calcTime,
 * which recomputes hour, minute and second from the current clock and writes them into the three
 * text views, then reposts itself a second later until all three are zero. isEnd reads the fields
 * the last calcTime wrote, so it is only meaningful after that call. Detaching the view removes
 * any pending tick.
 */
package garlavan.com.diandu.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 倒计时 时:分:秒
 */
public class CountDownView extends LinearLayout {

    private TextView tvHour, tvMinute, tvSecond;
    private long endTime;
    private long hour, minute, second;
    private OnCountDownEndListener listener;
    /**
     * Each run recomputes from the wall clock instead of counting down, so a late tick still shows
     * the right time; once zero is reached the listener fires and no further tick is posted.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (calcTime().isEnd()) {
                if (listener != null) {
                    listener.onCountDownEnd();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    /**
     * Adds five children in order: hour, colon, minute, colon, second; the colons are not kept in
     * fields because their text never changes.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHour = text("00");
        text(":");
        tvMinute = text("00");
        text(":");
        tvSecond = text("00");
    }

    /**
     * Every digit group and colon gets the same red colour and default text size.
     */
    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.parseColor("#FE2222"));
        addView(tv);
        return tv;
    }

    /**
     * Parses in the device's default time zone; an unparseable string sets endTime to 0, which
     * lies in the past, so the first tick shows 00:00:00 and ends the countdown at once.
     */
    public CountDownView initEndTime(String time) {
        try {
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            endTime = 0;
        }
        return this;
    }

    public CountDownView calcTime() {
        // Whole seconds left, clamped at 0 so a passed end time never shows negative values.
        // Example: 3725 s gives hour 1, minute 125 / 60 = 2, second 5, shown 01:02:05; hours are
        // not capped at 24, so two days left shows 48.
        long left = Math.max(0, (endTime - System.currentTimeMillis()) / 1000);
        hour = left / 3600;
        minute = left % 3600 / 60;
        second = left % 60;
        setTvHourText(String.format(Locale.CHINA, "%02d", hour));
        setTvMinuteText(String.format(Locale.CHINA, "%02d", minute));
        setTvSecondText(String.format(Locale.CHINA, "%02d", second));
        return this;
    }

    private boolean isEnd() {
        return hour == 0 && minute == 0 && second == 0;
    }

    public CountDownView startRun() {
        // Removing first keeps a single tick chain alive when startRun is called more than once.
        removeCallbacks(tick);
        post(tick);
        return this;
    }

    public CountDownView setCountDownEndListener(OnCountDownEndListener listener) {
        this.listener = listener;
        return this;
    }

    public CountDownView setTvHourText(String s) {
        tvHour.setText(s);
        return this;
    }

    public CountDownView setTvMinuteText(String s) {
        tvMinute.setText(s);
        return this;
    }

    public CountDownView setTvSecondText(String s) {
        tvSecond.setText(s);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting tick so it does not keep running after the view leaves its
        // window.
        removeCallbacks(tick);
    }
}
