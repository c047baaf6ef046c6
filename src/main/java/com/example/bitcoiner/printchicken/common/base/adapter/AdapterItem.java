package com.example.bitcoiner.printchicken.common.base.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * RecyclerView适配器里Item的父类。子类包含各种ViewType必须实现此类
 *
 * @param <T> 数据类型
 */
public interface AdapterItem<T> {

  /*******************************
   * 重要！
   * 1. getLayoutResId()
   * 2. onBindViews(View root)
   * 3. onSetViews()
   * 4. onUpdateViews(T, int)
   * 这4个方法的调用时机如下：
   * onCreateViewHolder(){
   *    1. int layoutResId = getLayoutResId();//得到layout的id
   *    2. 生成view。
   *    3. onBindViews(view)
   * }
   *
   * onBindViewHolder(){
   *    1. onSetViews
   *    2. onUpdateViews
   * }
   *
   *
   *******************************/

  /**
   * 子类重写此方法：Item的布局id
   *
   * @return Item的布局id
   */
  @LayoutRes
  int getLayoutResId();

  /**
   * 子类重写此方法：监听器注册
   *
   * @param rootView 缓存此View，方便之后使用
   */
  void onBindViews(View rootView);

  /**
   * 子类重写：Item的布局初始化，例如setText("");
   */
  void onSetViews();

  /**
   * 【肯定实现】依据数据更新视图。此函数会在每次View刷新的时候调用。
   * 一个Item对象在其生命周期内会调用多次此函数，虽然数据对象在变，但是Item对象没变，所以不需要
   * 注册监听器。如果要创建监听器，去{@link #onBindViews(View)} 这里面设置。
   *
   * @param model 数据
   * @param position 所在位置
   */
  void onUpdateViews(T model, int position);

}
