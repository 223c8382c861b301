/*
 * A WebView subclass that adds only the constructor used when inflating from a layout, the one
 * taking attributes.
 */
package com.brineria.gzyydcall.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView of the word page's synonym and similar-word panels. */
public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
