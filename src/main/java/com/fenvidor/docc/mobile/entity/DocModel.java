/*
 * A saved document row kept by LitePal, with only getters and setters; the HTML itself lives in
 * the file named by content.
 */
package com.fenvidor.docc.mobile.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A saved document: its title, the path of the file holding its HTML (content), the day it was last
 * saved and dbId, the key later saves update it by. Stored by LitePal (assets/litepal.xml).
 */
public class DocModel extends LitePalSupport implements Serializable {
    /**
     * Assigned by LitePal when the row is saved; there is no setter.
     */
    private long id;
    private String title;
    /**
     * A file path, not the HTML; read the text with FileUtils.readHtmlFromFile.
     */
    private String content;
    private String time;
    private String dbId;

    public long getId() {
        return id;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }
}
