/*
 * Generic holder for one list, whose isEmpty treats a null list the same as an empty one.
 */
package cn.zenrevik.tv.bean;

import java.util.List;

public class DataList<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
    public boolean isEmpty() {
        return list == null ? true : list.isEmpty();
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
