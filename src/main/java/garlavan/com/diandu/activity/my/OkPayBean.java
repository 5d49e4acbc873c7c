/*
 * Holds the part of an Alipay app-payment result that is read here: the nested response object and
 * its out_trade_no.
 */
package garlavan.com.diandu.activity.my;

/**
 * 支付宝支付成功的 result
 */
public class OkPayBean {
    /**
     * The field name matches the response key, so a mapper that fills fields by name can fill it
     * without annotations.
     */
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
