/*
 * Binds a list of album entries to RecyclerView rows, showing a Fresco cover image and the album's
 * name, creator, counts and summary. The adapter keeps the caller's list by reference, so addData
 * and removeData change that same list and then notify the view. Clicks go to an
 * OnItemClickLitener: a row click reports the album id, and the image button click also reports
 * the row's current layout position. The listener must be set before rows are bound, because
 * binding attaches click handlers only when a listener exists.
 */
package com.example.bitcoiner.printchicken.common.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.FollowSpecialEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FollowSpcialAdapter extends RecyclerView.Adapter<FollowSpcialAdapter.MyViewHolder> {

  private LayoutInflater mInflater;
  /**
   * Same List object the caller passed in, not a copy, so outside changes show on the next bind
   * but need a notify call to reach the view.
   */
  private List<FollowSpecialEntity.DataEntity.AlbumListEntity> mDatas;
  private OnItemClickLitener mOnItemClickLitener;

  public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  public FollowSpcialAdapter(Context context, List<FollowSpecialEntity.DataEntity.AlbumListEntity> datas) {
    mInflater = LayoutInflater.from(context);
    mDatas = datas;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the parent only supplies layout params; RecyclerView adds the
    // view itself.
    return new MyViewHolder(mInflater.inflate(R.layout.itemspecialfollew, parent, false));
  }

  @Override public void onBindViewHolder(final MyViewHolder holder, int position) {
    // The click handlers below capture this entity, so a click reports the album id of the item
    // bound at this moment.
    final FollowSpecialEntity.DataEntity.AlbumListEntity albumListEntity = mDatas.get(position);
    Uri uri = Uri.parse(albumListEntity.getList_pic());
    holder.simpledraw.setImageURI(uri);

    holder.tv_specialname.setText(albumListEntity.getName());
    // Creator line wraps the nickname in Chinese text, e.g. nickname abc gives 由abc创建.
    holder.tv_author_name.setText("由"+albumListEntity.getNickname()+"创建");
    holder.tv_modelcount.setText(albumListEntity.getView_count());
    holder.tv_attention.setText(albumListEntity.getFocus_count());
    holder.tv_moxing.setText(albumListEntity.getModel_view_count());
    holder.tv_text.setText(albumListEntity.getSummary());

    // With no listener set yet, rows bound now get no click handlers until they are bound again.
    if (mOnItemClickLitener != null) {
      holder.image_btn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The position is read at click time instead of using the bind-time position, so it
          // reflects moves made since binding.
          int pos = holder.getLayoutPosition();
          mOnItemClickLitener.onImemClickTwo(holder.image_btn,pos,albumListEntity.getAlbum_id());
        }
      });

      holder.ll_spasicitem.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mOnItemClickLitener.onItemClick(holder.ll_spasicitem,albumListEntity.getAlbum_id());
        }
      });
        }

  }

  @Override
  public int getItemCount() {
    // The count comes straight from the shared list, so the list must not change without a
    // matching notify call or the view falls out of step.
    return mDatas.size();
  }

  /**
   * Each child view is looked up once here, so binding doesn't search the view tree again.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout ll_spasicitem;
    private TextView tv_specialname;
    private TextView tv_author_name;
    private TextView tv_modelcount;
    private TextView tv_attention;
    private TextView tv_moxing;
    private TextView tv_text;
    private ImageButton image_btn;
    private SimpleDraweeView simpledraw;
    /**
     * 旧图片的地址
     */
    private String mOldImageUrl = "";


    public MyViewHolder(View view) {
      super(view);
      ll_spasicitem=(LinearLayout)view.findViewById(R.id.ll_spasicitem);
      image_btn=(ImageButton)view.findViewById(R.id.image_btn);
      simpledraw=(SimpleDraweeView)view.findViewById(R.id.simpledraw);
      tv_specialname=(TextView)view.findViewById(R.id.tv_specialname);
      tv_author_name=(TextView)view.findViewById(R.id.tv_author_name);
      tv_modelcount=(TextView)view.findViewById(R.id.tv_modelcount);
      tv_attention=(TextView)view.findViewById(R.id.tv_attention);
      tv_moxing=(TextView)view.findViewById(R.id.tv_moxing);
      tv_text=(TextView)view.findViewById(R.id.tv_text);
    }

  }



  public interface OnItemClickLitener {
    void onItemClick(View view, String albumid);

    void onItemLongClick(View view, int position);

    void onImemClickTwo(View view, int position,String albumid);
  }

  /**
   * 增加数据
   */
  public void addData(List<FollowSpecialEntity.DataEntity.AlbumListEntity> datas) {
    // Appends to the end of the shared list and rebinds every row; a null argument makes addAll
    // throw.
    mDatas.addAll(datas);
    notifyDataSetChanged();
  }

  /**
   * 移除单条数据
   */
  public void removeData(int position) {
    if (mDatas.size() >= position) {
      // The list index is position minus one, so position counts from 1 here; for position 3 the
      // third element (index 2) is removed.
      mDatas.remove(position - 1);
      notifyItemRemoved(position);
    }
  }

}
