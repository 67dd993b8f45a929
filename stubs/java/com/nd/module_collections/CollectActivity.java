// Stand-in for the maker's collection component's add and remove pages and its store,
// cmp://com.nd.social.collection/add?source_id=&word=&spell= and /remove?fav_id= (declared for
// those addresses in the manifest). There is no collection service: each user's collected readings
// are kept in a small SharedPreferences file under the signed-in user's uid, one line per reading
// "<fav id>\t<source id>\t<word>\t<spell>", fav ids counting up from 1. add keeps the reading (once
// per source id) and answers RESULT_OK with String extras source_id and fav_id; remove takes the
// fav id out. Signed out, neither page changes anything. Both close at once. getFavId is the
// component's one lookup: the fav id under which a user keeps a source id.
package com.nd.module_collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user != null && "/add".equals(uri.getPath())) {
            String sourceId = uri.getQueryParameter("source_id");
            String favId = add(this, user.getUser().getUid(), sourceId, uri.getQueryParameter("word"), uri.getQueryParameter("spell"));
            setResult(RESULT_OK, new Intent().putExtra("source_id", sourceId).putExtra("fav_id", favId));
        } else if (user != null) {
            List<String[]> favs = favorites(this, user.getUser().getUid());
            favs.removeIf(fav -> fav[0].equals(uri.getQueryParameter("fav_id")));
            save(this, user.getUser().getUid(), favs);
        }
        finish();
    }

    /** The user's collected readings, each {fav id, source id, word, spell}, oldest first. */
    static List<String[]> favorites(Context context, long uid) {
        List<String[]> favs = new ArrayList<>();
        for (String line : prefs(context).getString(String.valueOf(uid), "").split("\n")) {
            if (!line.isEmpty()) {
                favs.add(line.split("\t", -1));
            }
        }
        return favs;
    }

    /** The fav id under which the user keeps the source id, 0 when it is not collected. */
    public static long getFavId(Context context, long uid, String sourceId) {
        for (String[] fav : favorites(context, uid)) {
            if (fav[1].equals(sourceId)) {
                return Long.parseLong(fav[0]);
            }
        }
        return 0;
    }

    private static String add(Context context, long uid, String sourceId, String word, String spell) {
        long known = getFavId(context, uid, sourceId);
        if (known > 0) {
            return String.valueOf(known);
        }
        List<String[]> favs = favorites(context, uid);
        String favId = String.valueOf(prefs(context).getLong("last_fav_id", 0) + 1);
        prefs(context).edit().putLong("last_fav_id", Long.parseLong(favId)).apply();
        favs.add(new String[]{favId, sourceId, word, spell});
        save(context, uid, favs);
        return favId;
    }

    private static void save(Context context, long uid, List<String[]> favs) {
        StringBuilder lines = new StringBuilder();
        for (String[] fav : favs) {
            lines.append(String.join("\t", fav)).append('\n');
        }
        prefs(context).edit().putString(String.valueOf(uid), lines.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("collections", Context.MODE_PRIVATE);
    }
}
