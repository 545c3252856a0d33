package com.brarovia.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

/**
 * Base of the splash screen, which a tapped push notification can open too. Same hooks as
 * {@link BaseActivity}, called from onCreate in the same order, but without a title bar:
 * {@link #getLayoutId()}, {@link #readArguments(Bundle)}, {@link #initView(Bundle, View)},
 * {@link #setListeners()}, {@link #loadData(Context)}.
 */
public abstract class BaseActivity2 extends AndroidPopupActivity implements View.OnClickListener {

    /** Log tag: the simple class name. */
    protected String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);

        View rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);

        Bundle extras = getIntent().getExtras();
        readArguments(extras != null ? extras : new Bundle());
        initView(savedInstanceState, rootView);
        setListeners();
        loadData(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    /** Layout of the screen. */
    public abstract int getLayoutId();

    /** Reads the extras the screen was opened with (an empty Bundle when there are none). */
    public void readArguments(Bundle arguments) {
    }

    /** Finds and sets up the views; {@code rootView} is the inflated layout. */
    public void initView(Bundle savedInstanceState, View rootView) {
    }

    /** Sets the listeners of the views. */
    public void setListeners() {
    }

    /** Starts loading the screen's data. */
    public void loadData(Context context) {
    }

    /** Handles clicks of views that have this activity as listener. */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** Opens the screen with the Bundle as its extras. */
    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
