/*
 * Each WebView scroll change is saved into two offset fields and then passed to at most one
 * listener. The getters return these saved values, which are updated only when onScrollChanged
 * runs.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that remembers its last scroll position and reports scroll changes to a listener.
 */
public class ObservableWebView extends WebView {

    /**
     * Horizontal offset from the last onScrollChanged call; it stays 0 until the first scroll
     * callback arrives.
     */
    private int scrollX;

    private int scrollY;

    private OnWebViewScrollListener scrollListener;

    @SuppressWarnings("UnusedDeclaration")
    private boolean scrollEnabled = true;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls super first so WebView's own scroll handling runs, then stores the new offsets before
     * notifying. A listener that calls getWebViewScrollX/Y from inside onScroll therefore sees the
     * new position, not the old one.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollX = l;
        scrollY = t;

        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /**
     * Passes every argument straight to WebView; its scrollX and scrollY parameters hide the saved
     * fields of the same names inside this method.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public OnWebViewScrollListener getOnScrollListener() {
        return scrollListener;
    }

    /**
     * Only one listener is kept; setting another replaces it, and passing null turns notifications
     * off.
     */
    public void setOnScrollListener(OnWebViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public final int getWebViewScrollX() {
        return scrollX;
    }

    public final int getWebViewScrollY() {
        return scrollY;
    }

}
