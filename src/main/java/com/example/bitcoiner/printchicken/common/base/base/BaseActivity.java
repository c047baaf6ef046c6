/*
 * Every subclass that calls setContentView(int) gets its views bound right after the layout is
 * set. The other setContentView overloads are not overridden and bind nothing.
 */
package com.example.bitcoiner.printchicken.common.base.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen. The layout's @Bind fields and @OnClick methods are bound as soon as the
 * layout is set, so subclasses can use them on the next line. Binding again later (UserActivity,
 * SpecialDetails do) only looks the same views up once more.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
