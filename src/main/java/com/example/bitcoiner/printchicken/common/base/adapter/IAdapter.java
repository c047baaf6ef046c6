package com.example.bitcoiner.printchicken.common.base.adapter;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 适配器，使用Item子类列表做适配
 *
 * @param <T> 数据类型
 */
interface IAdapter<T> {

    /**
     * 获取数据列表
     */
    List<T> getData();

    /**
     * 设置数据列表
     */
    void setData(@NonNull List<T> data);

    /**
     * 得到每一个位置的类型对象
     */
    Object getItemType(T model);

    /**
     * 获取对应位置的item
     */
    T getItem(int position);

    /**
     * 创建对应类型的Item对象
     *
     * @param type 类型对象
     * @return Item对象
     */
    @NonNull
    AdapterItem<T> onCreateItem(Object type);
}
