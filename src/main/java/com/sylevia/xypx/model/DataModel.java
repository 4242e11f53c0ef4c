package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

/**
 * A list item: the view type that shows it and its payload (one object, or a list for rows that
 * show several).
 */
public class DataModel extends BaseModel {
    private int type;
    /**
     * Null when the object is built with the one-argument constructor.
     */
    private Object data;
    private List<?> list;

    public DataModel(int type) {
        this.type = type;
    }

    public DataModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList() {
        // Unchecked cast: the caller picks T. A wrong T fails with ClassCastException only when an
        // element is used, not here.
        return (List<T>) list;
    }

    /**
     * Returns this so the call can be chained after a constructor.
     */
    public DataModel setList(List<?> list) {
        this.list = list;
        return this;
    }
}
