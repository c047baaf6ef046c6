/*
 * Renders search results in a ListView: each row shows an entity's name next to a label chosen by
 * its numeric type. Tapping a row passes the entity's type, cid and name to the listener set
 * through setonclickitem. The list passed to the constructor is kept by reference and backs
 * getCount, getItem and getView.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result adapter
 */
public class SearchViewAdapter extends BaseAdapter {
    private  List<SearchEntity.DataEntity.ListEntity> listData = new ArrayList<SearchEntity.DataEntity.ListEntity>();
    private Context context;
    private Onitemclick onitemclick;
    /**
     * @param context Context
     * @param list list
     */
    public SearchViewAdapter(Context context, List<SearchEntity.DataEntity.ListEntity> list) {
        this.context=context;
        this.listData = list;
    }


    /**
     * Call this before the user can tap a row, because every row's click handler calls this
     * listener directly.
     */
    public  void setonclickitem(Onitemclick setonclickitem){

        this.onitemclick=setonclickitem;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        final ListHolder holder;
        // 每次都重新创建条目视图，不复用 convertView
        if(true) {

            holder=new ListHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.searchitemresult,null);
            holder.name= (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.tv_title_type= (TextView) convertView.findViewById(R.id.tv_title_type);
            holder.ll_spasicitem= (RelativeLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        }else{
            holder= (ListHolder) convertView.getTag();
        }
        // Final so that the click listener created below can capture this row's entity.
        final SearchEntity.DataEntity.ListEntity listentity=listData.get(position);

        // Types 1 to 4 select R.string.modle, special, desigen and printwork in that order; for
        // example, an entity with type 3 shows its name beside desigen. Any other type sets
        // neither text, so both views keep what the layout inflated.
        if(listentity.getType()==1){

            holder.name.setText(listentity.getName());
            holder.tv_title_type.setText(R.string.modle);

        }else if (listentity.getType()==2){

            holder.name.setText(listentity.getName());
            holder.tv_title_type.setText(R.string.special);

        }else if (listentity.getType()==3){

            holder.name.setText(listentity.getName());
            holder.tv_title_type.setText(R.string.desigen);

        }else if (listentity.getType()==4){

            holder.name.setText(listentity.getName());
            holder.tv_title_type.setText(R.string.printwork);

        }
        // The listener sits on the row's container rather than on the ListView. It passes the
        // entity's cid as the vid argument, so a type 2 entity reports (2, its cid, its name).
        holder.ll_spasicitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemclick.onitemclickposition(listentity.getType(),listentity.getCid(),listentity.getName());
            }
        });

        return convertView;
    }


    public static class ListHolder{
        TextView name;
        TextView tv_title_type;
        RelativeLayout ll_spasicitem;
    }

    /**
     * Callback for row taps; type is the entity's raw type value, not the row position.
     */
    public static interface  Onitemclick{

        void onitemclickposition(int type,String vid,String name);
    }

}
