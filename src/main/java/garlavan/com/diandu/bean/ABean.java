/*
 * Carries two strings fixed at construction, and with no setters an instance cannot change once
 * created.
 */
package garlavan.com.diandu.bean;

/**
 * 连读翻页事件：type "0"/"1"/"2"，章节循环时为章节结束页，is 为章节首页
 */
public class ABean {
    private String type;
    private String is;

    public ABean(String type, String is) {
        this.type = type;
        this.is = is;
    }

    public String getType() {
        return type;
    }

    public String getIs() {
        return is;
    }
}
