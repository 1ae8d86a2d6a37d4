/*
 * Read-only shape of a category's template list: a list of entries, each with an id, a title and a
 * cover holding an image URL.
 */
package com.fenvidor.docc.mobile.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The template list of one category, as the template server returns it. A template travels to its
 * details screen as an intent extra, hence Serializable.
 */
public class Main3ItemModel implements Serializable {
    private List<DataModel> data;

    public List<DataModel> getData() {
        return data;
    }

    public static class DataModel implements Serializable {
        private String id;
        private String title;
        private CoverModel cover;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public CoverModel getCover() {
            return cover;
        }
    }

    /**
     * Also Serializable, since a DataModel carries its cover along when it is serialized.
     */
    public static class CoverModel implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
