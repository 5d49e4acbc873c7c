/*
 * DataBean declares no fields, so each list element carries no values.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class CatalogBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
