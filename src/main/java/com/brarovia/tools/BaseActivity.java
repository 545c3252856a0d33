package com.brarovia.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarovia.tools.view.TitleBar;

/**
 * Base of the app's screens. onCreate puts a {@link TitleBar} above the layout of
 * {@link #getLayoutId()}, then calls the hooks in this order: {@link #readArguments(Bundle)},
 * {@link #initView(Bundle, View)}, {@link #setListeners()}, {@link #loadData(Context)}. The title
 * bar stays hidden until a title is set. Clicks of views given {@code this} as listener go to
 * {@link #widgetClick(View)}.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        TitleBar.TitleBarListener {

    /** Root of the content: the title bar and the inflated layout below it. */
    protected View rootView;

    /** Page number for paged lists; the first page is 1. */
    protected int page = 1;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.bindActivity(this);
        titleBar.setVisibility(View.GONE);
        container.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(this).inflate(getLayoutId(), container, false);
        container.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(container);
        rootView = container;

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

    /** Layout inflated below the title bar. */
    public abstract int getLayoutId();

    /** Reads the extras the screen was opened with (an empty Bundle when there are none). */
    public void readArguments(Bundle arguments) {
    }

    /** Finds and sets up the views; {@code rootView} is the root of the content. */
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

    /** Called on a tap on the title bar, when this activity is its listener. */
    public void scrollToTop() {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public void onTitleBarClick() {
        scrollToTop();
    }

    /** findViewById without a cast at the call site. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** A view attached to the window, for anchoring popups. */
    public View getAnchorView() {
        return rootView;
    }

    /** Shows the text as title in the title bar. */
    public void setTitleText(CharSequence title) {
        titleBar.setTitle(title == null ? null : title.toString());
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private Intent newIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** Opens the screen with the Bundle as its extras. */
    public void openActivity(Class<?> cls, Bundle extras) {
        startActivity(newIntent(cls, extras));
    }

    /** Opens the screen; with {@code animate} false it appears without a transition. */
    public void openActivity(Class<?> cls, Bundle extras, boolean animate) {
        startActivity(newIntent(cls, extras));
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    /** Opens the screen for a result delivered to onActivityResult with the request code. */
    public void openActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(newIntent(cls, extras), requestCode);
    }

    /** Finishes the screen; with {@code animate} false it goes without a transition. */
    public void finishWithAnimation(boolean animate) {
        super.finish();
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }
}
