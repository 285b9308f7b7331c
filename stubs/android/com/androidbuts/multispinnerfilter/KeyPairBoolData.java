// Stand-in for multispinnerfilter's KeyPairBoolData: one item of a search spinner (id, name, checked, attached object).
package com.androidbuts.multispinnerfilter;

public class KeyPairBoolData {

    private long id;
    private String name;
    private boolean isSelected;
    private Object object;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return name;
    }
}
