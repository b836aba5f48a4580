/*
 * Checks that launching the app from its launcher intent starts MainActivity, and that the
 * activity's WebView loads the bundled web page with JavaScript on. It also checks that system
 * window insets reach the page as CSS custom properties. Each test reads the WebView's Robolectric
 * shadow for the last loaded URL and the last evaluated script. It idles the main looper so that
 * delayed work posted by the activity runs before the check.
 */
package com.beldania.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.WindowInsets;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.beldania.brickbreaker");
        // A null launch intent, from a missing launcher entry, fails here with a
        // NullPointerException.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsTheWebAppAndGivesItTheInsetVariables() throws Exception {
        MainActivity activity = launch();
        WebView webView = activity.getBridge().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/public/index.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Throws if public/index.html is not packaged in the assets, so the loaded URL must point
        // at a real file.
        activity.getAssets().open("public/index.html").close();

        // Runs main-looper tasks delayed by up to 1000 ms, so the inset script has already been
        // evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("'--android-inset-top'"));
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void insetsReachThePageInCssPixels() {
        WebView webView = launch().getBridge().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        WindowInsets insets = new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(11, 63, 21, 126)).build();

        WindowInsets returned = webView.dispatchApplyWindowInsets(insets);
        // Unconsumed insets stay available to the rest of the view hierarchy.
        assertFalse(returned.isConsumed());
        String expected = "s.setProperty('--android-inset-top','24px');"
            + "s.setProperty('--android-inset-right','8px');"
            + "s.setProperty('--android-inset-bottom','48px');"
            + "s.setProperty('--android-inset-left','4px');";
        assertTrue(shadow.getLastEvaluatedJavascript().contains(expected));

        // This replaces the shadow's last script, so the check after idling shows that delayed
        // work sent the inset script again.
        webView.evaluateJavascript("void 0", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shadow.getLastEvaluatedJavascript().contains(expected));
    }
}
