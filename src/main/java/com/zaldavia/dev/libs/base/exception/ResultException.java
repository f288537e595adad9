package com.zaldavia.dev.libs.base.exception;

/**
 * 服务器返回的业务错误
 */
public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}
