/*
 * Has only getters, with no constructor or setters, so an instance made with new keeps code 0 and
 * a null message and result.
 */
package com.valrerel.common.model;

/**
 * 接口返回的统一结构：code 0 成功，-1 拒绝；message 提示；result 数据。
 */
public class ResultDO<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
