/*
 * Watches the system clipboard and, when copied text contains CJK characters, shows a floating
 * lookup for just those characters. onCreate registers a primary-clip listener. On each change
 * that listener checks two preference flags, filters the first clip item down to its CJK
 * characters and stores the result in mSearchWord. It then either opens the result window directly
 * or shows an icon whose tap opens it. Both floating views are created on first use and then
 * reused, and onDestroy unregisters the listener and destroys them.
 */
package com.soldedor.android.classical.setting.service.clipboardsearchservice;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardSearchService extends Service {
    public static final String DIC_PASTECOPY_SERVICE_ACTION = "com.soldedor.android.classical.setting.clipboardsearchservice.ClipboardSearchService.Action";

    private ClipboardManager mClipboardManager;
    /**
     * Last non-empty filtered word. The icon's tap handler reads it at tap time, so a newer copy
     * replaces what a still-visible icon opens.
     */
    private String mSearchWord;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Both views are null until first needed and stay alive until onDestroy.
     */
    private ISearchFloatView mQueryIconFloatView;
    private ISearchFloatView mQueryResultFloatView;

    public ClipboardSearchService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The preferences are read on every clip change, so toggling either flag takes effect
        // without restarting the service.
        mSharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // This registration is undone in onDestroy; without that, the clipboard manager would keep
        // calling this listener.
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        Log.d("ClipboardSearchService", "onCreate");
    }

    @Override
    public void onDestroy() {
        if (mClipboardManager != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }

        if (mQueryResultFloatView != null) {
            mQueryResultFloatView.destroy();
            mQueryResultFloatView = null;
        }

        if(mQueryIconFloatView != null) {
            mQueryIconFloatView.destroy();
            mQueryIconFloatView = null;
        }

        super.onDestroy();
    }

    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPrimaryClipChanged() {
            // If the key was never stored, the default true keeps the feature on.
            if(!mSharedPreferencesUtil.getBoolean("sp_isEnable_copy_2_query", true)) {
                return;
            }
            ClipData clipData = mClipboardManager.getPrimaryClip();
            if (clipData != null) {
                // Only the first item of the clip is looked at
                ClipData.Item item = clipData.getItemAt(0);
                // Non-text clips, where getText() is null, and empty text stop here.
                if (null == item || TextUtils.isEmpty(item.getText())){
                    return;
                }
                // For example, "a1中文b" becomes "中文".
                String wordString = filterChinese(item.getText().toString());
                Log.d("ClipboardSearchService","onPrimaryClipChanged: " + wordString);

                // Text with no CJK characters filters to "" and is ignored, leaving the previous
                // mSearchWord and any shown window unchanged.
                if (!TextUtils.isEmpty(wordString)) {
                    mSearchWord = wordString;
                    // When this flag is unset or true, the result window opens at once; otherwise
                    // only the tappable icon appears.
                    if(mSharedPreferencesUtil.getBoolean("sp_isEnable_display_result", true)) {
                        showQueryResultWindow();
                    } else {
                        showQueryIcon();
                    }
                }
            }
        }
    };

    /**
     * Strips every character outside the CJK ranges and trims the rest.
     */
    private String filterChinese(String text) {
        if ( TextUtils.isEmpty(text)) {
            return "";
        }
        // The negated class matches everything outside the listed CJK ideograph, radical and
        // compatibility ranges, and replaceAll deletes those matches. Only characters in the Basic
        // Multilingual Plane can survive.
        String regEx = "[^\\u4E00-\\u9FA5\\u9FA6-\\u9FCB\\u3400-\\u4DB5\\u2F00-\\u2FD5\\u2E80-\\u2EF3\\uF900-\\uFAD9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.replaceAll("").trim();
    }

    private void showQueryIcon() {
        // Below Android M there is no runtime overlay check. From M on, without the overlay
        // permission nothing is shown and no error is raised.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextUtils.getContext())) {
            // The tap listener is set only once, when the icon is created, and it calls
            // showQueryResultWindow, which reads whatever mSearchWord holds at that moment.
            if (mQueryIconFloatView == null) {
                mQueryIconFloatView = new SearchIconFloatView(AppContextUtils.getContext());
                mQueryIconFloatView.setQueryIconClickListener(new SearchIconFloatView.QueryIconClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick() {
                        showQueryResultWindow();
                    }
                });
            }
            // Calling show again on a visible icon restarts its auto-hide timer.
            mQueryIconFloatView.show(mSearchWord);
        }
    }

    private void showQueryResultWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextUtils.getContext())) {
            // The same window is reused, and show() pushes the new word into it.
            if (mQueryResultFloatView == null) {
                mQueryResultFloatView = new SearchResultFloatView(AppContextUtils.getContext());
            }
            mQueryResultFloatView.show(mSearchWord);
        }
    }
}
