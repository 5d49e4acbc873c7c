// Stand-in for Android-PickerView 2.x (not served by any registry): a one-column options picker (NumberPicker) in a dialog; 确定 hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> items = new ArrayList<>();
    private String title;
    private boolean cyclic;
    private int selected;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        items = optionsItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(items.get(i));
            }
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        }
        picker.setWrapSelectorWheel(cyclic);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null && !items.isEmpty()) {
                        // This stub shows a single column, so option2 and options3 always come
                        // back as 0, while the library's picker can show up to three linked
                        // columns.
                        listener.onOptionsSelect(picker.getValue(), 0, 0);
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
