/*
 * Opens an education product's web page in WebViewActivity and adjusts that page's toolbar.
 * startWebView stores the product and registers a webview observer under the product's jump URL
 * with the H5 service from AppFactory. It then starts the activity with that same URL. On each
 * resume, the observer finds the toolbar's views, hides collect, search, book and more, shows the
 * product title, and makes back finish the hosting activity.
 */
package com.soldedor.android.classical.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soldedor.android.classical.card.WebViewActivity;
import com.soldedor.android.classical.dao.model.EduProducts;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IWebviewBackObserver;
import com.nd.smartcan.appfactory.component.WebviewObserver;

public class DiscoveryJsHelper {
    Context mContext;
    View mToolBarBack;
    View mToolBarCollect;//收藏
    View mToolBarSearch;//搜索
    View mToolBarMore;//更多
    View mToolBarBook;//书库
    TextView mToolBarTitle;

    /**
     * Set by startWebView and read again whenever the observer resumes a page, so it must be set
     * before any registered page resumes.
     */
    EduProducts.ItemsBean mItemsBean;


    public DiscoveryJsHelper(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startWebView(EduProducts.ItemsBean itemsBean) {
        mItemsBean = itemsBean;
        initWebview();
    }

    /**
     * One observer instance is shared by every URL this helper registers; the remaining callbacks
     * do nothing.
     */
    private WebviewObserver mWebviewObserver = new IWebviewBackObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreate(Context context, Toolbar toolbar, String loadUrl) {

        }

        @Override
        public void onResume(Context context, Toolbar toolbar, String loadUrl) {
            // Runs on every resume, so views are looked up again and the back listener is replaced
            // each time.
            initView(context, toolbar);
        }

        @Override
        public void onPause(Context context, Toolbar toolbar, String loadUrl) {

        }

        @Override
        public void onDestory(Context context, Toolbar toolbar, String loadUrl) {

        }

        @Override
        public void onUrlChange(Context context, String oldUrl, String newUrl) {

        }

        @Override
        public boolean isUserDefaultBack(String loadUrl) {
            // Returns true for every URL.
            return true;
        }
    };

    private void initWebview() {
        // The same jump URL is passed both to the observer registration and to the activity as the
        // page to load.
        AppFactory.instance().getIApfH5().regiesterWebviewObserver(mItemsBean.getJump_web_url(), mWebviewObserver);
        intentWebView(mItemsBean.getJump_web_url());
    }

    private void intentWebView(String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("wantLoadURL", url);
        intent.putExtra("_maf_show_progress_bar", false);
        intent.putExtra("left_button", "none");
        // No FLAG_ACTIVITY_NEW_TASK is added, so mContext needs to be an Activity context for this
        // start to work.
        mContext.startActivity(intent);
    }


    /**
     * The toolbar must contain all six ids; if any lookup returns null, the calls below throw
     * NullPointerException.
     */
    private void initView(final Context context, View view) {

        mToolBarBack = view.findViewById(R.id.rl_back);
        mToolBarCollect = view.findViewById(R.id.ll_collect);
        mToolBarSearch = view.findViewById(R.id.ll_search);
        mToolBarMore = view.findViewById(R.id.ll_more);
        mToolBarBook = view.findViewById(R.id.ll_book);
        mToolBarTitle = (TextView) view.findViewById(R.id.tv_title);

        mToolBarCollect.setVisibility(View.GONE);
        mToolBarSearch.setVisibility(View.GONE);
        mToolBarBook.setVisibility(View.GONE);
        mToolBarMore.setVisibility(View.GONE);

        mToolBarTitle.setText(mItemsBean.getTitle());


        mToolBarBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Requires the context given to onResume to be an AppCompatActivity; any other
                // context throws ClassCastException here.
                AppCompatActivity appCompatActivity= (AppCompatActivity) context;
                appCompatActivity.finish();
            }
        });
    }
}
