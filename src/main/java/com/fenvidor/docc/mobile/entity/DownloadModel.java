/*
 * A LitePal row for a downloaded template that pairs the file's path with its title; it has only
 * getters and setters.
 */
package com.fenvidor.docc.mobile.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded template: where its file lies and its title. Stored by LitePal (assets/litepal.xml).
 */
public class DownloadModel extends LitePalSupport {
    /**
     * Assigned by LitePal when the row is saved; there is no setter.
     */
    private long id;
    private String path;
    private String title;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
