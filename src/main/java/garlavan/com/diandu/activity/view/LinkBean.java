/*
 * Holds a list of LinkLineBean line-end entries, exposed through a getter and setter that pass the
 * reference directly.
 */
package garlavan.com.diandu.activity.view;

import java.util.ArrayList;

public class LinkBean {
    //存放线头的集合
    private ArrayList<LinkLineBean> lineBeans;


    public ArrayList<LinkLineBean> getLineBeans() {
        return lineBeans;
    }

    public void setLineBeans(ArrayList<LinkLineBean> lineBeans) {
        this.lineBeans = lineBeans;
    }
}
