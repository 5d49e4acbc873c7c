/*
 * Supplies the request path "user/login" to BasePresenter through getPath. The constructor passes
 * its DataCall unchanged to the IAppRequest-typed superclass.
 */
package garlavan.com.diandu.presenter;

import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.http.IAppRequest;

public class LoginPresenter extends BasePresenter<IAppRequest> {

    public LoginPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected String getPath() {
        return "user/login";
    }
}
