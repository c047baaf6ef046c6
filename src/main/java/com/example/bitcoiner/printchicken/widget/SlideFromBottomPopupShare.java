/*
 * Slides a share panel up from the bottom: getPopupView inflates the layout and fills a grid with
 * six icon-and-label cells through a SimpleAdapter. getClickToDismissView and getAnimaView look up
 * views inside popupView, and setOnItemClickListener uses the grid. All three therefore need
 * getPopupView to have run first, and item clicks are handled by whoever registers that listener.
 */
package com.example.bitcoiner.printchicken.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.example.bitcoiner.printchicken.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromBottomPopupShare extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private MyGridViewTwo share_gridView;
    private SimpleAdapter saImageItems;


    public SlideFromBottomPopupShare(Activity context) {
        super(context);
        bindEvent();
    }

    @Override
    protected Animation getShowAnimation() {
        // The show animation comes from the base class helper.
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        // Lookups use popupView, which only getPopupView assigns.
        return popupView.findViewById(R.id.rl_btn);
    }

    @Override
    public View getPopupView() {

        int[] image = {R.drawable.share_sina, R.drawable.share_wechat, R.drawable.share_circles,
                R.drawable.share_qq, R.drawable.share_qzone, R.drawable.share_link};
        // Labels pair with icons by index; the loop runs over image.length, so name must have at
        // least as many entries.
        String[] name = {"新浪", "微信", "朋友圈", "QQ", "QQ空间", "复制链接"};
        popupView = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);
        share_gridView = (MyGridViewTwo) popupView.findViewById(R.id.share_gridView);

        List<HashMap<String, Object>> shareList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < image.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", image[i]);
            map.put("ItemText", name[i]);
            shareList.add(map);
        }

        // SimpleAdapter binds each map's "ItemImage" to imageView1 as a drawable resource and
        // "ItemText" to textView1, in the order of the from and to arrays.
        saImageItems = new SimpleAdapter(mContext,
                shareList,//数据来源
                R.layout.share_item,//share_item的XML实现

                //动态数组与ImageItem对应的子项
                new String[]{"ItemImage", "ItemText"},

                //share_item的XML文件里面的一个ImageView,一个TextView ID
                new int[]{R.id.imageView1, R.id.textView1});
        // 添加并且显示
        share_gridView.setAdapter(saImageItems);


        return popupView;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.llHeader);
    }

    private void bindEvent() {
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // share_gridView is assigned in getPopupView, so this call must come after it.
        share_gridView.setOnItemClickListener(listener);
    }


    @Override
    public void onClick(View v) {
            switch (v.getId()){
                default:
                    break;
                
            }
    }
}
