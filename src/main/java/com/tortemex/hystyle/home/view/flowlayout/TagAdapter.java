/*
 * Holds the item list for a TagFlowLayout and builds each tag view through the abstract getView.
 * It also keeps a set of positions that refreshTags draws as checked. notifyDataChanged reaches
 * the layout through the listener registered in setAdapter, which makes it rebuild all tags.
 */
package com.tortemex.hystyle.home.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 提供相应的子标签的一部分view+data的动态数据
 * 相应的子标签（view+data）由调用者进行创建，但由创建的子标签由adapter进行维护
 */
public abstract class TagAdapter<T> {
    //初始为选中状态的Item位置
    private HashSet<Integer> checkedPositions = new HashSet();

    //原始数据源
    private List<T> data;

    //监听器
    private DataChangeListener listener;


    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        // The array is copied into a new ArrayList, so the adapter's list is not fixed-size.
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    HashSet<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    //当数据有所变动时的处理
    public void notifyDataChanged() {
        // Only valid after setAdapter on a TagFlowLayout has registered the listener.
        listener.onChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    //监听器接口
    interface DataChangeListener {
        void onChanged();
    }

}
