/*
 * Keeps a six-entry icon table with a matching label table for share targets, plus a grid, an
 * adapter and a dialog field. Item clicks are handed to the grid, and dismiss is passed on to the
 * dialog.
 */
package com.example.bitcoiner.printchicken.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.example.bitcoiner.printchicken.R;

/**
 * 自定义分享dialog
 *
 */
public class ShareDialog {
    private AlertDialog dialog;
    /**
     * Icon and label arrays pair by index, so they must keep the same length and order.
     */
    private int[] image ={R.drawable.share_sina,R.drawable.share_wechat,R.drawable.share_circles,
            R.drawable.share_qq,R.drawable.share_qzone,R.drawable.share_link };
    private String[] name = {"新浪","微信","朋友圈","QQ","QQ空间","复制链接"};
    private GridView gridView;
    private SimpleAdapter saImageItems;
    public ShareDialog(Context context) {

    }

    public void setCancelButtonOnClickListener(View.OnClickListener Listener) {
    }
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void dismiss() {
      dialog.dismiss();
    }
}
