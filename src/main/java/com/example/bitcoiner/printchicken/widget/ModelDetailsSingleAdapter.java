/*
 * Binds a list of comment entries to rows of a list view, reusing row views through a holder kept
 * in each row's tag. getView inflates the given layout only for a new row and looks up its avatar,
 * name, time and text views; on every call it then fills them from the comment at that position.
 * The list is kept as passed, so later changes to it show once the list view is told to refresh.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.ModelDetailsEntity;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest comments on a model's details page: avatar, nickname, time ("…上传") and text, one row
 * per comment, inflated from the layout passed in.
 */
public class ModelDetailsSingleAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<ModelDetailsEntity.DataEntity.CommentInfoEntity.ListEntity> list;
    private final int layoutResId;

    public ModelDetailsSingleAdapter(Context context,
                                     List<ModelDetailsEntity.DataEntity.CommentInfoEntity.ListEntity> list,
                                     int layoutResId) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount gives 0 and callers need no null check; a
        // non-null list is stored as given, not copied.
        this.list = list == null ? new ArrayList<ModelDetailsEntity.DataEntity.CommentInfoEntity.ListEntity>() : list;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelDetailsEntity.DataEntity.CommentInfoEntity.ListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.header = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view_two);
            holder.name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content_pingjia);
            // The comment block may be absent from the layout the caller passes; when it is
            // present it is forced visible.
            View llComment = convertView.findViewById(R.id.ll_comment);
            if (llComment != null) {
                llComment.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModelDetailsEntity.DataEntity.CommentInfoEntity.ListEntity comment = list.get(position);
        // A reused row still shows the previous comment's avatar, so a missing picture sets a null
        // URI to clear it.
        if (comment.getHeader_pic() != null) {
            holder.header.setImageURI(Uri.parse(comment.getHeader_pic()));
        } else {
            holder.header.setImageURI((Uri) null);
        }
        holder.name.setText(comment.getNickname());
        String stamp = comment.getStamp();
        if (stamp != null) {
            // Older than a day: the date; otherwise the relative time.
            String relative = Date_u.getStandardDate(stamp);
            // The choice rests only on the text getStandardDate returns: if it contains "天", the
            // stamp goes through Date_u.times instead; both texts get "上传" appended.
            if (relative != null && relative.contains("天")) {
                holder.time.setText(Date_u.times(stamp) + "上传");
            } else {
                holder.time.setText(relative + "上传");
            }
        } else {
            // Clearing the time matters for recycled rows, which would otherwise keep the previous
            // comment's time.
            holder.time.setText("");
        }
        holder.content.setText(comment.getComment());
        return convertView;
    }

    /**
     * Holds the four looked-up views, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        SimpleDraweeView header;
        TextView name;
        TextView time;
        TextView content;
    }
}
