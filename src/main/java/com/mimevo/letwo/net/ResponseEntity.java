/*
 * Wraps a server reply's code, message and generic data; with only getters, its fields are filled
 * by whatever deserializes the reply, and toString helps logging.
 */
package com.mimevo.letwo.net;

/**
 * 描述：接口返回的统一格式 {code, message, data}
 */
public class ResponseEntity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseEntity{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
