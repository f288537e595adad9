/*
 * Holds an int type and an extendData string, with no checks. The type defaults to 0 and
 * extendData to null until set.
 */
package com.dorvezo.bookfree.bean;

public class SysData {

    private int type;
    private String extendData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
