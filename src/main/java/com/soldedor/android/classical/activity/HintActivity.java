/*
 * Shows a list of hint texts from the data API, either in stored order or shuffled, with
 * pull-to-refresh, an empty view and a retry state. onCreateInit restores the saved sort choice,
 * attaches the adapter and starts initData. The query callback keeps the full list in data, and
 * updateData copies it into dataCur, which is the only list the adapter reads. The sort popup
 * changes hintSortIndex, rebuilds dataCur from data and saves the choice to SharedPreferences for
 * the next launch. Images inside the hint HTML are resolved and sized by imageGetter, and query
 * subscriptions are cancelled in onDestroy.
 */
package com.soldedor.android.classical.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.base.LoadDataView;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.offlinepackage.Hint;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.HtmlDrawableUtils;
import com.soldedor.android.classical.utils.MUtil;
import com.soldedor.android.classical.utils.RxUtil;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HintActivity extends DictWrapActivity implements View.OnClickListener, LoadDataView {
    private static final String TAG = HintActivity.class.getName();
    @BindView(R.id.lv_hint)
    ListView lvHint;
    /**
     * 0 means stored order and any other value means random; 1 matches the preference default in
     * getSortData.
     */
    private int hintSortIndex = 1;     //表示排序 或者是随机
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.rl_retry)
    RelativeLayout rl_retry;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.iv_head_title)
    ImageView mIvHeadTitle;
    @BindView(R.id.tv_hint_sort)
    TextView tvHintSort;
    @BindView(R.id.rt_null)
    RelativeLayout rtNull;
    /**
     * Full list from the last successful query, never shuffled itself, so switching back to order
     * can rebuild from it.
     */
    private List<Hint> data = new ArrayList<>();
    /**
     * Display copy of data in its current order; it is replaced by updateData rather than edited
     * in place.
     */
    private List<Hint> dataCur = new ArrayList<>();
    public static final String IMAGE_URL_REPALCE = "${ref_path}";
    private CompositeSubscription mCompositeSubscription;
    /**
     * Image reference path passed to every row bind in getView; it stays empty until onCreateInit
     * fills it.
     */
    public String imageUrl = "";

    public HintActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        mIvHeadTitle.setBackgroundResource(R.drawable.dict_title_hint);
        // A pull repeats the whole query, but swiping is only enabled after a failure, through
        // showRetry.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                initData();
            }
        });
        this.imageUrl = DictServiceFactory.getFactory().getDataApi(this).getRefPath("image");
        // The saved choice is restored before the adapter is set and initData runs, so the first
        // load already uses it.
        hintSortIndex = getSortData();
        if(hintSortIndex == 0){
            tvHintSort.setText(getString(R.string.sort_by_order));
        } else {
            tvHintSort.setText(getString(R.string.sort_by_random));
        }
        lvHint.setAdapter(adapter);
        initData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hint;
    }

    /**
     * The retry view is hidden and swiping disabled before querying. After a success swiping stays
     * disabled; only onFail re-enables it.
     */
    private void initData() {
        hideRetry();
        showLoading();
        Subscription subscription = DictServiceFactory.getFactory().getDataApi(this).queryHint(new CommandCallback<List<Hint>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(List<Hint> hints) {
                hideLoading();
                // A null or empty result shows the empty view and leaves dataCur as it was, hidden
                // behind it.
                if(hints != null && hints.size() > 0) {
                    rtNull.setVisibility(View.GONE);
                    lvHint.setVisibility(View.VISIBLE);
                    // data takes the callback's list itself; updateData shuffles only a copy, so
                    // data keeps the query order.
                    data = hints;
                    updateData(data);
                } else {
                    rtNull.setVisibility(View.VISIBLE);
                    lvHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Throwable e) {
                Log.d(TAG, "Exception", e);
                hideLoading();
                showRetry();
            }
        });
        // A null subscription is not tracked; any other one is cancelled with the rest in
        // onDestroy.
        if (null != subscription) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Rebuilds dataCur from a fresh copy of the list: kept as is for index 0, shuffled otherwise.
     * For example, with data [A,B,C] and index 1, dataCur may become [C,A,B] while data stays
     * [A,B,C]. A null or empty list does nothing and the adapter is not notified.
     */
    private void updateData(List<Hint> data) {
        if(data != null && data.size() > 0) {
            List<Hint> curHint = new ArrayList<>();
            curHint.addAll(data);
            if(hintSortIndex == 0) {
                dataCur = curHint;
            } else {
                dataCur = curHint;
                Collections.shuffle(dataCur);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private BaseAdapter adapter = new BaseAdapter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // Rows exist only after updateData has filled dataCur.
            return dataCur == null ? 0 : dataCur.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(HintActivity.this, R.layout.activity_hint_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String desc = dataCur.get(position).getDescription();
            // Binds the row's description HTML into the text view, passing the image path and
            // imageGetter so embedded images resolve through it.
            CommonUtils.knowledgeItemBind(HintActivity.this, viewHolder.tvContent, position, desc, imageUrl, imageGetter, "　　");
            return convertView;
        }
    };

    /**
     * Row holder whose TextView is bound in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * The sort label is the only view wired to this handler, and the popup drops down below it.
     */
    @OnClick(R.id.tv_hint_sort)
    @Override
    public void onClick(View v) {
        showSortPopupwindow(tvHintSort);
    }


    /**
     * Resolves an img source to a Drawable with bounds set, or returns null when it can't be
     * loaded.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            Drawable temp;
            // ts.png 使用内置的提示图标
            if (!TextUtils.isEmpty(source) && source.contains("ts.png")) {
                temp = getResources().getDrawable(R.drawable.dict_hint_icon);
            } else {
                // Any other source is first asked of HtmlDrawableUtils; a null answer triggers the
                // loading below.
                temp = HtmlDrawableUtils.getDrawableByUrl(source);
            }

            if (temp == null) {
                try {
                    // Online, the source is fetched as a URL; offline, it is read as a local file
                    // path.
                    if (!DictApp.getInstance().canOffline()) {
                        //先分离有中文部分
                        String[] tmp = source.split("/");
                        //将中文按UTF-8转换一下再拼起来
                        URL url = new URL(source.substring(0, source.lastIndexOf("/") + 1) + Uri.encode(tmp[tmp.length - 1]));
                        // Only the last path segment is percent-encoded, so a/b/c d.png becomes
                        // a/b/c%20d.png while earlier segments pass through unchanged.
                        // try-with-resources closes the stream.
                        try (InputStream in = url.openStream()) {
                            temp = Drawable.createFromStream(in, "");
                        }
                    } else {
                        try (InputStream in = new FileInputStream(new File(source))) {
                            temp = Drawable.createFromStream(in, "");
                        }
                    }
                } catch (FileNotFoundException e) {
                    // drawable is still null here, so a failed load drops the image and nothing is
                    // saved.
                    Log.i(TAG, "FileNotFoundException", e);
                    return drawable;
                } catch (IOException e) {
                    Log.i(TAG, "IOException", e);
                    return drawable;
                }
                // Only successful loads are handed to saveDrawable.
                if (temp != null) {
                    HtmlDrawableUtils.saveDrawable(temp, source);
                }
            }
            drawable = temp;
            // Sizing works like this: a ts.png source gets 54x26 dp, other non-empty sources get
            // 16x16 dp, and an empty source keeps its intrinsic size.
            if (drawable != null) {
                if (!TextUtils.isEmpty(source)) {
                    if (source.contains("ts.png")) {
                        drawable.setBounds(0, 0, MUtil.dp2px(getApplicationContext(), 54), MUtil.dp2px(getApplicationContext(), 26));
                    } else {
                        drawable.setBounds(0, 0, MUtil.dp2px(getApplicationContext(), 16), MUtil.dp2px(getApplicationContext(), 16));
                    }
                } else {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            }
            return drawable;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity before the event is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner; both success and failure call it.
        srl_refresh.setRefreshing(false);
    }

    @Override
    public void showRetry() {
        rl_retry.setVisibility(View.VISIBLE);
        // Enabling swipe is what lets the user retry by pulling down.
        srl_refresh.setEnabled(true);
    }

    @Override
    public void hideRetry() {
        rl_retry.setVisibility(View.GONE);
        srl_refresh.setEnabled(false);
    }
    /**
     * Shows a drop-down under curView with the icon on the current choice. Each option applies
     * itself, saves the choice, relabels the sort label, moves the icon and closes the popup.
     */
    private void showSortPopupwindow(View curView) {
        View view = View.inflate(this, R.layout.activity_hint_popupwindow, null);
        LinearLayout llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        LinearLayout llRandom = (LinearLayout) view.findViewById(R.id.ll_random);
        final ImageView ivOrderIcon = (ImageView) view.findViewById(R.id.iv_order_icon);
        final ImageView ivRandomIcon = (ImageView) view.findViewById(R.id.iv_random_icon);
        if(hintSortIndex == 0) {
            ivOrderIcon.setVisibility(View.VISIBLE);
            ivRandomIcon.setVisibility(View.INVISIBLE);
        } else {
            ivOrderIcon.setVisibility(View.INVISIBLE);
            ivRandomIcon.setVisibility(View.VISIBLE);
        }
        // The popup is focusable and outside-touchable and has a background, so a touch outside it
        // or Back closes it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(curView);
        llOrder.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Rebuilds from the unshuffled data, so stored order returns at once.
                hintSortIndex = 0;
                updateData(data);
                setSortData(hintSortIndex);
                tvHintSort.setText(getString(R.string.sort_by_order));
                ivOrderIcon.setVisibility(View.VISIBLE);
                ivRandomIcon.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });
        llRandom.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Choosing random while random is already set shuffles again, since updateData
                // shuffles whenever the index is not 0.
                hintSortIndex = 1;
                updateData(data);
                setSortData(hintSortIndex);
                tvHintSort.setText(getString(R.string.sort_by_random));
                ivOrderIcon.setVisibility(View.INVISIBLE);
                ivRandomIcon.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

    }
    /**
     * commit writes the value synchronously before returning.
     */
    private void setSortData(int hintSortIndex) {
        SharedPreferences preferences = getSharedPreferences("sort_or_random", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("hintSortIndex", hintSortIndex);
        editor.commit();
    }
    /**
     * Defaults to 1, so the first launch shows the hints shuffled.
     */
    private int getSortData(){
        SharedPreferences preferences = getSharedPreferences("sort_or_random", MODE_PRIVATE);
        return preferences.getInt("hintSortIndex", 1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending query so its callback no longer reaches the views after destroy.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }

}
