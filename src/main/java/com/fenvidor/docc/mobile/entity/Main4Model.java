/*
 * Supplies three fixed groups of video entries, each holding an Android mipmap icon, a title and a
 * video URL, with no category label. getModels1, getModels2 and getModels3 each build a new list
 * on every call, holding four, three and three entries. Entries cannot change after construction,
 * since all fields are final and only getters exist.
 */
package com.fenvidor.docc.mobile.entity;

import com.fenvidor.docc.mobile.R;

import java.util.ArrayList;

public class Main4Model {
    /**
     * Android resource id for the entry's icon; across the three lists the ids run from
     * ic_main4_item01 to ic_main4_item10 without overlap, one per entry.
     */
    private final int icon;
    private final String title;
    /**
     * Video address kept verbatim; its percent-encoded path and query parameters must stay intact
     * when an entry is copied or edited.
     */
    private final String url;

    /**
     * No argument is checked, so nulls pass through unchanged to the getters.
     */
    public Main4Model(int icon, String title, String url) {
        this.icon = icon;
        this.title = title;
        this.url = url;
    }


    /**
     * First group, icons 01 to 04; a caller that needs all ten entries must call all three methods
     * and join the lists, since no method returns them together.
     */
    public static ArrayList<Main4Model> getModels1() {
        ArrayList<Main4Model> list = new ArrayList<>();
        list.add(new Main4Model(R.mipmap.ic_main4_item01, "Word文档主题设置", "https://media.example/video/word/1/35.2.18_Word%E6%96%87%E6%A1%A3%E4%B8%BB%E9%A2%98%E8%AE%BE%E7%BD%AE.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372296&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item02, "Word文档主题排版应用", "https://media.example/video/word/1/36.2.19_Word%E6%96%87%E6%A1%A3%E4%B8%BB%E9%A2%98%E6%8E%92%E7%89%88%E5%BA%94%E7%94%A8.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372327&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item03, "Word文档文档网格设置", "https://media.example/video/word/1/40.2.23_Word%E6%96%87%E6%A1%A3%E6%96%87%E6%A1%A3%E7%BD%91%E6%A0%BC%E8%AE%BE%E7%BD%AE.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372347&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item04, "Word文档页面设置汇总", "https://media.example/video/word/1/41.2.24_Word%E6%96%87%E6%A1%A3%E9%A1%B5%E9%9D%A2%E8%AE%BE%E7%BD%AE%E6%B1%87%E6%80%BB.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372365&Signature=SIGNATURE_PLACEHOLDER"));
        return list;
    }

    /**
     * Second group, icons 05 to 07, three entries.
     */
    public static ArrayList<Main4Model> getModels2() {
        ArrayList<Main4Model> list = new ArrayList<>();
        list.add(new Main4Model(R.mipmap.ic_main4_item05, "Word文档宏的使用", "https://media.example/video/word/1/32.2.15_Word%E6%96%87%E6%A1%A3%E5%AE%8F%E7%9A%84%E4%BD%BF%E7%94%A8.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36011627372379&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item06, "Word文档分栏设置与分隔符应用", "https://media.example/video/word/1/37.2.20_Word%E6%96%87%E6%A1%A3%E5%88%86%E6%A0%8F%E8%AE%BE%E7%BD%AE%E4%B8%8E%E5%88%86%E9%9A%94%E7%AC%A6%E5%BA%94%E7%94%A8.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36011627372408&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item07, "Word文档的单位以及分隔符章节的应用", "https://media.example/video/word/1/38.2.21_Word%E6%96%87%E6%A1%A3%E7%9A%84%E5%8D%95%E4%BD%8D%E4%BB%A5%E5%8F%8A%E5%88%86%E9%9A%94%E7%AC%A6%E7%AB%A0%E8%8A%82%E7%9A%84%E5%BA%94%E7%94%A8.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372902&Signature=SIGNATURE_PLACEHOLDER"));
        return list;
    }

    /**
     * Third group, icons 08 to 10; like the others it shares no list instance with earlier calls,
     * so changes to the result stay with the caller.
     */
    public static ArrayList<Main4Model> getModels3() {
        ArrayList<Main4Model> list = new ArrayList<>();
        list.add(new Main4Model(R.mipmap.ic_main4_item08, "Word文档稿纸设计", "https://media.example/video/word/1/42.2.25_Word%E6%96%87%E6%A1%A3%E7%A8%BF%E7%BA%B8%E8%AE%BE%E8%AE%A1.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372429&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item09, "Word文档形状分类与绘图设置", "https://media.example/video/word/1/44.3.1_Word%E6%96%87%E6%A1%A3%E5%BD%A2%E7%8A%B6%E5%88%86%E7%B1%BB%E4%B8%8E%E7%BB%98%E5%9B%BE%E8%AE%BE%E7%BD%AE.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372453&Signature=SIGNATURE_PLACEHOLDER"));
        list.add(new Main4Model(R.mipmap.ic_main4_item10, "Word文档形状组合与旋转", "https://media.example/video/word/1/48.3.5_Word%E6%96%87%E6%A1%A3%E5%BD%A2%E7%8A%B6%E7%BB%84%E5%90%88%E4%B8%8E%E6%97%8B%E8%BD%AC.mp4?OSSAccessKeyId=OSS_ACCESS_KEY_ID_B&Expires=36001627372473&Signature=SIGNATURE_PLACEHOLDER"));

        return list;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
