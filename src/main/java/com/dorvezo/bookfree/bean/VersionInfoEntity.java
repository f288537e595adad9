/*
 * Adds to BaseEntity one nested DataBean holding a download link and a content text; data is null
 * until set, so callers read the link only after checking it.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Version check answer; the version number is the common Version field.
 */
public class VersionInfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created without a VersionInfoEntity instance; both of its strings
     * stay null until set.
     */
    public static class DataBean {

        private String downloadLink;
        private String content;

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
