package com.dorvezo.bookfree.bean;

/**
 * Error body of a failed request; resultType is the message shown to the user.
 */
public class HttpExceptionEntity {

    private String resultType;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
