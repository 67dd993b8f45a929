package com.soldedor.android.classical.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.dictionary.module.ConfigProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens the card (detail page) of an entry. The constructor does the work; callers drop the
 * instance.
 */
public class CommonCardJsHelper {

    public CommonCardJsHelper(Context context, String wordId) {
        this(context, wordId, "");
    }

    public CommonCardJsHelper(Context context, String identifier, String spell) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The card page of the entry on the content server.
        intent.putExtra(WebViewActivity.EXTRA_URL, ConfigProperty.getServerUrl() + "/card?identifier="
                + enc(identifier) + "&spell=" + enc(spell));
        intent.putExtra(WebViewActivity.EXTRA_SHOW_PROGRESS, true);
        // An overlay or a service holds the application context, which can start an activity
        // only in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String enc(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
