/*
 * Fills each row of a message list and keeps its look in step with three inputs: the message's
 * read flag and type, the selection-mode flag set through setnotifi, and a map of selected ids.
 * Expanding an unread message's text tells the listener set through setclickmsg and marks the
 * message read locally, so the next bind hides its mark-read button. Swipe rows are tracked, and
 * opening or starting to open one closes those recorded as open.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MessageEntity;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.widget.MyTextView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRecyclerViewAdapter extends BGARecyclerViewAdapter<MessageEntity.DataEntity.MessageListEntity> {
    /**
     * Swipe layouts reported as opened and not yet reported closed;
     * closeOpenedSwipeItemLayoutWithAnim empties it.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    private boolean isrefre;
    /**
     * A row shows as checked when its message id is among this map's values; the keys are not
     * consulted here.
     */
    private Map<Integer, String> mList = new HashMap<>();
    private boolean flag;
    private TextView tv_message_content;
    private setonclickmsg msetonclickmsg;
    /**
     * Keeps the caller's map by reference, so the clear in setnotifi empties the caller's map too.
     */
    public void setmlist(Map<Integer, String> mListSelect) {
        this.mList = mListSelect;
    }
    public void setclickmsg(setonclickmsg msg) {
        this.msetonclickmsg = msg;
    }
    public MessageRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_mymessage_activity);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Taps on the edit and delete swipe buttons are passed to the adapter's item-child click
        // listener, not handled here.
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_edit);

        BGASwipeItemLayout swipeItemLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closes every recorded row before adding this one, so afterwards the list holds
                // only the newly opened layout.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing as soon as a drag starts lets the old row fold away while the new one
                // slides open.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_delete);
    }

    /**
     * Switches selection mode and redraws all rows; clearing mList drops every selection, so each
     * switch starts with nothing checked.
     */
    public void setnotifi(boolean isrefre) {
        this.isrefre = isrefre;
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, final MessageEntity.DataEntity.MessageListEntity messageListEntity) {
        final MessageEntity.DataEntity.MessageListEntity tmodel = getItem(position);
        viewHolderHelper.setText(R.id.tv_time, Date_u.timesmsg(messageListEntity.getSend_stamp()));
        TextView tv_title = viewHolderHelper.getTextView(R.id.tv_title);
        MyTextView tv_content = (MyTextView) viewHolderHelper.getConvertView().findViewById(R.id.desc_collapse_tv);
        final TextView tv_nerong = tv_content.getTextView();
        TextView tv_editmarkread = viewHolderHelper.getTextView(R.id.tv_item_swipe_edit);
        ImageView itemselet = viewHolderHelper.getView(R.id.iv_imageview);
        tv_content.setText(messageListEntity.getContent());
        tv_content.setOnStateChangeListener(new MyTextView.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean ischange) {
                // The expanded state is stored on the item, so setIsExpand below can restore it
                // when a view is reused for this row.
                tmodel.setIsexpand(ischange);
                if (ischange) {
                    // Only expanding an unread message notifies the listener, so ischange is
                    // always true in that call, and msetonclickmsg must be set before it happens.
                    // Setting is_read to "1" afterwards keeps a second expansion from notifying
                    // again.
                    if (!messageListEntity.getIs_read().equals("1")) {
                        msetonclickmsg.onclickitemmsg(messageListEntity, ischange);
                        messageListEntity.setIs_read("1");

                    }
                }
                KLog.i(ischange);
            }
        });
        // A recycled view may still show another row's expanded state, so the saved state is
        // reapplied on every bind.
        tv_content.setIsExpand(tmodel.isexpand());
        // Read messages (is_read "1") get the selected text style and no mark-read button; any
        // other value counts as unread. The inner text view is touched only when getTextView
        // returned one.
        if (messageListEntity.getIs_read().equals("1")) {
            if (tv_nerong!=null){
                tv_nerong.setSelected(true);
            }
            tv_editmarkread.setVisibility(View.GONE);
        } else {
            tv_editmarkread.setVisibility(View.VISIBLE);
            if (tv_nerong!=null){
                tv_nerong.setSelected(false);
            }
        }
        if (isrefre) {
            itemselet.setVisibility(View.VISIBLE);
        } else {
            itemselet.setVisibility(View.GONE);
        }
        // Type "0" titles the row as a system message (系统消息); any other type gets the plain
        // message title (消息).
        if (messageListEntity.getType().equals("0")) {
            tv_title.setText("系统消息");
        } else {
            tv_title.setText("消息");
        }
        // Example: with mList {2="57"}, a message whose id is "57" shows the checked icon and
        // every other message shows the empty circle.
        if (mList.containsValue(messageListEntity.getId())) {
            itemselet.setImageResource(R.drawable.icon_xuanzhong);
        } else if (!mList.containsValue(messageListEntity.getId())) {
            itemselet.setImageResource(R.drawable.icon_circle);
        }


    }
    /**
     * Listener for the first expansion of an unread message; ischange is always true when it is
     * called.
     */
    public interface setonclickmsg {
        void onclickitemmsg(MessageEntity.DataEntity.MessageListEntity messageListEntity, boolean ischange);
    }
    /**
     * Closes each recorded layout with animation and then empties the list. The swipe delegate
     * calls it before another row opens.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }
}
