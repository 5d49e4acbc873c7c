package garlavan.com.diandu.common.core;

import garlavan.com.diandu.common.core.exception.ApiException;

/**
 * Description：数据请求的final回调，所有网络请求的顶层接口
 */

public interface DataCall<T> {
    /**
     * 请求成功
     *
     * @param data 数据
     */
    void success(T data,Object... objects);

    /**
     * 请求失败
     *
     * @param error 错误类型
     */
    void fail(ApiException error,Object... objects);
}
