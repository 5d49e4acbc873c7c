/*
 * Matching widget for the small questions of a composite question in the mistake review. It
 * extracts the URLs from both lists and shows them with a line colour chosen by the caller.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import garlavan.com.diandu.bean.LigatrureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题连线（综合题的小题）：左边 list，右边 list1
 */
public class LinkLineViews extends LinkLineLayout {

    public LinkLineViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.ListBean> list,
                        List<LigatrureBean.DataBean.HzWorkBean.SubordinationListBean.List1Bean> list1, String color) {
        List<String> l = new ArrayList<>(), r = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            l.add(list.get(i).getUrl());
        }
        for (int i = 0; list1 != null && i < list1.size(); i++) {
            r.add(list1.get(i).getUrl());
        }
        // The colour is passed straight through to show(), where Color.parseColor must accept it.
        show(l, r, color);
    }
}
