/*
 * Order response whose data string holds the order info passed to Alipay.
 */
package garlavan.com.diandu.activity.my;

/**
 * 支付宝下单：data 为订单信息串
 */
public class PayBean {
    private String data;

    public String getData() {
        return data;
    }
}
