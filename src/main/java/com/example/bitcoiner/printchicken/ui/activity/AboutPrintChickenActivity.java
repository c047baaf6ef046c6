/*
 * Shows a fixed about screen. onCreate sets the layout, puts a set title in the header and hides
 * the header's edit button. The back button, wired by the generated binder to finishback, closes
 * the activity. onPause and onDestroy only call the superclass.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;

/**
 * @Description:关于打印机
 */

public class AboutPrintChickenActivity extends BaseActivity{
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.iv_edit)
    ImageButton imageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutprintchicken_activity);
        tv_head.setText("关于打印基");
        imageButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.ib_btnback)
    public void finishback(){
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
