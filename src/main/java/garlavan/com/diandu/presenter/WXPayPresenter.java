/*
 * Supplies the request path "pay/wXPay" to BasePresenter through getPath. The constructor passes
 * its DataCall unchanged to the IAppRequest-typed superclass.
 */
package garlavan.com.diandu.presenter;

import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.http.IAppRequest;

public class WXPayPresenter extends BasePresenter<IAppRequest> {

    public WXPayPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected String getPath() {
        return "pay/wXPay";
    }
}
