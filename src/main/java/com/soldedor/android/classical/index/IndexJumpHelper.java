package com.soldedor.android.classical.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soldedor.android.classical.activity.HintActivity;
import com.soldedor.android.classical.discovery.activity.DiscoveryActivity;
import com.soldedor.android.classical.index.activity.EmptyWordActivity;
import com.soldedor.android.classical.index.activity.IndexSpellActivity;
import com.soldedor.android.classical.index.activity.IndexStrokeActivity;
import com.soldedor.android.classical.setting.activity.AppendixActivity;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.CommonToolBar;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The index functions of the configured dictionary and the screens they open.
 */
public class IndexJumpHelper {
    public static final String EXTRA_TITLE = "index_title";

    private static final IndexJumpHelper INSTANCE = new IndexJumpHelper();

    private IndexJumpHelper() {
    }

    public static IndexJumpHelper instance() {
        return INSTANCE;
    }

    /**
     * The index functions of ConfigProperty.getDictId(), titled as CommonUtils.getIndexDisplayTitle
     * names them. The classical Chinese dictionary has pinyin, strokes, function words, hints and
     * appendices; the others pinyin, strokes and appendices, and those with learning columns
     * (the student dictionaries) discovery too.
     */
    public List<IndexDisplayBean> getIndexListAllByConfig() {
        List<IndexDisplayBean> list = new ArrayList<>();
        add(list, R.string.dict_search_item_pinyin, IndexDisplayBean.TYPE_SPELL);
        add(list, R.string.dict_search_item_bihua, IndexDisplayBean.TYPE_STROKE);
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
            add(list, R.string.dict_frequent_xuci, IndexDisplayBean.TYPE_XUCI);
            add(list, R.string.dict_index_hint, IndexDisplayBean.TYPE_HINT);
        }
        add(list, R.string.dict_index_appendix, IndexDisplayBean.TYPE_APPENDIX);
        if (CommonUtils.isStudentDictionary()) {
            add(list, R.string.home_discovery, IndexDisplayBean.TYPE_DISCOVERY);
        }
        return list;
    }

    private static void add(List<IndexDisplayBean> list, int titleRes, int type) {
        String title = CommonUtils.getIndexDisplayTitle(AppContextUtils.getContext().getString(titleRes));
        list.add(new IndexDisplayBean(title, type, IndexDisplayBean.JUMP_TYPE_NATIVE));
    }

    /** The icon of the function, or 0 when it has none. */
    public int getIndexDrawableId(IndexDisplayBean bean) {
        if (bean == null) {
            return 0;
        }
        switch (bean.getType()) {
            case IndexDisplayBean.TYPE_SPELL:
                return R.drawable.dict_index_spell;
            case IndexDisplayBean.TYPE_STROKE:
                return R.drawable.dict_index_stroke;
            case IndexDisplayBean.TYPE_XUCI:
                return R.drawable.dict_index_xuci;
            case IndexDisplayBean.TYPE_HINT:
                return R.drawable.dict_index_hint;
            case IndexDisplayBean.TYPE_APPENDIX:
                return R.drawable.dict_index_appendix;
            case IndexDisplayBean.TYPE_DISCOVERY:
                return R.drawable.dict_icon_discovery_small_knowledge;
            default:
                return 0;
        }
    }

    /** Opens the screen of the function; the tapped view (may be null) is not needed. */
    public void goActivity(Context context, IndexDisplayBean bean, View view) {
        switch (bean.getType()) {
            case IndexDisplayBean.TYPE_SPELL:
                start(context, IndexSpellActivity.class, bean);
                break;
            case IndexDisplayBean.TYPE_STROKE:
                start(context, IndexStrokeActivity.class, bean);
                break;
            case IndexDisplayBean.TYPE_XUCI:
                start(context, EmptyWordActivity.class, bean);
                break;
            case IndexDisplayBean.TYPE_HINT:
                start(context, HintActivity.class, null);
                break;
            case IndexDisplayBean.TYPE_DISCOVERY:
                start(context, DiscoveryActivity.class, null);
                break;
            case IndexDisplayBean.TYPE_APPENDIX:
                start(context, AppendixActivity.class, bean);
                break;
        }
    }

    /**
     * Starts the screen, handing on the entry's title (when it has one) under EXTRA_TITLE; in a
     * new task when the context is no Activity.
     */
    public static void start(Context context, Class<?> screen, IndexDisplayBean bean) {
        Intent intent = new Intent(context, screen);
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            intent.putExtra(EXTRA_TITLE, bean.getTitle());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Titles the screen's toolbar with the title start() handed on, or defaultTitle without one.
     */
    public static void showTitle(Activity activity, int defaultTitle) {
        CommonToolBar toolBar = (CommonToolBar) activity.findViewById(R.id.toolbar);
        String title = activity.getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            toolBar.setTitle(defaultTitle);
        } else {
            toolBar.setTitle(title);
        }
    }
}
