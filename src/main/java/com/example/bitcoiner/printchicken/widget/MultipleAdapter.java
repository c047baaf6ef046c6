/*
 * Binds a four-section home feed from a list of HomeEntity rows. Each row picks its view type from
 * its list position, and onBind fills that section with a nested horizontal RecyclerView or a
 * GridView, backed by one of the four inner adapters. Those inner adapters bind designer, model,
 * album and print entries, and send taps to the single onclickitemtype listener stored by
 * setOnclickType, which must be set before the user can tap anything. Each section is filled only
 * while its static flag in Constant is false. onBind sets that flag to true, so a later bind of
 * the same view type leaves the holder untouched unless other code clears the flag.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.HomeEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.widget.superadapter.IMulItemViewType;
import com.example.bitcoiner.printchicken.widget.superadapter.SuperAdapter;
import com.example.bitcoiner.printchicken.widget.superadapter.internal.SuperViewHolder;
import com.socks.library.KLog;

import java.util.List;

public class MultipleAdapter extends SuperAdapter<HomeEntity> {
    public MultipleAdapter(Context context,List<HomeEntity> homeEntity, IMulItemViewType<HomeEntity> multiItemViewType) {
        super(context, homeEntity, multiItemViewType);
    }
    /**
     * Shared by this adapter and all four inner adapters; because they are non-static inner
     * classes, their click handlers read this field from the enclosing instance.
     */
    private onclickitemtype  onitemtype;
    /**
     * Entry callbacks receive the tapped entry's id or username, while the two More callbacks take
     * no argument because they come from a section header rather than an entry.
     */
    public interface  onclickitemtype{
        void  onModelOnclick(String model_id);
        void   onModelUserOnclick(String username);
        void   onDesignerOnclick(String username);
        void  onSpecialOnclick(String album_id);
        void  onPrintOnclick(String print_id);
        void  onSpecialMoreOnclick();
        void  onPrintMoreOnclick();

    }
    public void  setOnclickType(onclickitemtype onclickitemtype){
       this.onitemtype=onclickitemtype;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, int layoutPosition, final HomeEntity item) {
        KLog.e(viewType);
        KLog.e(holder);
        switch (viewType) {
            // Designer section: a horizontal RecyclerView of designer cards, with the header's
            // ll_tv_iv row hidden.
            case 0:
                //绑定数据
                if(!Constant.isload){
                    holder.setText(R.id.tv_m_update_botton_title, "优秀设计师");
                    LinearLayout ll=(LinearLayout)holder.getView(R.id.ll_tv_iv);
                    ll.setVisibility(View.GONE);
                    RecyclerView mRecyclerView = (RecyclerView)holder.getView(R.id.recycler_view);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    SingleAdapterzer mAdapter = new SingleAdapterzer(getContext(),item.getData().getDesigner(), R.layout.activity_index_gallery_item);
                    mRecyclerView.setAdapter(mAdapter);
                    // Set only after the nested adapter is attached, so the section counts as
                    // loaded once its views are fully filled.
                    Constant.isload=true;
                }
                break;
            // Model section: a GridView of model cards using R.layout.item, with the header row
            // hidden as in the designer section.
            case 1:
                if(!Constant.isloadtwo){
                holder.setText(R.id.tv_m_update_botton_title,"推荐模型");
                LinearLayout ll=(LinearLayout)holder.getView(R.id.ll_tv_iv);
                ll.setVisibility(View.GONE);
                GridView gv=(GridView)holder.getView(R.id.gv);
                SingleAdapter adapter=new SingleAdapter(getContext(),item.getData().getModel(),R.layout.item);
                gv.setAdapter(adapter);
                    Constant.isloadtwo=true;
                }
                break;
            // Album section: unlike types 0 and 1, ll_tv_iv stays visible and acts as the More
            // link for albums.
            case 2:
                if(!Constant.isloadthree){
                holder.setText(R.id.tv_m_update_botton_title, "精选专辑");
                GridView gv1=(GridView)holder.getView(R.id.gv);
                SingleAdaptertwo adapterspacial=new SingleAdaptertwo(getContext(),item.getData().getAlbum(),R.layout.itemadapterspecial);
                gv1.setAdapter(adapterspacial);
                    Constant.isloadthree=true;
                    // Registered inside the guard, so the More listener is attached only on the
                    // first bind of this view type.
                    holder.setOnClickListener(R.id.ll_tv_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onitemtype.onSpecialMoreOnclick();
                        }
                    });
                }
                break;
            // Print section, also reached by every position from 3 upward, because getItemViewType
            // maps all of them to 3.
            case 3:
                if(!Constant.isloadfour){
                holder.setText(R.id.tv_m_update_botton_title,"打印秀");
                GridView gv2=(GridView)holder.getView(R.id.gv);
                SingleAdapterthree adapterPrint=new SingleAdapterthree(getContext(),item.getData().getPrint(),R.layout.itemadapterwork);
                gv2.setAdapter(adapterPrint);
                    Constant.isloadfour=true;
                    holder.setOnClickListener(R.id.ll_tv_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onitemtype.onPrintMoreOnclick();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected IMulItemViewType<HomeEntity> offerMultiItemViewType() {
        return new IMulItemViewType<HomeEntity>() {
            @Override
            public int getViewTypeCount() {
                return 4;
            }
            @Override
            public int getItemViewType(int position, HomeEntity mockModel) {
                // Positions 0, 1 and 2 keep their own type; any later position, for example 5,
                // falls through to type 3.
                return position == 0 ? 0 : position == 1 ? 1 : position == 2 ? 2 : 3;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Types 1 and 2 share homeitem, type 0 uses homeitemdesiger, and any other value,
                // which in practice is 3, gets homeitemshow.
                return  viewType==1?R.layout.homeitem:viewType==2?R.layout.homeitem:viewType==0?R.layout.homeitemdesiger:R.layout.homeitemshow;
            }
        };
    }



    /**
     * Binds one designer card: avatar, background image, nickname and fan count, and reports taps
     * by username.
     */
    public class SingleAdapterzer extends SuperAdapter<HomeEntity.DataEntity.DesignerEntity> {

        public SingleAdapterzer(Context context, List<HomeEntity.DataEntity.DesignerEntity> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int position, final HomeEntity.DataEntity.DesignerEntity item) {

            // Uri.parse is only reached with a non-null string; a null picture or location leaves
            // that image view unset by this bind.
            if (item != null && item.getHeader_pic() != null) {
                holder.setImageUri(R.id.id_index_gallery_item_image, Uri.parse(item.getHeader_pic()));
            }
            if (item !=null&&item.getLocation() != null) {
                holder.setImageUri(R.id.iv_desigerback, Uri.parse(item.getLocation()));
            }
            holder.setText(R.id.id_index_gallery_item_text,item.getNickname());
            // The count is joined to a fixed suffix, so a focus_count of 12 displays as "12位粉丝".
            holder.setText(R.id.id_fancount,item.getFocus_count()+"位粉丝");

            holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemtype.onDesignerOnclick(item.getUsername());
                }
            });
        }
    }

    /**
     * Binds one model card, with two tap targets: the card reports the model and rl_add reports
     * its author.
     */
    public  class  SingleAdapter extends SuperAdapter<HomeEntity.DataEntity.ModelEntity>{
        public SingleAdapter(Context context, List<HomeEntity.DataEntity.ModelEntity> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, final int position, final HomeEntity.DataEntity.ModelEntity item) {
            if (item!=null&&item.getList_pic() != null) {
                holder.setImageUri(R.id.my_image_view, Uri.parse(item.getList_pic()));
            }
            holder.setText(R.id.tv_count,item.getLike_count());
            holder.setText(R.id.tv_title_name,item.getName());
            holder.setText(R.id.text,item.getNickname());
            // Unlike the picture check above, this one does not test item for null, so it relies
            // on the list holding no null entries.
            if (item.getUser_header() != null) {
                holder.setImageUri(R.id.my_image_view_two,Uri.parse(item.getUser_header()));
            }
            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.i(item.getName());
                    // What is passed as the model id is the entry's view_id value.
                    onitemtype.onModelOnclick(item.getView_id());
                }
            });
            holder.setOnClickListener(R.id.rl_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemtype.onModelUserOnclick(item.getUsername());
                }
            });



        }
    }
    /**
     * Binds one album card with its picture, name, model count and follower count, and reports
     * taps by album_id.
     */
    public  class  SingleAdaptertwo extends SuperAdapter<HomeEntity.DataEntity.AlbumEntity>{
        public SingleAdaptertwo(Context context, List<HomeEntity.DataEntity.AlbumEntity> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int position, final HomeEntity.DataEntity.AlbumEntity item) {
            if (item!=null&&item.getList_pic() != null) {
                holder.setImageUri(R.id.my_image_view, Uri.parse(item.getList_pic()));
            }
            holder.setText(R.id.tv_specialname,item.getName());
            // Both counts go straight to setText, which the holder receives as whatever type the
            // entity getters return.
            holder.setText(R.id.tv_model_count,item.getModel_view_count());
            holder.setText(R.id.tv_followcount,item.getFocus_count());

            holder.setOnClickListener(R.id.rl_spasicitem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemtype.onSpecialOnclick(item.getAlbum_id());
                }
            });
        }
    }
        /**
         * Binds one print card: the print picture, up to two model preview images, the name, and a
         * tap that reports print_id.
         */
        public class  SingleAdapterthree extends SuperAdapter<HomeEntity.DataEntity.PrintEntity>{
            public SingleAdapterthree(Context context, List<HomeEntity.DataEntity.PrintEntity> items, int layoutResId) {
                super(context, items, layoutResId);
            }

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int position, final HomeEntity.DataEntity.PrintEntity item) {

                if (item!=null&&item.getList_pic() != null) {
                    holder.setImageUri(R.id.my_image_view, Uri.parse(item.getList_pic()));
                }
                // The size check keeps get(0) in range; for example, a list of one picture fills
                // only the top preview.
                if (item!=null&&item.getModel_pic() != null&&item.getModel_pic().size()>0) {
                    if (item.getModel_pic().get(0) != null) {
                           holder.setImageUri(R.id.my_image_view_modelshow_top, Uri.parse(item.getModel_pic().get(0)));
                    }
                }
                // The second picture goes to the bottom preview only when the list holds at least
                // two entries.
                if (item!=null&&item.getModel_pic() != null&&item.getModel_pic().size()>1) {
                    if (item.getModel_pic().get(1) != null) {
                        holder.setImageUri(R.id.my_image_view_modelshowbutton, Uri.parse(item.getModel_pic().get(1)));
                    }
                }
                holder.setText(R.id.tv_modelname,item.getName());
                // Both preview views get the same tint on every bind, whether or not an image URI
                // was set above.
                holder.setColorFilter(R.id.my_image_view_modelshowbutton, Color.parseColor("#33000000"));
                holder.setColorFilter(R.id.my_image_view_modelshow_top, Color.parseColor("#33000000"));
                holder.setOnClickListener(R.id.ll_print_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onitemtype.onPrintOnclick(item.getPrint_id());
                    }
                });

            }
        }
}
