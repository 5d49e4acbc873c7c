/*
 * Supplies the request path "user/smsLogin" to BasePresenter through getPath. The constructor
 * passes its DataCall unchanged to the IAppRequest-typed superclass.
 */
package garlavan.com.diandu.presenter;

import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.http.IAppRequest;

public class SmsLoginPresenter extends BasePresenter<IAppRequest> {

    public SmsLoginPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected String getPath() {
        return "user/smsLogin";
    }
}
