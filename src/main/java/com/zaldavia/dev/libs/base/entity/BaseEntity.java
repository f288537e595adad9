/*
 * Serializable holder for a response's version, token, message, numeric code and success flag,
 * each with a plain getter and setter.
 */
package com.zaldavia.dev.libs.base.entity;

import java.io.Serializable;

/**
 * 返回值基类
 */
public class BaseEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class's shape.
     */
    private String Version;
    private String Token;
    private String Message;
    /**
     * Code defaults to 0 and Success to false when nothing is set.
     */
    private int Code;
    private boolean Success;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
