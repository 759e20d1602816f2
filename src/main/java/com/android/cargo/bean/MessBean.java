/*
 * Serializable push message record. PushReceiver fills the title, content, optional url and type
 * from the push extras, then sets the time and owner before storing it through MessDao.
 */
package com.android.cargo.bean;

import java.io.Serializable;

/**
 * 推送消息
 */
public class MessBean implements Serializable {
    /**
     * A fixed serial version keeps stored instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it stays null until assigned; PushReceiver does not set it before saving.
     */
    private Long id;
    private String title; // 标题
    private String content; // 内容
    private String url;
    private String type; // 类型
    /**
     * PushReceiver sets it from System.currentTimeMillis, so it holds milliseconds since the
     * epoch.
     */
    private Long time; // 时间
    private Long userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
