/*
 * Exposes the system window insets to the web page as CSS custom properties. On create, the
 * WebView's inset listener is hooked up. Each inset dispatch converts pixel insets to dp in the
 * four fields, then runs a script that sets --android-inset-top/right/bottom/left on the document
 * root. The script also runs in a posted pass and again at 300 ms and 1000 ms, resending the last
 * stored values.
 */
package com.beldania.brickbreaker;

import android.os.Bundle;
import android.view.WindowInsets;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    private WebView webView;
    private int insetTop;
    private int insetRight;
    private int insetBottom;
    private int insetLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachInsetCssVars();
    }

    private void attachInsetCssVars() {
        // With no bridge or WebView, no listener is set and no CSS variables are ever written.
        if (getBridge() == null) {
            return;
        }
        webView = getBridge().getWebView();
        if (webView == null) {
            return;
        }
        webView.setOnApplyWindowInsetsListener((v, insets) -> {
            applyInsets(insets);
            injectInsetsCssVars();
            return insets;
        });
        // Request immediately and apply a few delayed passes.
        webView.post(() -> {
            webView.requestApplyInsets();
            injectInsetsCssVars();
        });
        // Until an inset dispatch arrives, the fields are still 0, so these passes write 0px.
        webView.postDelayed(this::injectInsetsCssVars, 300);
        webView.postDelayed(this::injectInsetsCssVars, 1000);
    }

    private void applyInsets(WindowInsets insets) {
        // Convert physical pixels (px) returned by the window manager into CSS device-independent pixels (dp).
        float density = getResources().getDisplayMetrics().density;
        // Guards the division below; for example, a 48 px top inset at density 2.0 becomes 24.
        if (density <= 0f) density = 1f;
        insetTop = Math.round(insets.getSystemWindowInsetTop() / density);
        insetRight = Math.round(insets.getSystemWindowInsetRight() / density);
        insetBottom = Math.round(insets.getSystemWindowInsetBottom() / density);
        insetLeft = Math.round(insets.getSystemWindowInsetLeft() / density);
    }

    private void injectInsetsCssVars() {
        if (webView == null) {
            return;
        }
        // Each field is an int, so it is concatenated directly, for example '24px'.
        String js =
            "(() => {" +
            "const s=document.documentElement&&document.documentElement.style;" +
            "if(!s)return;" +
            "s.setProperty('--android-inset-top','" + insetTop + "px');" +
            "s.setProperty('--android-inset-right','" + insetRight + "px');" +
            "s.setProperty('--android-inset-bottom','" + insetBottom + "px');" +
            "s.setProperty('--android-inset-left','" + insetLeft + "px');" +
            "})()";
        webView.evaluateJavascript(js, null);
    }
}
