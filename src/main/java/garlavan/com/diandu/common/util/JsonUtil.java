package garlavan.com.diandu.common.util;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {

    /**
     * Map 转 JSON（String[] 写成 JSON 数组）
     */
    public static String parseMapToJson(Map<?, ?> map) {
        return new Gson().toJson(map);
    }
}
