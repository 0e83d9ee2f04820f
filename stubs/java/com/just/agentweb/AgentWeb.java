// Stand-in for AgentWeb (com.just.agentweb): puts a WebView (with a thin progress bar when the
// default indicator is asked for) into the given parent, with the app's clients, and loads a url;
// back and the back key step back through the page history.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return new WebCreator(webView);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    /** Steps back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** Kept for the call; this stand-in adds no JavaScript interfaces to check. */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            // No WebSettings are applied, so JavaScript stays off as in a plain WebView, unlike
            // AgentWeb, whose default settings turn it on.
            WebView webView = new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WebChromeClient chrome = webChromeClient != null ? webChromeClient : new WebChromeClient();
            if (indicator) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (3 * activity.getResources().getDisplayMetrics().density)));
                chrome.indicator = bar;
            }
            webView.setWebChromeClient(chrome);
            webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            if (parent != null) parent.addView(frame, layoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing in this stub; AgentWeb's ready sets up the WebView's settings before the
         * first load.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
