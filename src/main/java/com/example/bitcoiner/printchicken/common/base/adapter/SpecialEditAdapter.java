/*
 * Shows rows of models (picture, author avatar, name, author, like count) and offers a mode for
 * selecting models. Selection mode is on when isrefre is true and paramater contains the character
 * 1. In that mode, tapping a picture toggles the model in mList and mListPosition, and both maps
 * go to the listener after every toggle. Each bind recomputes the check icon and the dark overlay
 * from mList, so a recycled row shows the right state. The data list is the caller's own list,
 * shared by reference.
 */
package com.example.bitcoiner.printchicken.common.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;
import com.example.bitcoiner.printchicken.widget.LikeViewWidget.LikeButtonView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialEditAdapter extends RecyclerView.Adapter<SpecialEditAdapter.MyViewHolder>  implements View.OnClickListener {
    /**
     * Selected models: each key is the position passed to onBindViewHolder when the row was bound,
     * and each value is the model's view id. Values are checked before adding, so each view id
     * appears at most once. Keys are not shifted when items are added or removed.
     */
    private Map<Integer,String> mList=new HashMap<>();
    /**
     * Layout positions of selected rows, each mapped to itself; the listener receives this map
     * unchanged.
     */
    private Map<Integer, Integer> mListPosition = new HashMap<>();
    private LayoutInflater mInflater;
    private List<ModelListEntityTwo> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    private boolean ischeck;
    /**
     * Selection mode flag; while false, the check icon is hidden and picture clicks go to the
     * do-nothing listener.
     */
    private boolean isrefre=false;
    /**
     * Only tested with contains("1"), so values such as 1, 10 or 21 all enable selection when
     * isrefre is true.
     */
    private String paramater;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Changes the mode and rebinds every row, so icons and click handlers update at once.
     */
    public void setnotifi(boolean isresh){
        this.isrefre=isresh;
        notifyDataSetChanged();
    }
    public void notifi(){
        notifyDataSetChanged();
    }
    /**
     * Changes the mode without a rebind; rows already shown keep their old icon and handler until
     * they are bound again, e.g. through notifi.
     */
    public void setisre(boolean isresh){
        this.isrefre=isresh;
    }

    public SpecialEditAdapter(Context context, List<ModelListEntityTwo> datas,String paramter) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.paramater=paramter;

    }

    @Override
    public SpecialEditAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SpecialEditAdapter.MyViewHolder holder =
                new SpecialEditAdapter.MyViewHolder(mInflater.inflate(R.layout.itemtwo, parent, false));
        // This default listener does nothing. onBindViewHolder replaces it while selection mode is
        // on, and puts it back when selection mode is off.
        holder.my_image_view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ModelListEntityTwo model = mDatas.get(position);
        Uri uri = Uri.parse(model.getList_pic());
        holder.my_image_view.setImageURI(uri);
        Uri uritwo = Uri.parse(model.getUser_header());
        holder.topicContentView.setImageURI(uritwo);
        holder.mTextView.setText(model.getName());
        holder.text.setText(model.getAuthor_name());
        holder.tv_count.setText(model.getLike_count());

        // && short-circuits, so paramater is read only when isrefre is true, and it must be
        // non-null then. The handler is set on every bind, replacing the one a recycled holder
        // kept from its previous item.
        if(isrefre&&paramater.contains("1")){
            holder.my_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再次点击取消选中
                    int pos = holder.getLayoutPosition();
                    KLog.i(pos);
                    // Membership is tested by view id, not by position, so a model is recognised
                    // as selected even if it now sits at another index.
                    if(!mList.containsValue((model.getView_id()))){
                        ischeck=true;
                        if(!mList.containsValue((model.getView_id()))){
                            // The key is the bind-time position captured by the closure, while
                            // mListPosition uses pos read at click time; the two differ if items
                            // moved after binding.
                            mList.put(position,model.getView_id());
                        }
                        mListPosition.put(pos,pos);
                        // The listener is called with no null check, so it must be set before
                        // selection mode is used; it receives the live maps, which keep changing
                        // on later clicks.
                        mOnItemClickLitener.onImemClickTwo(mList,mListPosition);
                        holder.id_item_select.setImageResource(R.drawable.model_selected);
                        // #77000000 is black with partial alpha in ARGB, darkening the picture of
                        // a selected model.
                        holder.my_image_view.setColorFilter(Color.parseColor("#77000000"));
                    }else if(mList.containsValue((model.getView_id()))){
                        holder.id_item_select.setImageResource(R.drawable.model_unselected);
                        holder.my_image_view.setColorFilter(Color.parseColor("#00000000"));
                        // values().remove drops one entry with this view id; since an id is never
                        // added twice, this clears the selection fully.
                        mList.values().remove(model.getView_id());
                        ischeck=false;
                        mListPosition.remove(pos);
                        mOnItemClickLitener.onImemClickTwo(mList,mListPosition);
                    }
                }
            });
    } else {
            // Outside selection mode, the shared do-nothing listener replaces any toggle handler
            // left from an earlier bind.
            holder.my_image_view.setOnClickListener(this);
        }
        if(isrefre){
            holder.id_item_select.setVisibility(View.VISIBLE);
            // The icon is reset here, but the mList check below sets it again for every row, so
            // that check decides the final look.
            holder.id_item_select.setImageResource(R.drawable.model_unselected);
        } else {
            holder.id_item_select.setVisibility(View.GONE);
            holder.my_image_view.setColorFilter(Color.parseColor("#00000000"));

    }
        // Runs in both modes, so a selected model keeps its dark overlay even with selection mode
        // off; the icon is still set but stays hidden.
        if(mList.containsValue(model.getView_id())){
            holder.id_item_select.setImageResource(R.drawable.model_selected);
            holder.my_image_view.setColorFilter(Color.parseColor("#77000000"));
        }else if(!mList.containsValue(model.getView_id())){
            holder.id_item_select.setImageResource(R.drawable.model_unselected);
            holder.my_image_view.setColorFilter(Color.parseColor("#00000000"));
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView my_image_view;
        public SimpleDraweeView topicContentView;
        public LinearLayout ll_item;
        public TextView mTextView;
        public TextView text;
        public TextView tv_count;
        public LikeButtonView ib_like;
        private ImageButton id_item_select;
        public Map<Integer, Boolean> mSelectModel = new HashMap<>();

        public MyViewHolder(View view) {
            super(view);
            id_item_select = (ImageButton) view.findViewById(R.id.id_item_select);
            mTextView = (TextView) view.findViewById(R.id.tv_title_name);
            text = (TextView) view.findViewById(R.id.text);
            my_image_view = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
            topicContentView=(SimpleDraweeView)view.findViewById(R.id.my_image_view_two);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onImemClickTwo(Map<Integer,String> selected, Map<Integer, Integer> positions);

    }

    /**
     * 增加数据
     */
    public void addData(List<ModelListEntityTwo> datas) {
        // Appends to the shared list and rebinds all rows; position keys in mList still match
        // because new items go at the end.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * 移除单条数据
     */
    public void removeData(int position) {
        KLog.i(position);
        KLog.i(mDatas.size());
        // The view is notified before the list changes; with 5 items and position 2, the item at
        // index 2 is removed. Selection keys in mList are not shifted afterwards.
        if (mDatas.size() >= position) {
            notifyItemRemoved(position);
            mDatas.remove(position);
        }
    }
}
