/*
 * Drives a RecyclerView search screen in four modes: a review page of history and hot keywords
 * with headers and a clear-history footer, a list of matched words, a two-row result page, and a
 * list of associative entities. getItemCount recomputes the history and hot presence flags, and
 * getItemViewType and onBindViewHolder then read those flags to lay out rows. Rows are tagged with
 * an index or an entity at bind time. The adapter itself is the click listener of every clickable
 * view, reads those tags back and forwards them to the registered OnItemClickLitener.
 */
package com.example.bitcoiner.printchicken.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchEntity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.RecyclerViewHolder>
        implements View.OnClickListener {


    /**
     * Public modes chosen by the caller through setCurrentMode; each one selects a separate row
     * layout in getItemCount, getItemViewType and onBindViewHolder.
     */
    public static final int MODE_KEYWORDS_REVIEW = 0;
    public static final int MODE_RESULT = 1;
    public static final int MODE_KEYWORDS_MATCH = 2;
    public static final int MODE_KEYWORDS_MATCH_SEARCH = 3;

    /**
     * Internal view-type ids returned by getItemViewType and switched on in onCreateViewHolder to
     * pick the inflated layout.
     */
    private final int VIEW_TYPE_TIP = 0;
    private final int VIEW_TYPE_KEYWORD = 1;
    private final int VIEW_TYPE_RESULT = 2;
    private final int VIEW_TYPE_DELETE_HISTORY = 3;
    private final int VIEW_TYPE_SEARCH_MACH = 4;
    private Activity mContext;
    private List<String> mHotSearchList;
    /**
     * In review mode it holds the history keywords; in match mode it holds the matched words, one
     * row per entry.
     */
    private List<String> mHistoryOrAssociativeSearchList;
    /**
     * Entities shown one per row in MODE_KEYWORDS_MATCH_SEARCH; each row is tagged with its entity
     * so a click can report type, cid and name.
     */
    private List<SearchEntity.DataEntity.ListEntity> mAssociativeSearchList;
    private int mCurrentMode;

    public int getCurrentMode() {
        return mCurrentMode;
    }

    public void setCurrentMode(int currentMode) {
        mCurrentMode = currentMode;
    }

    public List<String> getHotSearchList() {
        return mHotSearchList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next count and bind.
     */
    public void setHotSearchList(List<String> allSearchList) {
        mHotSearchList = allSearchList;
    }

    public List<String> getHistoryOrAssociativeSearchList() {
        return mHistoryOrAssociativeSearchList;
    }

    public void setHistoryOrAssociativeSearchList(List<String> historyOrAssociativeSearchList) {
        mHistoryOrAssociativeSearchList = historyOrAssociativeSearchList;
    }
    public void setAssociativeSearchList(List<SearchEntity.DataEntity.ListEntity> AssociativeSearchList) {
        mAssociativeSearchList = AssociativeSearchList;
        KLog.i(mAssociativeSearchList);
    }

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    /**
     * Shown in both rows of MODE_RESULT: after "word: " in the header and in the result line.
     */
    private String mSearchWord;

    /**
     * Starts with empty lists in review mode, so getItemCount returns 0 until data is supplied.
     */
    public SearchAdapter(Activity host) {
        mContext = host;
        mHotSearchList = new ArrayList<>();
        mHistoryOrAssociativeSearchList = new ArrayList<>();
        mAssociativeSearchList = new ArrayList<>();
        mCurrentMode = MODE_KEYWORDS_REVIEW;
    }

    public void setItemClickLitener(OnItemClickLitener itemClickLitener) {
        this.mItemClickLitener = itemClickLitener;
    }

    private OnItemClickLitener mItemClickLitener;

    @Override
    public void onClick(View v) {
        // With no listener registered, every click is ignored.
        if (mItemClickLitener != null) {
            switch (v.getId()) {
                // Keyword rows carry an Integer tag set in onBindViewHolder, so the cast gives the
                // index assigned at the latest bind, not the adapter position.
                case R.id.ll_spasicitem:
                    KLog.i(v.getTag());
                    mItemClickLitener.onItemClick(v, (int) (v.getTag()));
                    break;
                case R.id.iv_delete:
                    mItemClickLitener.onItemClick(v, (int) v.getTag());
                    break;
                // The clear-history footer has no tag and reports -1 as its position.
                case R.id.tv_clear_history:
                    mItemClickLitener.onItemClick(v, -1);
                    break;
                case R.id.ll_spasicitemsearch:
                    // Match-search rows are tagged with the whole entity, so its fields go to the
                    // listener directly.
                    SearchEntity.DataEntity.ListEntity entitylist = (SearchEntity.DataEntity.ListEntity) v.getTag();
                    mItemClickLitener.onitemclickposition(entitylist.getType(),entitylist.getCid(),entitylist.getName());
                    break;
            }
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerViewHolder holder = null;

        // Click listeners are attached once, when the view is created; the tags they read are
        // refreshed on each bind, so recycled views report their current row.
        switch (viewType) {
            case VIEW_TYPE_TIP:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.search_header,
                        parent, false);
                holder = new RecyclerViewHolder(itemView);
                break;

            case VIEW_TYPE_KEYWORD:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.searchitem,
                        parent, false);
                holder = new RecyclerViewHolder(itemView);
                itemView.findViewById(R.id.iv_delete).setOnClickListener(this);
                itemView.findViewById(R.id.ll_spasicitem).setOnClickListener(this);
                break;
            case VIEW_TYPE_SEARCH_MACH:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.searchitem_match,
                        parent, false);
                holder = new RecyclerViewHolder(itemView);
                itemView.findViewById(R.id.ll_spasicitemsearch).setOnClickListener(this);
                break;
            // Result rows reuse the keyword layout but get no click listeners.
            case VIEW_TYPE_RESULT:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.searchitem,
                        parent, false);
                holder = new RecyclerViewHolder(itemView);
                break;

            case VIEW_TYPE_DELETE_HISTORY:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.search_footer,
                        parent, false);
                holder = new RecyclerViewHolder(itemView);
                itemView.findViewById(R.id.tv_clear_history).setOnClickListener(this);
                break;

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        KLog.i(getItemViewType(position));
        // The flags mHistoryExist and mHotExist used below were set by the latest getItemCount
        // call.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TIP:
                if (mCurrentMode != MODE_RESULT) {
                    // Only position 0 can show the history title, and only when history exists;
                    // the second header in review mode always reads "Hot".
                    holder.mTitleText.setText(position == 0 ? mHistoryExist ?
                            "历史搜索" : "Hot" : "Hot");
                } else {
                    holder.mTitleText.setText("word: " + mSearchWord);
                }
                break;

            case VIEW_TYPE_KEYWORD:
                if (mCurrentMode == MODE_KEYWORDS_REVIEW) {
                    KLog.i(mAssociativeSearchList.size());
                    if (mHistoryExist) {
                        // With history, rows 1..H are history entries, where H is the history
                        // size. Their index is position - 1, and the delete icon shows only for
                        // these rows.
                        if (position < mHistoryOrAssociativeSearchList.size() + 1) {
                            holder.mSearchKeyWordText.setText(mHistoryOrAssociativeSearchList.get
                                    (position - 1));
                            holder.mDeleteImg.setVisibility(View.VISIBLE);


                            holder.mDeleteImg.setTag(position - 1);
                            holder.mSearchLayout.setTag(position - 1);
                        } else {
                            holder.mDeleteImg.setVisibility(View.GONE);
                            // Hot rows start after the history rows, the footer and the hot
                            // header, hence the offset 3 + H. With H = 2, position 5 reads hot
                            // entry 0, but its tag is 5 - 3 = 2, so the listener sees history as
                            // 0..H-1 and hot words from H on.
                            holder.mSearchKeyWordText.setText(mHotSearchList.get(position - 3
                                    - mHistoryOrAssociativeSearchList.size()));

                            holder.mSearchLayout.setTag(position - 3);
                        }
                    } else {
                        // Without history, hot words start at position 1 and their tags at 0.
                        holder.mDeleteImg.setVisibility(View.GONE);
                        holder.mSearchKeyWordText.setText(mHotSearchList.get(position - 1));
                        holder.mSearchLayout.setTag(position - 1);
                    }
                } else if (mCurrentMode == MODE_KEYWORDS_MATCH) {
                    // Match rows are the list entries themselves, tagged with their index.
                    holder.mDeleteImg.setVisibility(View.GONE);
                    holder.mSearchKeyWordText.setText(mHistoryOrAssociativeSearchList.get(position));
                    holder.mSearchLayout.setTag(position);
                }
                break;

            case VIEW_TYPE_RESULT:
                holder.mResultText.setText("The search word is " + mSearchWord);
                break;
            case VIEW_TYPE_SEARCH_MACH:
                // Each row is filled only when its position falls inside the associative list; the
                // type codes 1 to 4 each pick a label resource, and any other code leaves the
                // label text as it was.
                holder.tv_related_info.setVisibility(View.VISIBLE);
                KLog.i(position);
                KLog.i(mAssociativeSearchList.size());
                if (mAssociativeSearchList.size()>0&&mAssociativeSearchList.size()>position){
                    holder.mSearchKeyWordText.setText(mAssociativeSearchList.get(position).getName());
                    if (mAssociativeSearchList.get(position).getType() ==1){
                        holder.tv_related_info.setText(R.string.modle);
                    }else if (mAssociativeSearchList.get(position).getType() ==2){
                        holder.tv_related_info.setText(R.string.special);
                    }else if (mAssociativeSearchList.get(position).getType() ==3){
                        holder.tv_related_info.setText(R.string.desigen);
                    }else if (mAssociativeSearchList.get(position).getType() ==4){
                        holder.tv_related_info.setText(R.string.printwork);
                    }
                    // The tag is the entity object, which onClick casts back for
                    // onitemclickposition.
                    holder.mSearchLayoutsearch.setTag(mAssociativeSearchList.get(position));
                }
        }
    }


    @Override
    public int getItemViewType(int position) {
        KLog.i("mcurrentmode:" + mCurrentMode);
        KLog.i("position:" + position);

        int viewType = -1;

        // Review layout with history size H: header at 0, history at 1..H, footer at H+1, then the
        // hot header at H+2 when hot words also exist. Without history, the hot header sits at 0.
        if (mCurrentMode == MODE_KEYWORDS_REVIEW) {
            int mHotTitlePosition = 0;
            if (mHistoryExist && mHotExist) {
                // When only one section exists this stays 0, so just position 0 is a header.
                mHotTitlePosition = mHistoryOrAssociativeSearchList.size() + 1 + 1;
            }

            // The footer check comes first, so position H+1 is never treated as a keyword.
            if (mHistoryExist && position == mHistoryOrAssociativeSearchList.size() + 1) {
                viewType = VIEW_TYPE_DELETE_HISTORY;
            } else if (position == 0 || position == mHotTitlePosition) {
                viewType = VIEW_TYPE_TIP;
            } else {
                viewType = VIEW_TYPE_KEYWORD;
            }
        }
        else if(mCurrentMode == MODE_KEYWORDS_MATCH){
            viewType = VIEW_TYPE_KEYWORD;
        }
        else if (mCurrentMode == MODE_RESULT) {
            // Result mode always has exactly two rows: a header and one result line.
            if (position == 0) {
                viewType = VIEW_TYPE_TIP;
            } else {
                viewType = VIEW_TYPE_RESULT;
            }
        } else if(mCurrentMode == MODE_KEYWORDS_MATCH_SEARCH){
            viewType = VIEW_TYPE_SEARCH_MACH;
        }
        // For a mode outside the four constants getItemCount returns 0, so the -1 default is never
        // requested for a row.
        return viewType;
    }

    /**
     * Presence flags written only by getItemCount and read by getItemViewType and
     * onBindViewHolder, so they reflect the data as of the last count.
     */
    boolean mHistoryExist;
    boolean mHotExist;

    @Override
    public int getItemCount() {
        int num = 0;
        if (mCurrentMode == MODE_KEYWORDS_REVIEW) {
            mHistoryExist = mHistoryOrAssociativeSearchList != null && mHistoryOrAssociativeSearchList.size() > 0;
            mHotExist = mHotSearchList != null && mHotSearchList.size() > 0;
            if (mHistoryExist) {
                // History adds its entries plus a header and the clear footer. With 3 history and
                // 5 hot words, the review count is 3 + 2 + 5 + 1 = 11.
                num += mHistoryOrAssociativeSearchList.size() + 1 + 1;
                if (mHotExist) {
                    num += mHotSearchList.size() + 1;
                }
            } else {
                // Without history, only the hot section is shown: its header plus the entries, or
                // no rows at all when that list is also empty.
                if (mHotExist) {
                    num += mHotSearchList.size() + 1;
                }
            }
        }
        else if (mCurrentMode == MODE_KEYWORDS_MATCH) {
            // Match mode refreshes only mHistoryExist; mHotExist keeps its last review-mode value.
            mHistoryExist = mHistoryOrAssociativeSearchList != null && mHistoryOrAssociativeSearchList.size() > 0;

            if (mHistoryExist) {
                num += mHistoryOrAssociativeSearchList.size();
            }
        }
        else if (mCurrentMode == MODE_RESULT) {
            num += 2;
        } else if(mCurrentMode == MODE_KEYWORDS_MATCH_SEARCH){
            num =mAssociativeSearchList.size();
         }
        return num;
    }

    /**
     * One holder type for every layout: each id is looked up, and ids absent from the inflated
     * layout leave their field null. Bind code touches only the fields of the row's view type.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleText;
        LinearLayout mHeadLayout;

        RelativeLayout mSearchLayout;
        TextView mSearchKeyWordText;

        ImageView mDeleteImg;
        TextView mResultText;

        TextView mClearHistoryText;

        private final TextView tv_related_info;//相关信息
        private final RelativeLayout mSearchLayoutsearch;//点击的位置
        public RecyclerViewHolder(View itemView) {

            super(itemView);

            mSearchLayout = (RelativeLayout) itemView.findViewById(R.id.ll_spasicitem);
            mSearchLayoutsearch = (RelativeLayout) itemView.findViewById(R.id.ll_spasicitemsearch);

            mSearchKeyWordText = (TextView) itemView.findViewById(R.id.tv_title_name);
            tv_related_info = (TextView) itemView.findViewById(R.id.tv_related_info);
            mDeleteImg = (ImageView) itemView.findViewById(R.id.iv_delete);

            mClearHistoryText = (TextView) itemView.findViewById(R.id.tv_clear_history);

            mHeadLayout = (LinearLayout) itemView.findViewById(R.id.rl_item_search_head);
            mTitleText = (TextView) itemView.findViewById(R.id.tv_search_title);
            // Result text and keyword text are the same view, since the result row uses the
            // keyword layout.
            mResultText = (TextView) itemView.findViewById(R.id.tv_title_name);
        }
    }

    /**
     * onItemClick receives index tags or -1 for clear-history; onitemclickposition receives the
     * fields of a clicked associative entity.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onitemclickposition(int type, String cid, String name);
    }

}
