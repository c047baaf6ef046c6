/*
 * Shows a list of models from SpecialModelEntity in R.layout.item rows, each with a picture,
 * author avatar, name, author name, like count and a like icon that reflects is_like. One adapter
 * instance is the click listener for every row: onCreateViewHolder attaches it, and
 * onBindViewHolder stores the row's view_id in view tags. onClick then reads the tag and forwards
 * it to the listener given to setOnItemClickListener, which must be set before any tap.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SpecialModelEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.socks.library.KLog;

import java.util.List;

public class MyAdapterTopic extends RecyclerView.Adapter<MyAdapterTopic.ViewHolder> implements View.OnClickListener{
    public List<SpecialModelEntity.DataEntity.ModelListEntity> datas = null;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * ischeck is a single field for the whole adapter and is overwritten by every bind.
     * ischeckselect is never assigned in this class, so it is always passed as false.
     */
    private boolean ischeck,ischeckselect;
    //声明接口
    public  interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String view_id);// 接口方法，项目中点击条目方法中，会传入view 和 数据data
        void onLikeClick(View view, String view_id,boolean ischeck,boolean ischeckselect);// 接口方法，项目中点击条目方法中，会传入view 和 数据data

    }

    /**
     * Looks up each row's child views once at inflation, so binds reuse the cached references
     * instead of calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView,text,tv_count;
        public ImageView ib_like=null;
        public SimpleDraweeView my_image_view;
        public SimpleDraweeView topicContentView;
        public LinearLayout  ll_item;
        public ViewHolder(View v) {
            super(v);
            ib_like = (ImageView)v.findViewById(R.id.ib_like);
            mTextView = (TextView) v.findViewById(R.id.tv_title_name);
            text = (TextView) v.findViewById(R.id.text);
            my_image_view = (SimpleDraweeView) v.findViewById(R.id.my_image_view);
            topicContentView = (SimpleDraweeView) v.findViewById(R.id.my_image_view_two);
            ll_item=(LinearLayout)v.findViewById(R.id.ll_item);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
        }
    }

    public MyAdapterTopic(List<SpecialModelEntity.DataEntity.ModelListEntity> datas , Context context) {
        this.context = context;
        this.datas = datas;
    }

    //为条目设置监听器
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyAdapterTopic.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // 加载item的根view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item,viewGroup, false);
        MyAdapterTopic.ViewHolder vh = new MyAdapterTopic.ViewHolder(v);
        // The listeners are attached once per holder. Per-row data reaches onClick only through the
        // tags, so the tags must be set on every bind.
        vh.my_image_view.setOnClickListener(this);
        // rl_add_two is not cached in the holder, so binding looks it up again through itemView to
        // set its tag.
        v.findViewById(R.id.rl_add_two).setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // datas must be non-null and hold a non-null entry at every position, because getItemCount
        // and this lookup use it directly.
        final SpecialModelEntity.DataEntity.ModelListEntity model=datas.get(position);
        Uri uri = Uri.parse(model.getList_pic());
        viewHolder.my_image_view.setImageURI(uri);
        Uri uritwo = Uri.parse(model.getUser_header());
        viewHolder.topicContentView.setImageURI(uritwo);
        // is_like equal to 1 shows the like drawable; any other value, 0 included, shows the
        // hearth drawable.
        if(model.getIs_like()==1){
            viewHolder.ib_like.setImageResource(R.drawable.like);
            ischeck=true;
        }else{
            ischeck=false;
            viewHolder.ib_like.setImageResource(R.drawable.hearth);
        }
        viewHolder.mTextView.setText(model.getName());
        viewHolder.text.setText(model.getAuthor_name());
        viewHolder.tv_count.setText(model.getLike_count());
        // All three views carry the same view_id, and the clicked view's own tag is what onClick
        // forwards.
        viewHolder.itemView.setTag(model.getView_id());
        viewHolder.my_image_view.setTag(model.getView_id());
        viewHolder.itemView.findViewById(R.id.rl_add_two).setTag(model.getView_id());
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(final View v) {
        // Only the picture and the rl_add_two button lead to callbacks; any other view id is
        // ignored.
        switch (v.getId()){
            case R.id.my_image_view:
                mOnItemClickListener.onItemClick(v, (String) v.getTag());
                break;
            case R.id.rl_add_two:
                KLog.i(ischeck);
                KLog.i(ischeckselect);
                // The like callback gets the tapped row's view_id from the tag, plus the two
                // adapter-wide flags as they stand at click time.
                mOnItemClickListener.onLikeClick(v,(String) v.getTag(),ischeck,ischeckselect);
                break;
        }

    }


}
