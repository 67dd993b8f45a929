/*
 * Reads the URL, the progress switch and the back-button mode from the intent, then sets up the
 * toolbar buttons and the WebView. The observers are looked up again on each call to getObservers,
 * always by the URL the screen was opened with, even after the page has moved on. In onCreate,
 * each observer's onCreate runs before the first load, so it can shape the toolbar first. The
 * WebViewClient reports each new page start to onUrlChanged, which keeps mCurrentUrl up to date.
 * The observers' back preference, the page history and teardown of the popups and the WebView are
 * also handled here.
 */
package com.soldedor.android.classical.card;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.soldedor.android.classical.search.PopupIndexManager;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.utils.CollectionUtil;
import com.soldedor.android.classical.view.BasePopWinShare;
import com.soldedor.android.classical.view.DetailPopWinShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Web page screen (word cards, product pages). The observers registered with the H5 service for
 * the loaded URL are told about its lifecycle and URL changes, and may shape its toolbar.
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Besides being loaded, this URL is the key under which the observers are looked up.
     */
    public static final String EXTRA_URL = "wantLoadURL";
    public static final String EXTRA_SHOW_PROGRESS = "_maf_show_progress_bar";
    /**
     * With the value "none" the back area gets no click listener.
     */
    public static final String EXTRA_LEFT_BUTTON = "left_button";

    private Toolbar mToolbar;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;
    private View mRlBack;
    /**
     * mLoadUrl never changes after onCreate; mCurrentUrl follows navigation and is the URL given
     * to onUrlChange and isUserDefaultBack.
     */
    private String mLoadUrl;
    private String mCurrentUrl;
    private boolean mShowProgress;
    /**
     * Both popups are created on the first tap and reused after that.
     */
    private BasePopWinShare mMorePop;
    private PopupIndexManager mPopupIndexManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlBack = findViewById(R.id.rl_back);

        mLoadUrl = getIntent().getStringExtra(EXTRA_URL);
        // Starting equal to the load URL means the first page start of that same URL sends no
        // onUrlChange.
        mCurrentUrl = mLoadUrl;
        // If the extra is absent, the progress bar is shown.
        mShowProgress = getIntent().getBooleanExtra(EXTRA_SHOW_PROGRESS, true);
        // Hidden until the first progress callback, and it stays hidden if progress is turned off.
        mProgressBar.setVisibility(View.GONE);
        // "none": the page's observer sets what back does.
        if (!"none".equals(getIntent().getStringExtra(EXTRA_LEFT_BUTTON))) {
            mRlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initToolbarButtons();
        // The clients are set before any load, so the first page start already reaches
        // onUrlChanged.
        initWebView();

        for (WebviewObserver observer : getObservers()) {
            observer.onCreate(this, mToolbar, mLoadUrl);
        }
        // With a null or empty URL nothing is loaded.
        if (!TextUtils.isEmpty(mLoadUrl)) {
            mWebView.loadUrl(mLoadUrl);
        }
    }

    private void initToolbarButtons() {
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchWordActivity.start(WebViewActivity.this);
            }
        });
        findViewById(R.id.ll_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionUtil.goPageToCollection(WebViewActivity.this);
            }
        });
        findViewById(R.id.ll_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupIndexManager == null) {
                    // Anchored to the view of the first tap; later taps reuse this manager and
                    // call initPop again.
                    mPopupIndexManager = new PopupIndexManager(WebViewActivity.this, v);
                }
                mPopupIndexManager.initPop();
            }
        });
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePop(v);
            }
        });
    }

    private void showMorePop(View anchor) {
        if (mMorePop == null) {
            mMorePop = new DetailPopWinShare(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.ll_feedback) {
                        AppFactory.instance().goPage(WebViewActivity.this, "cmp://com.nd.oa.user_feedback/user_feedback");
                    } else if (v.getId() == R.id.ll_back_to_home) {
                        AppFactory.instance().goPage(WebViewActivity.this, "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=0");
                    }
                    // Any click in the popup closes it, including items other than the two
                    // handled.
                    mMorePop.dismiss();
                }
            }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Drops 5 px below the anchor; update() applies the current state to the shown window.
        mMorePop.showAsDropDown(anchor, 0, 5);
        mMorePop.update();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Used only for pages that declare no encoding.
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires for every page start, including repeats of the same URL; onUrlChanged
                // filters those out.
                onUrlChanged(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (!mShowProgress) {
                    return;
                }
                mProgressBar.setProgress(newProgress);
                // Example: at 40 the bar shows 40; at 100 it is hidden.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title that starts with "http", such as a bare URL, is ignored, so the toolbar
                // keeps its previous text.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mTvTitle.setText(title);
                }
            }
        });
    }

    private void onUrlChanged(String newUrl) {
        if (newUrl == null || newUrl.equals(mCurrentUrl)) {
            return;
        }
        String oldUrl = mCurrentUrl;
        // The old URL is saved first because the observers get both the old and the new value.
        mCurrentUrl = newUrl;
        for (WebviewObserver observer : getObservers()) {
            observer.onUrlChange(this, oldUrl, newUrl);
        }
    }

    /**
     * The observers registered for the URL this screen was opened with.
     */
    private List<WebviewObserver> getObservers() {
        // An empty list makes every observer loop do nothing, and onBackPressed then uses the
        // default.
        if (TextUtils.isEmpty(mLoadUrl)) {
            return new ArrayList<>();
        }
        List<WebviewObserver> list = AppFactory.instance().getIApfH5().getWebviewObservers(mLoadUrl);
        // A null result from the service is replaced by an empty list, so callers never have to
        // check for null.
        return list == null ? new ArrayList<WebviewObserver>() : list;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        for (WebviewObserver observer : getObservers()) {
            observer.onResume(this, mToolbar, mLoadUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        for (WebviewObserver observer : getObservers()) {
            observer.onPause(this, mToolbar, mLoadUrl);
        }
    }

    /**
     * Default back steps back in the page history and closes the screen at its first page. When
     * observers are registered and none of them asks for the default, the page is treated as one
     * screen and closed.
     */
    @Override
    public void onBackPressed() {
        List<WebviewObserver> observers = getObservers();
        // Example: with no observers, back goes back in the page history, or finishes on the first
        // page; with two observers that both answer false, the screen finishes even though it has
        // history.
        boolean defaultBack = observers.isEmpty();
        for (WebviewObserver observer : observers) {
            // Asked with the current URL; the first observer that answers true ends the search.
            if (observer.isUserDefaultBack(mCurrentUrl)) {
                defaultBack = true;
                break;
            }
        }
        if (defaultBack && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Observers are told before the WebView is destroyed, so they can still reach it.
        for (WebviewObserver observer : getObservers()) {
            observer.onDestory(this, mToolbar, mLoadUrl);
        }
        // A popup still showing is closed before the activity's window goes away.
        if (mMorePop != null && mMorePop.isShowing()) {
            mMorePop.dismiss();
        }
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // The view was removed from its parent just above, so the layout holds no destroyed
        // WebView.
        mWebView.destroy();
        // super.onDestroy runs last, after the observers and the WebView are finished.
        super.onDestroy();
    }
}
