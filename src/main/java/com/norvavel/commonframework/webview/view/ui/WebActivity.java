/*
 * Shows a web page or a search result in a WebView, driven by the title and url intent extras.
 * initView reads both extras and normalizes the url with converKeywordLoadOrSearch. addEvents then
 * configures the WebView and loads that url. The toolbar either keeps the fixed title from the
 * intent or follows page titles collected in titleList, and back navigation pops that list.
 * onDestroy tears the WebView down before the activity is destroyed.
 */
package com.norvavel.commonframework.webview.view.ui;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.webview.presenter.WebPresenter;
import com.norvavel.commonframework.webview.view.utils.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity<WebPresenter> implements ICommonView {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String FILE = "file://";

    private String title;
    private ToolBarModel toolBarModel;
    private WebView webView;
    /**
     * Titles received from pages, in load order; the last entry is the one on the toolbar, and
     * back navigation pops it.
     */
    private List<String > titleList = new ArrayList<>();
    private String mUrl;
    /**
     * True when the intent supplied a title; then the toolbar keeps that title, page titles are
     * not tracked, and back closes the screen.
     */
    private boolean hasTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        // Kept so setTitle can update the toolbar later; setTitle would hit a null model if called
        // before this runs.
        this.toolBarModel = toolBarModel;
        toolBarModel.bottomLineVisible = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        title = getIntent().getStringExtra(TITLE);
        mUrl = getIntent().getStringExtra(URL);
        // Turns raw input into either a loadable URL or a search URL; a missing one stays null.
        if (mUrl != null) {
            mUrl = converKeywordLoadOrSearch(mUrl);
        }
        // An empty extra becomes a search URL in converKeywordLoadOrSearch, so only a missing url
        // extra reaches this and closes the screen.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        }
    }

    @Override
    protected void addEvents() {
        if (!TextUtils.isEmpty(title)) {
            hasTitle = true;
            setTitle(title);
        }
        Logger.e("WebActivity~title~" + title + "~url~" + mUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // Uses cached resources even when stale, going to the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        // File URLs may load, but on API 16 and up their scripts cannot read other file or web
        // origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JavaScript调用window.open打开新窗口，默认关闭
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);  // 设置启用DOM缓存
        webView.setHorizontalScrollBarEnabled(false);//水平滚动条
        webView.setVerticalScrollBarEnabled(false);//垂直滚动条
        // Page titles drive the toolbar only when no fixed title was given.
        if (!hasTitle) {
            webView.setWebChromeClient(new PickWebChromeClient());
        }
        webView.setWebViewClient(new MyWebViewClient());
        // On API 21 and up, lets secure pages load some insecure content instead of blocking all
        // of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(mUrl);
    }


    /**
     * Injects a script that caps every image at the page width and keeps its aspect ratio; it runs
     * after each page finishes.
     */
    private void  imgReset(){
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }



    private class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the WebView not to load links with these two prefixes, so such
            // links do nothing here.
            if (url.startsWith("intent") || url.startsWith("youku")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // 证书错误时由默认处理取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }



    private class PickWebChromeClient extends WebChromeClient {

        /**
         * 获取节点标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
                titleList.add(title);
            }
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading a blank page first halts the current page before caches and history are cleared;
        // destroy comes last because the WebView is unusable afterwards, and all of this precedes
        // super.
        webView.loadUrl("about:blank");
        WebUtils.clearWebViewCache();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onLeftToolBarViewClick(View v) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // With a fixed title, back skips the page history and closes the screen.
        if (hasTitle) {
            finish();
        } else {
            onWebViewBack();
        }
    }
    /**
     * WebView返回处理方法
     */
    private void onWebViewBack() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            // For example, with titles [A, B] and B shown, going back drops B and shows A; a
            // single entry stays, since there is nothing earlier to show.
            if (titleList.size() > 1) {
                titleList.remove(titleList.size() - 1);
                setTitle(titleList.get(titleList.size() - 1));
            }
        } else {
            finish();
        }
    }
    private void setTitle(String mTitle) {
        toolBarModel.setCenterText(mTitle);
    }

    private static String converKeywordLoadOrSearch(String searchKeyword) {
        searchKeyword = searchKeyword.trim();
        if (searchKeyword.startsWith("www.")) {
            searchKeyword ="http://" + searchKeyword;
        }
        else if (searchKeyword.startsWith("ftp.")) {
            searchKeyword ="ftp://" +  searchKeyword;
        }

        boolean isIpAddress;
        boolean isCoded;
        boolean isSearch = true;

        isCoded = searchKeyword.contains(".");
        isIpAddress = TextUtils.isDigitsOnly(searchKeyword.replace(".",""));
        if (isIpAddress && searchKeyword.replace(".","").length() >= 4 && searchKeyword.contains(".")) {
            isIpAddress = true;
        }
        else {
            isIpAddress = false;
        }
        boolean isAbout = searchKeyword.contains("about:");

        boolean hasScheme =
          searchKeyword.startsWith("ftp://")
                || searchKeyword.startsWith("http://")
                || searchKeyword.startsWith("file://")
                || searchKeyword.startsWith("https://")
                || isIpAddress;
        // && binds tighter than ||, so input containing about: is treated as an address even when
        // it has spaces.
        if (searchKeyword.contains(" ") == false && isCoded || isAbout) {
            isSearch = false;
        }
        if (isIpAddress && (!searchKeyword.startsWith("http://") ||
                !searchKeyword.startsWith("https://"))) {
            searchKeyword = "http://" + searchKeyword;
        }

        if (isSearch) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run.
                searchKeyword = URLEncoder.encode(searchKeyword, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            searchKeyword = "http://www.baidu.com/s?wd=" + searchKeyword + "&ie=UTF-8";
        }
        else if (!hasScheme){
            searchKeyword = "http://" + searchKeyword;
        }

        return searchKeyword;
    }

}
