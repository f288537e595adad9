package com.zaldavia.dev.libs.base.exception;

import java.io.Serializable;

/**
 * 请求失败时服务器返回的错误信息
 */
public class HttpExceptionEntity implements Serializable {
    private String ResultType;

    public String getResultType() {
        return ResultType;
    }
}
