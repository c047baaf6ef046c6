/*
 * One adapter class serving both RecyclerView and ListView or GridView over the same list. For
 * RecyclerView, onCreateViewHolder inflates and wraps a row and onBindViewHolder fills it. For
 * list views, getView inflates a row only when no convert view is given and fills the
 * SuperViewHolder it gets for it. Both paths end in onBind; the row kind and its layout come from
 * the IMulItemViewType when one is set, otherwise every row is kind 0 with the single layout.
 * Changes reported as RecyclerView notifications are forwarded to the ListView observers, so the
 * data methods work for both hosts.
 */
package com.example.bitcoiner.printchicken.widget.superadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.example.bitcoiner.printchicken.widget.superadapter.internal.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items that works both in a RecyclerView and as the ListAdapter of a
 * ListView or GridView. Rows are inflated from one layout, or from a layout per row kind given by
 * an IMulItemViewType, and filled by onBind.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<T> mData;
    private int mLayoutResId;
    private IMulItemViewType<T> mMulItemViewType;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this(context, items, layoutResId, null);
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        this(context, items, 0, mulItemViewType);
    }

    private SuperAdapter(Context context, List<T> items, int layoutResId, IMulItemViewType<T> mulItemViewType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one; otherwise the caller's list is stored, not copied, so
        // addAll also changes that list.
        mData = items == null ? new ArrayList<T>() : items;
        mLayoutResId = layoutResId;
        // offerMultiItemViewType runs inside this constructor, before a subclass's own fields are
        // initialized, so an override must not depend on them.
        mMulItemViewType = mulItemViewType != null ? mulItemViewType : offerMultiItemViewType();
        // notifyDataSetChanged of RecyclerView.Adapter is final: forward its changes to the
        // ListView observers as well.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Every kind of RecyclerView change becomes one general change for list views,
                // which then redraw all their rows.
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mDataSetObservable.notifyChanged();
            }
        });
    }

    /**
     * Subclasses may name their row kinds here instead of passing them to the constructor.
     */
    protected IMulItemViewType<T> offerMultiItemViewType() {
        // Returning null keeps the single layout given to the constructor.
        return null;
    }

    /**
     * Fills a row: holder of the row, its kind, its position, its item.
     */
    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public void replaceAll(List<T> items) {
        mData = items == null ? new ArrayList<T>() : items;
        // Because of the observer registered in the constructor, this one notification refreshes
        // both kinds of host.
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        // Notifies even when items is null, so a call with nothing to add still refreshes.
        notifyDataSetChanged();
    }

    private int layoutFor(int viewType) {
        // Without row kinds, every row uses the constructor's layout, whatever viewType says.
        return mMulItemViewType != null ? mMulItemViewType.getLayoutId(viewType) : mLayoutResId;
    }

    // ---- shared ----

    @Override
    public int getItemViewType(int position) {
        if (mMulItemViewType != null) {
            // The kind mapping also gets the item, which is null when the position is out of
            // range.
            return mMulItemViewType.getItemViewType(position, getItem(position));
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null rather than throwing, so onBind may receive a null
        // item.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from the kind RecyclerView passes; the view is not attached here,
        // and the parent only supplies layout params.
        View view = mInflater.inflate(layoutFor(viewType), parent, false);
        SuperViewHolder holder = new SuperViewHolder(view);
        // Tagging the row view with its holder lets code that holds only the view get back to the
        // holder.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, getItemViewType(position), position, getItem(position));
    }

    // ---- ListAdapter ----

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getViewTypeCount() {
        // Without row kinds there is one kind. A ListView reuses convert views per kind, so the
        // kinds returned must stay below this count.
        return mMulItemViewType != null ? mMulItemViewType.getViewTypeCount() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A convert view comes from a row of the same kind, so its layout already matches and it
        // is reused without inflating.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutFor(viewType), parent, false);
        }
        SuperViewHolder holder = SuperViewHolder.get(convertView);
        // The same onBind as the RecyclerView path, so one subclass fills rows for either host.
        onBind(holder, viewType, position, getItem(position));
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row counts as enabled, so all rows can be clicked in a ListView.
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
