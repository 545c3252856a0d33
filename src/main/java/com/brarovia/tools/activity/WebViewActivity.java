/*
 * Hosts a WebViewFragment that gets this screen's extras as its arguments: loadData creates the
 * fragment and puts it in the R.id.fragment container in place of whatever was there. finish
 * always reports RESULT_OK to the caller.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {
    private WebViewFragment webViewFragment;
    private Bundle arguments;

    /**
     * Each call builds a new fragment; its arguments are set before the transaction adds it, since
     * a fragment's arguments cannot be changed once it is added.
     */
    @Override
    public void loadData(Context mContext) {
        webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment, webViewFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void readArguments(Bundle extras) {
        // The screen's extras become the fragment's arguments. Without them, arguments keeps its
        // previous value.
        if (extras != null) {
            arguments = extras;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

    }

    /**
     * Any exit that goes through finish returns RESULT_OK with no data intent.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
