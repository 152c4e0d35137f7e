/*
 * Builds each screen's layout in code and ties the presenter's lifetime to the activity. onCreate
 * creates and attaches the presenter first, then assembles the title bar, the content and the
 * overlays, calls setContentView, and only then calls initViews. onDestroy interrupts requests
 * before detaching the presenter. The show and hide methods only switch overlay visibility, so
 * they need onCreate to have run.
 */
package com.quavabex.roommap.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavabex.roommap.view.TitleBar;

/**
 * Screen with a presenter: a TitleBar (hidden until a screen shows it) above the view from
 * getInflateView, with a progress indicator and an empty view laid over that content.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends Activity {
    /**
     * Subclasses must also implement V, because onCreate casts this activity to V when attaching.
     */
    protected P mPresenter;
    protected TitleBar titleBar;
    private ProgressBar progressBar;
    private TextView emptyView;

    public abstract P createPresenter();

    /**
     * Called once in onCreate, before initViews. It must return a view that has no parent yet.
     */
    public abstract View getInflateView();

    public abstract void initViews();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before any view is built, so it is already attached when
        // initViews runs.
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this, null);
        titleBar.setVisibility(View.GONE);
        root.addView(titleBar);
        FrameLayout content = new FrameLayout(this);
        content.addView(getInflateView(), new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        // The overlays are added after the content, so they draw on top of it. -2 is WRAP_CONTENT
        // and -1 is MATCH_PARENT.
        content.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        emptyView = new TextView(this);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // Zero height with weight 1 gives the content all the height left below the title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Runs after setContentView, so findViewById works inside initViews.
        initViews();
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Requests are interrupted while the view is still attached, and only then is the view
        // reference dropped.
        mPresenter.interruptHttp();
        mPresenter.detach();
        super.onDestroy();
    }
}
