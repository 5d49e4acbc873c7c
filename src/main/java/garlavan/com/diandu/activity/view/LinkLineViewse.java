/*
 * Matching widget for a single question in the mistake review. It collects the URLs from both
 * lists and shows them with the caller's line colour.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import garlavan.com.diandu.bean.LigatrureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题连线（单题）：左边 hzWork.list，右边 hzWork.list1
 */
public class LinkLineViewse extends LinkLineLayout {

    public LinkLineViewse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LigatrureBean.DataBean.HzWorkBean.ListBean> list,
                        List<LigatrureBean.DataBean.HzWorkBean.List1Bean> list1, String color) {
        List<String> l = new ArrayList<>(), r = new ArrayList<>();
        for (LigatrureBean.DataBean.HzWorkBean.ListBean bean : list) {
            l.add(bean.getUrl());
        }
        // A null list1 gives an empty right column.
        for (int i = 0; list1 != null && i < list1.size(); i++) {
            r.add(list1.get(i).getUrl());
        }
        show(l, r, color);
    }
}
