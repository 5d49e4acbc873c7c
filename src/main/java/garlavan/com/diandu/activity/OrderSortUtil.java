/*
 * Orders LinkLineBean items ascending by left index using the difference of the getLeftIndex
 * values; for example, 3 and 5 give -2, so the first sorts earlier.
 */
package garlavan.com.diandu.activity;

import garlavan.com.diandu.activity.view.LinkLineBean;

import java.util.Comparator;

public class OrderSortUtil implements Comparator<LinkLineBean> {
    @Override
    public int compare(LinkLineBean linkLineBean1, LinkLineBean linkLineBean2) {
        // 左侧 拿序值进行排序
        return linkLineBean1.getLeftIndex() - linkLineBean2.getLeftIndex();
    }
}
