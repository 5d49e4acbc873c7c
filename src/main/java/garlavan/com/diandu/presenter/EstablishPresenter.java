/*
 * Supplies the request path "group/establish" to BasePresenter through getPath. The constructor
 * passes its DataCall unchanged to the IAppRequest-typed superclass.
 */
package garlavan.com.diandu.presenter;

import garlavan.com.diandu.common.core.BasePresenter;
import garlavan.com.diandu.common.core.DataCall;
import garlavan.com.diandu.common.core.http.IAppRequest;

public class EstablishPresenter extends BasePresenter<IAppRequest> {

    public EstablishPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected String getPath() {
        return "group/establish";
    }
}
