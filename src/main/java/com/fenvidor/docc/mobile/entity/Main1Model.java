/*
 * Wraps either a DocModel or a time string: each constructor sets only its own field and leaves
 * the other null until a setter fills it.
 */
package com.fenvidor.docc.mobile.entity;

public class Main1Model {
    private DocModel model;
    private String time;

    public Main1Model(DocModel model){
        this.model = model;
    }

    public Main1Model(String time){
        this.time = time;
    }

    public DocModel getModel() {
        return model;
    }

    public String getTime() {
        return time;
    }

    public void setModel(DocModel model) {
        this.model = model;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
