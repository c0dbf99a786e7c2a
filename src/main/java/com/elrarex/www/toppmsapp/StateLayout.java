/*
 * A FrameLayout that lays one full-size panel over its inflated children and switches between
 * showing those children and showing the panel in one of four states. Each show method sets the
 * panel's spinner, message and retry button, then sets the children to INVISIBLE, which keeps
 * their layout space, or back to VISIBLE. Clicks on the retry button go to the listener from
 * setOnRetryListener; with no listener set, they do nothing.
 */
package com.elrarex.www.toppmsapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态容器: 子视图为内容, 另显示 加载中/空/错误/无网络 之一, 错误和无网络时可点击重试
 */
public class StateLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private OnRetryListener onRetryListener;
    private LinearLayout stateView;
    private ProgressBar stateProgress;
    private TextView stateText;
    private Button stateRetry;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(0xFFFFFFFF);
        stateProgress = new ProgressBar(context);
        stateText = new TextView(context);
        stateText.setTextColor(0xFF666666);
        stateText.setGravity(Gravity.CENTER);
        stateText.setPadding(16, 16, 16, 16);
        stateRetry = new Button(context);
        stateRetry.setText("重试");
        stateRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRetryListener != null)
                    onRetryListener.onRetry();
            }
        });
        stateView.addView(stateProgress);
        stateView.addView(stateText);
        stateView.addView(stateRetry);
        // The panel stays hidden until a show method other than showContent is called.
        stateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the panel here rather than in the constructor puts it after the inflated XML
        // children, so it is drawn over them.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    public void showContent() {
        stateView.setVisibility(GONE);
        showChildren(VISIBLE);
    }

    public void showLoading() {
        showState(true, "加载中...", false);
    }

    /**
     * msg must not be null. An empty string picks the default text, so showEmpty("") shows 暂无数据,
     * and the same rule holds for showError and showNetwork.
     */
    public void showEmpty(String msg) {
        showState(false, msg.isEmpty() ? "暂无数据" : msg, false);
    }

    public void showError(String msg) {
        showState(false, msg.isEmpty() ? "出错了" : msg, true);
    }

    public void showNetwork(String msg) {
        showState(false, msg.isEmpty() ? "网络不通" : msg, true);
    }

    private void showState(boolean loading, String msg, boolean retry) {
        stateProgress.setVisibility(loading ? VISIBLE : GONE);
        stateText.setText(msg);
        stateRetry.setVisibility(retry ? VISIBLE : GONE);
        stateView.setVisibility(VISIBLE);
        showChildren(INVISIBLE);
    }

    // the content hides while a state shows
    private void showChildren(int visibility) {
        // The panel itself is skipped, so hiding the content never hides the state being shown.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != stateView)
                getChildAt(i).setVisibility(visibility);
        }
    }
}
