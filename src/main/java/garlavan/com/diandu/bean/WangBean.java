/*
 * Mutable holder for one row of five String fields, each with a getter and a setter. price and
 * type are text as well, so numeric use needs parsing and a null check, because unset fields are
 * null.
 */
package garlavan.com.diandu.bean;

/**
 * 订单列表的一行
 */
public class WangBean {
    private String name;
    private String url;
    private String jianjie;
    private String type;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
