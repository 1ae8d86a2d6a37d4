/*
 * Describes titled groups, each with an int type code and an item list that starts empty and is
 * filled through addModels. getModels builds twelve new groups on every call, so items loaded into
 * one call's groups are absent from the next call's groups.
 */
package com.fenvidor.docc.mobile.entity;

import java.util.ArrayList;
import java.util.List;

public class Main3Model {
    private final String title;
    private final int type;
    private final List<Main3ItemModel.DataModel> itemModels = new ArrayList<>();

    public Main3Model(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public static ArrayList<Main3Model> getModels(){
        ArrayList<Main3Model> list = new ArrayList<>();
        list.add(new Main3Model("人事行政", 35));
        list.add(new Main3Model("求职简历", 36));
        list.add(new Main3Model("毕业论文", 37));
        list.add(new Main3Model("商务合同", 38));
        list.add(new Main3Model("儿童卡通", 39));
        list.add(new Main3Model("工作计划", 40));
        list.add(new Main3Model("界面演出", 41));
        list.add(new Main3Model("职场办公", 42));
        list.add(new Main3Model("制度管理", 43));
        list.add(new Main3Model("商业计划书", 44));
        list.add(new Main3Model("小升初", 45));
        list.add(new Main3Model("海报宣传", 57));

        return list;
    }

    /**
     * Replaces rather than appends, because clear runs first: passing the list returned by
     * getItemModels empties it, and a null argument leaves the list empty before addAll throws
     * NullPointerException.
     */
    public void addModels(List<Main3ItemModel.DataModel> models){
        itemModels.clear();
        itemModels.addAll(models);
    }

    public List<Main3ItemModel.DataModel> getItemModels() {
        return itemModels;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes to standard output and shows only the number of items, not the items themselves.
     */
    public void println(){
        System.out.println("Main3Model{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", itemModels=" + itemModels.size() +
                '}');
    }
}
