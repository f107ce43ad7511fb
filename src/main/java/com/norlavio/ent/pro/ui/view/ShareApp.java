/*
 * Extends BaseActivity but leaves all three setup hooks empty, binding no views or listeners.
 */
package com.norlavio.ent.pro.ui.view;

import com.norlavio.ent.pro.ui.base.BaseActivity;

public class ShareApp extends BaseActivity {
    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

}
