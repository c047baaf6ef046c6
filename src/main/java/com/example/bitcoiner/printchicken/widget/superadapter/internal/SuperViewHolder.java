/*
 * Caches row views by id so each findViewById runs once per holder, and offers chained setters
 * that skip ids the row does not have. In a ListView or GridView the holder lives in the row
 * view's tag: get makes it on the first call and returns it afterwards. In a RecyclerView the
 * constructor makes it. Every setter goes through getView and returns the holder, so calls can be
 * chained.
 */
package com.example.bitcoiner.printchicken.widget.superadapter.internal;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder of a SuperAdapter, in a RecyclerView or as the tag of a ListView/GridView row. It
 * keeps the views it has looked up by id.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps an id to the view found under itemView. Only hits are stored, so an id the row lacks is
     * searched again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the holder kept in the row's tag, making one for a new row.
     */
    public static SuperViewHolder get(View convertView) {
        Object tag = convertView.getTag();
        // A tag holding any other object is replaced by a new holder, so the row's tag must not be
        // used for anything else.
        if (tag instanceof SuperViewHolder) {
            return (SuperViewHolder) tag;
        }
        SuperViewHolder holder = new SuperViewHolder(convertView);
        convertView.setTag(holder);
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, for example setText on an id that is not a
        // TextView. An id the row lacks gives null.
        return (V) view;
    }

    public SuperViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public SuperViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Loads the picture at the URI into a SimpleDraweeView.
     */
    public SuperViewHolder setImageUri(int viewId, Uri uri) {
        View view = getView(viewId);
        // Views that are neither SimpleDraweeView nor ImageView are left untouched.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(uri);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageURI(uri);
        }
        return this;
    }

    public SuperViewHolder setColorFilter(int viewId, int color) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
        return this;
    }
}
