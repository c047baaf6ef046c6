/*
 * Shows the reporting notice screen. onCreate inflates xuzhiprintchicken_activity, titles the
 * header "Reporting Notice" (举报须知) and hides the header's edit button; the back button closes the
 * screen through finishback. tv_head and imageButton are used right after setContentView, so they
 * must already be bound by then.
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

public class XuzhiPrintChickenActivity extends BaseActivity {
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.iv_edit)
    ImageButton imageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuzhiprintchicken_activity);
        tv_head.setText("举报须知");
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
