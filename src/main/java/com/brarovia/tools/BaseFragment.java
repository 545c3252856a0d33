package com.brarovia.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the app's fragments. onCreateView inflates {@link #getLayoutId()}, then calls
 * {@link #initView(View)} and {@link #initData(Context)}. {@link #lazyLoad()} runs whenever the
 * fragment becomes visible to the user while its view exists (a ViewPager page being selected),
 * so it can run more than once. Clicks of views given {@code this} as listener go to
 * {@link #onWidgetClick(View)}.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** Log tag: the simple class name. */
    protected String tag = getClass().getSimpleName();

    /** Page number for paged lists; the first page is 1. */
    protected int pageIndex = 1;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initData(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    /** Layout of the fragment. */
    public abstract int getLayoutId();

    /** Finds and sets up the views of the inflated layout. */
    public abstract void initView(View view);

    /** Reads the arguments and starts loading, right after {@link #initView(View)}. */
    public abstract void initData(Context context);

    /** Handles clicks of views that have this fragment as listener. */
    public abstract void onWidgetClick(View v);

    /** Called each time the fragment becomes visible to the user while its view exists. */
    protected void lazyLoad() {
    }

    @Override
    public void onClick(View v) {
        onWidgetClick(v);
    }

    /** Finds a view in the inflated layout, without a cast at the call site. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /** Shows a short toast; does nothing once the fragment is detached. */
    public void showToast(String message) {
        Context context = getActivity();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows a string resource as a short toast; does nothing once the fragment is detached. */
    public void showToast(int resId) {
        if (isAdded()) {
            showToast(getString(resId));
        }
    }

    private Intent newIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** Opens the screen with the Bundle as its extras. */
    public void navigateTo(Class<?> cls, Bundle extras) {
        startActivity(newIntent(cls, extras));
    }

    public void navigateForResult(Class<?> cls, int requestCode) {
        navigateForResult(cls, null, requestCode);
    }

    /** Opens the screen for a result delivered to this fragment's onActivityResult. */
    public void navigateForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(newIntent(cls, extras), requestCode);
    }
}
