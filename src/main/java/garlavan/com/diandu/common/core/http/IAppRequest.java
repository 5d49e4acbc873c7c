package garlavan.com.diandu.common.core.http;

/**
 * 网络请求接口（POST server_url + path，body {"object": AES}）
 */
public interface IAppRequest {
}
