/*
 * Places editable blank boxes over an image at positions given in image units and later reads back
 * what was typed. showCenterView scales each cell, shifts it down by top, adds an EditText to the
 * window's content FrameLayout and keeps it in edits; getText returns their texts in that same
 * order. Instances come from Builder, which only supplies the anchor view used to reach the
 * content layer and the context.
 */
package garlavan.com.diandu.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import garlavan.com.diandu.R;

import java.util.ArrayList;

/**
 * 在图片上按坐标浮出填空框（放在页面的 content 层，top 为图片在页面里的纵向位置）
 */
public class FloatingManager {
    private final View anchor;
    private final ArrayList<EditText> edits = new ArrayList<>();

    private FloatingManager(View anchor) {
        this.anchor = anchor;
    }

    /**
     * cells holds "x,y,w,h" strings in image units; entries with fewer than four parts are
     * skipped, and answers split on '*' are matched by cell index k, so a skipped cell still uses
     * up its answer.
     */
    public void showCenterView(String answer, float scale, String[] cells, int top) {
        ViewGroup content = anchor.getRootView().findViewById(android.R.id.content);
        String[] answers = answer == null ? new String[0] : answer.split("\\*");
        for (int k = 0; k < cells.length; k++) {
            String[] strings = cells[k].split(",");
            if (strings.length < 4) {
                continue;
            }
            // Each box grows by 5 px on every side around the scaled cell. Example: cell
            // 100,40,60,20 at scale 2 and top 300 gives x 195, y 375, width 130, height 50.
            float x = Float.parseFloat(strings[0]) * scale - 5;
            float y = Float.parseFloat(strings[1]) * scale - 5 + top;
            float w = Float.parseFloat(strings[2]) * scale + 10;
            float h = Float.parseFloat(strings[3]) * scale + 10;
            EditText text = new EditText(anchor.getContext());
            text.setBackgroundResource(R.drawable.edit_text_border);
            text.setTextColor(Color.BLACK);
            text.setTextSize(14f);
            text.setSingleLine(true);
            text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            text.setPadding(0, 0, 0, 0);
            text.setGravity(Gravity.CENTER);
            text.setWidth((int) w);
            text.setHeight((int) h);
            if (k < answers.length) {
                // Removes the literal text "null" from an answer part, so a part stored as null
                // shows an empty box.
                text.setText(answers[k].replace("null", ""));
            }
            // Added with wrap-content params and then moved with setX/setY, so the position is a
            // translation from the content layer's top-left corner.
            content.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setX(x);
            text.setY(y);
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // When the typed text is wider than the box, the box widens to the text width
                    // plus one average character width and shifts left by half the text width, not
                    // below 0; otherwise it returns to its first width and x. Example: 80 px of
                    // text in 4 characters gives width 100 and x reduced by 40; empty text
                    // measures 0, so the division is never reached.
                    float textWidth = text.getPaint().measureText(s.toString());
                    if (w < textWidth) {
                        text.setWidth((int) (textWidth + textWidth / s.length()));
                        text.setX(Math.max(0, x - textWidth / 2));
                    } else {
                        text.setWidth((int) w);
                        text.setX(x);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edits.add(text);
        }
    }

    /**
     * Texts come back in the order the boxes were added.
     */
    public ArrayList<String> getText() {
        ArrayList<String> list = new ArrayList<>();
        for (EditText edit : edits) {
            list.add(edit.getText().toString());
        }
        return list;
    }

    public static class Builder {
        private View anchor;

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public FloatingManager build() {
            return new FloatingManager(anchor);
        }
    }
}
