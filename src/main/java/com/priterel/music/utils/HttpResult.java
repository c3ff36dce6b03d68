package com.priterel.music.utils;

/**
 * 说明：网络请求结果。code 为 HTTP 状态码（200 成功，请求未到达服务器时为 -1），data 为返回的整段文本
 */
public class HttpResult {

    public int code;
    public Object data;
    public String message;

    public HttpResult(int code, Object data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * The whole reply body as text; callers parse it with Gson.
     */
    public Object getData() {
        return data;
    }

    public Object getBody() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
