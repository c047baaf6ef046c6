/*
 * Adapts a list of rows to a RecyclerView by giving each view holder its own AdapterItem.
 * getItemViewType maps each row's type object to a small int, its index in mItemTypes.
 * onCreateViewHolder maps that int back to the object and asks onCreateItem for an item, whose
 * layout is inflated and whose views are bound once. Every later bind calls onSetViews and then
 * onUpdateViews on that holder's item, with the row and its position.
 */
package com.example.bitcoiner.printchicken.common.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are AdapterItem objects. Each view holder gets its own item
 * from onCreateItem: the item's layout is inflated and handed to onBindViews once, and every bind
 * calls onSetViews and then onUpdateViews with the row's data.
 * <p>
 * The list passed in is kept, not copied, so changes the caller makes to it show after
 * notifyDataSetChanged.
 *
 * @param <T> 数据类型
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem>
        implements IAdapter<T> {

    /**
     * Never null: both the constructor and setData replace null with an empty list, and addData
     * only ever assigns a copy.
     */
    private List<T> mDataList;

    /**
     * Type objects in the order first seen; a type's index is its view type number.
     */
    private final List<Object> mItemTypes = new ArrayList<>();

    protected CommonRcvAdapter(List<T> data) {
        mDataList = data != null ? data : new ArrayList<T>();
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    /**
     * Replaces the list; null leaves an empty one. The caller refreshes the view.
     */
    @Override
    public void setData(List<T> data) {
        mDataList = data != null ? data : new ArrayList<T>();
    }

    /**
     * Appends the rows at the end of the current list and refreshes the view.
     */
    public void addData(List<T> data) {
        // Null or empty input appends nothing, but the view is still refreshed.
        if (data != null && !data.isEmpty()) {
            List<T> rows = new ArrayList<>(data);
            try {
                mDataList.addAll(rows);
            } catch (UnsupportedOperationException e) {
                // A fixed-size list was passed in: continue with a copy that can grow.
                List<T> copy = new ArrayList<>(mDataList);
                copy.addAll(rows);
                mDataList = copy;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mDataList.get(position);
    }

    /**
     * All rows share one type unless a subclass says otherwise.
     */
    @Override
    public Object getItemType(T model) {
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        // indexOf compares with equals, so equal type objects share one view type. With the
        // default -1 every row gets view type 0. For example, rows typed "a", "b", "a" get 0, 1,
        // 0. mItemTypes only grows, so a number stays tied to its type.
        int index = mItemTypes.indexOf(type);
        if (index < 0) {
            mItemTypes.add(type);
            index = mItemTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // A number outside mItemTypes falls back to the default type -1 instead of throwing.
        Object type = viewType >= 0 && viewType < mItemTypes.size() ? mItemTypes.get(viewType) : -1;
        AdapterItem<T> item = onCreateItem(type);
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(root);
        return new RcvAdapterItem(root, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        // The holder's item came from onCreateItem for rows of type T, so this unchecked cast
        // holds.
        AdapterItem<T> item = (AdapterItem<T>) holder.item;
        // onSetViews runs before onUpdateViews on every bind, including rebinds of a recycled
        // holder.
        item.onSetViews();
        item.onUpdateViews(mDataList.get(position), position);
    }

    @NonNull
    @Override
    public abstract AdapterItem<T> onCreateItem(Object type);

    /**
     * Holds the row's view and the AdapterItem that fills it.
     */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {

        /**
         * Made once with the holder and reused for every row that holder shows. Any state it keeps
         * from one row carries into the next unless it is reset on bind.
         */
        final AdapterItem<?> item;

        RcvAdapterItem(View itemView, AdapterItem<?> item) {
            super(itemView);
            this.item = item;
        }
    }
}
