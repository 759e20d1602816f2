/*
 * Holds the two image locations returned after an upload: a relative path and a remote address.
 */
package com.android.cargo.bean;

/**
 * 上传图片的返回
 */
public class PicBean {
    private String src; // 图片相对地址
    private String remotesrc; // 图片远程地址

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getRemotesrc() {
        return remotesrc;
    }

    public void setRemotesrc(String remotesrc) {
        this.remotesrc = remotesrc;
    }
}
