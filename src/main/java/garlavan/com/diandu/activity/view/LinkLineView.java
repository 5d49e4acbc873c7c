/*
 * Homework matching widget. It pulls the image URLs out of the two item lists, shows them with a
 * fixed blue line colour, and replays saved answers.
 */
package garlavan.com.diandu.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import garlavan.com.diandu.bean.TionWrokBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业连线：左边 list，右边 list1；结果下标从 0 开始
 */
public class LinkLineView extends LinkLineLayout {

    public LinkLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<TionWrokBean.DataBean.ListBeanX.ListBean> list, List<TionWrokBean.DataBean.ListBeanX.List1Bean> list1) {
        List<String> l = new ArrayList<>(), r = new ArrayList<>();
        // A null list gives an empty column instead of an error.
        for (int i = 0; list != null && i < list.size(); i++) {
            l.add(list.get(i).getUrl());
        }
        for (int i = 0; list1 != null && i < list1.size(); i++) {
            r.add(list1.get(i).getUrl());
        }
        show(l, r, "#1391EB");
    }

    /**
     * Saved answers use the 0-based indices that the base reports. Adding 1 here matches the base
     * method, which subtracts 1. For example, a saved (0,2) becomes (1,3) and is drawn as {0,2}
     * again.
     */
    public void justShowResult(ArrayList<LinkLineBean> saved, List<TionWrokBean.DataBean.ListBeanX.ListBean> list,
                               List<TionWrokBean.DataBean.ListBeanX.List1Bean> list1) {
        List<LinkLineBean> beans = new ArrayList<>();
        for (LinkLineBean bean : saved) {
            beans.add(new LinkLineBean(bean.getLeftIndex() + 1, bean.getRightIndex() + 1, bean.getColor()));
        }
        justShowResult(beans);
    }
}
