/*
 * Static helpers used across the app. They fill a TextView from HTML entry text, where image
 * markup is parsed on a worker thread and posted back only while the view's tag still matches.
 * They also strip and rewrite tags, map index titles by the configured dictionary id, read account
 * data, query the device and permissions, save a bitmap and download audio for a text. The only
 * mutable static state is lastClickTime, used by isFastClick, and the public Pozhehao string. Some
 * methods depend on others: generarteColorContent uses toHexEncoding, replaceFont uses delHTMLTag,
 * getIndexDisplayTitle uses isStudentDictionary, and getGlideDrawableId reads what
 * generateGlideDrawableUrl writes.
 */
package com.soldedor.android.classical.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.soldedor.android.classical.card.WordUtils;
import com.soldedor.android.classical.dao.model.word.Spells;
import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.view.DictTypefaceSpan;
import com.soldedor.android.classical.view.StickerSpan;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Single-character dash searched for by removeBeforePZHContent; that method skips exactly one
     * char past it, so the value must stay one char long.
     */
    public static String Pozhehao = "—";

    //比一般Html.TAG_IMG多的是 glide_drawable
    public static final String GLIDE_DRAWABLE_START_TAG = "glide_drawable://";

    /**
     * 设置item的pos
     * 设置item文本和图片
     *
     * @param activity
     * @param contentTv
     * @param position
     * @param str
     * @param sourcePath
     * @param imageGetter
     * @param blankStr
     */
    public static void knowledgeItemBind(final Activity activity, final TextView contentTv
            , int position, String str, final String sourcePath
            , final Html.ImageGetter imageGetter, final String blankStr) {
        final int tempPosition = position;
        // The tag marks which item currently owns this view; a later bind of a recycled view
        // overwrites it, which is how stale background results are detected.
        contentTv.setTag(position);
        String tempStr = "";
        // Null or empty str leaves tempStr empty, so the view is cleared and no thread starts;
        // blankStr is only prepended when there is content.
        if (!TextUtils.isEmpty(str)) {
            String fullStr = blankStr + str;
            tempStr = fullStr;
            //若有图片则需要二次处理
            if (fullStr.contains("${ref_path}")) {
                // The immediate text comes from StringUtil.replaceImgLabel on the marked string
                // and is set at the end of this method while the real images load.
                tempStr = StringUtil.replaceImgLabel(fullStr);
                // The worker's copy replaces every ${ref_path} with sourcePath so the imageGetter
                // receives full image locations. Example: blankStr "  ", str "<img
                // src='${ref_path}/a.png'>" and sourcePath "/data/x" give "  <img
                // src='/data/x/a.png'>".
                final String url = fullStr.replace("${ref_path}", sourcePath);
                //根据资源路径显示图片
                new Thread() {
                    @Override
                    public void run() {
                        final Spanned spanned = Html.fromHtml(url, imageGetter, null);
                        // Html.fromHtml returns a SpannableStringBuilder, which lets the spans be
                        // swapped in place; any other Spanned is shown unchanged.
                        if (spanned instanceof SpannableStringBuilder) {
                            // getSpans returns an array, so adding and removing spans inside the
                            // loop does not disturb the iteration.
                            ImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
                            for (ImageSpan imageSpan : imageSpans) {
                                int start = spanned.getSpanStart(imageSpan);
                                int end = spanned.getSpanEnd(imageSpan);
                                Drawable d = imageSpan.getDrawable();
                                // Each ImageSpan is replaced, over the same range, by a
                                // StickerSpan on the same drawable aligned to the text baseline.
                                StickerSpan newImageSpan = new StickerSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                                ((SpannableStringBuilder) spanned).setSpan(newImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                ((SpannableStringBuilder) spanned).removeSpan(imageSpan);
                            }
                        }
                        // The tag was set to this position on the calling thread. A recycled
                        // TextView will carry a newer position by now, or by the time the posted
                        // text runs, so the parsed result is dropped instead of overwriting the
                        // newer item's text.
                        Object obj = contentTv.getTag();
                        if (obj != null && obj instanceof Integer) {
                            int _pos = (int) obj;
                            if (_pos == tempPosition) {
                                // Only the UI thread may touch the TextView, so the parsed text is
                                // posted through the activity.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Integer.valueOf(tempPosition).equals(contentTv.getTag())) {
                                            contentTv.setText(spanned);
                                        }

                                    }
                                });

                            }
                        }
                    }
                }.start();
            }
        }
        // Runs on the caller's thread right after the worker starts, so the view shows the
        // placeholder text (or empty text) until a matching parsed result is posted.
        contentTv.setText(tempStr);
    }

    /**
     * Milliseconds of the last click that isFastClick accepted. It is shared by every caller in
     * the process, so rapid taps on different views count against each other.
     */
    private static long lastClickTime;

    /**
     * Rejected clicks do not move lastClickTime, so the 200 ms window runs from the last accepted
     * click. Example: calls at 1000, 1150 and 1250 ms return false, true, false, since 1250 - 1000
     * is not below 200. synchronized keeps the read and the update together across threads.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 200L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public static String getUserName() {
        // Lookup order is nickname, then user name, then the value saved under
        // KEY_LOGIN_USER_NAME. With no current user the result is "" and preferences are not read.
        String uname = "";
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            try {
                if (currentUser.getUserInfo() != null) {
                    String userName = currentUser.getUserInfo().getUserName();
                    String nickName = currentUser.getUserInfo().getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        if (!TextUtils.isEmpty(userName)) {
                            uname = userName;
                        }
                    } else {
                        uname = nickName;
                    }
                }
            } catch (AccountException e) {

            }
            // Also reached after an AccountException, so a failed profile read still falls back to
            // the stored login name.
            if (TextUtils.isEmpty(uname)) {
                uname = new SharedPreferencesUtil(AppContextUtils.getContext()).getString("KEY_LOGIN_USER_NAME");
            }
        }
        return uname;
    }

    public static String getUserIconUrl() {

        // Stays "" when there is no current user, no user info, or getUserInfo throws
        // AccountException.
        String userIconUrl = "";
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            try {
                if (currentUser.getUserInfo() != null) {
                    userIconUrl = UCManager.getInstance().getAvatarWithUid(currentUser.getUserInfo().getUid(), "", 0);
                }
            } catch (AccountException e) {
            }
        }
        return userIconUrl;
    }


    /**
     * Ignores both arguments and always returns "".
     */
    public static String getDictBg(Context context, String content) {
        return "";
    }

    /**
     * Cuts out the path that starts at ${ref_path} and ends at the first ".png" after it, dropping
     * whatever surrounds it. Example: "<img src='${ref_path}/a/b.png' />" gives
     * "${ref_path}/a/b.png". The marker is kept, so callers still substitute the real path. A
     * marker with no later ".png" makes indexOf return -1, and substring throws.
     */
    public static String getRealURLByRefPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("${ref_path}")) {
                int imageStart = url.indexOf("${ref_path}");
                int imageEnd = url.indexOf(".png", imageStart);
                url = url.substring(imageStart, imageEnd) + ".png";
            }
        }

        return url;
    }

    /***
     * 保存为图片
     */
    public static String saveToImage(Context context, String fileName, Bitmap bitmap) {

        String imgPath = "";
        try {
            // Output goes to external storage when it is mounted, else to app files. The path is
            // returned once the image is written; any failure returns "".
            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                File root = Environment.getExternalStorageDirectory();
                // fileName gets ".png" appended and the file lands directly in the storage root;
                // an existing file of that name is overwritten.
                File file = new File(root, fileName + ".png");
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                // Set only after the stream closes without error, so an exception during the write
                // leaves the result "".
                imgPath = file.getPath();

            } else {

                String rootPath = context.getFilesDir().getAbsolutePath();
                File rootFile = new File(rootPath);
                File file = new File(rootFile, fileName + ".png");
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                imgPath = file.getPath();
            }

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } catch (Exception e) {

        }

        return imgPath;
    }

    /**
     * Removes only the first "[<img ... >]" block, from its "[<img" through the first ">]" after
     * it. Example: "a[<img src=x>]b[<img y>]" gives "ab[<img y>]". Without a closing ">]" the text
     * is returned unchanged.
     */
    public static String filterImg(String content) {
        int start = content.indexOf("[<img");
        if (start >= 0) {
            int end = content.indexOf(">]", start);
            if (end > 0) {
                String replaceStr = content.substring(0, start);
                // end + 2 skips the two characters of ">]".
                content = replaceStr + content.substring(end + 2, content.length());
            }
        }

        return content;
    }

    /**
     * 获取排序后的第一个拼音
     *
     * @param list
     * @return
     */
    public static String getPinyinSort(List<Spells> list) {
        // The field collected depends on the configured dictionary: titles for CLASSICAL_CHINESE,
        // spells for every other id. The list must not be empty, because get(0) throws on an empty
        // list.
        List<String> sortList = new ArrayList<String>();
        for (Spells spells : list) {
            if (DictionarySource.CLASSICAL_CHINESE.getDictId() == ConfigProperty.getDictId()) {
                sortList.add(spells.getTitle());
            } else {
                sortList.add(spells.getSpell());
            }

        }
        // Natural String order compares UTF-16 code units, so the smallest string by that order is
        // returned, not by any pinyin collation.
        Collections.sort(sortList);
        return sortList.get(0);
    }

    public static String getInitial(List<Spells> list) {
        // Same field choice as getPinyinSort but without sorting: it returns the first entry in
        // the list's own order. An empty list throws.
        List<String> sortList = new ArrayList<String>();
        for (Spells spells : list) {
            if (DictionarySource.CLASSICAL_CHINESE.getDictId() == ConfigProperty.getDictId()) {
                sortList.add(spells.getTitle());
            } else {
                sortList.add(spells.getSpell());
            }
        }
        return sortList.get(0);
    }

    /**
     * 是否有图片地址
     *
     * @param text
     * @return
     */
    public static boolean hasImageUrl(String text) {
        // True when the text holds the ${ref_path} image marker that knowledgeItemBind resolves;
        // null text throws.
        return text.contains("${ref_path}");
    }

    /**
     * 是否有上标
     *
     * @param text
     * @return
     */
    public static boolean hasHtmlSup(String text) {
        // Matches only the exact lowercase "<sup>"; a tag with attributes such as "<sup class=x>"
        // is not counted.
        return text.contains("<sup>");
    }

    /**
     * 是否存在换行符
     *
     * @param text
     * @return
     */
    public static boolean hasNewLineFlag(String text) {
        // Only the CR LF pair counts; a lone LF returns false, and so does null or empty text.
        return (!TextUtils.isEmpty(text) && text.contains("\r\n"));
    }

    public static boolean isLongPressed(
            long lastDownTime,
            long thisEventTime,
            long longPressTime) {
        // The threshold is inclusive. Example: lastDownTime 1000, thisEventTime 1500 and
        // longPressTime 500 give an interval of 500, which counts as a long press.
        long intervalTime = thisEventTime - lastDownTime;
        if (intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }


    /**
     * 为a标签内容着色
     */
    public static String generarteColorContent(Context context, String htmlContent) {
        String replacedContent = htmlContent;
        // Input without "<a" comes back unchanged. Otherwise every "<a" is preceded by a font tag
        // in the selected color and every "</a>" is followed by a closing font tag, so
        // Html.fromHtml renders each link in that color.
        if (!TextUtils.isEmpty(htmlContent) && htmlContent.contains("<a")) {
            String aTagStrart = "<a";
            String aTagEnd = "</a>";
            int color = context.getResources().getColor(R.color.dict_common_selected_color);
            // The color becomes six hex digits with no alpha, matching the #RRGGBB form the font
            // tag is given.
            String col = toHexEncoding(color);
            replacedContent = replacedContent.
                    replace(aTagStrart, "<font color=\"#" + col + "\">"
                            + aTagStrart)
                    .replace(aTagEnd, aTagEnd + "</font>");
        }

        return replacedContent;
    }

    //将 a 标签替换为 tag_ 标签以屏蔽
    public static String removeATag(String con) {

        // Null, empty or link-free input is returned as is. tag_ is not a tag Html.fromHtml
        // handles, so no link span is produced for the renamed anchors.
        return (!TextUtils.isEmpty(con) && con.contains("<a")) ?
                con.replace("<a", "<tag_").replace("</a>", "</tag_>") : con;
    }


    /**
     * 颜色int转成字符串
     *
     * @param color
     * @return
     */
    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        // Each channel is written as lowercase hex and padded to two digits; alpha is dropped.
        // Example: 0xFF0A80FF gives red "a" padded to "0a", green "80" and blue "ff", so "0a80ff".
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append(R);
        sb.append(G);
        sb.append(B);
        return sb.toString();
    }

    /**
     * 是否包含html标签
     *
     * @return
     */
    public static boolean checkHtml(String str) {
        // True when any "<" is later followed by ">" with no ">" between them; "<>" counts, while
        // "a < b" alone does not.
        Pattern pattern = Pattern.compile("<([^>]*)>");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 将中文标点符号替换成英文
     *
     * @param text
     * @return
     */
    public static String replacePunctuation(String text) {
        // Maps the full-width comma, question mark, exclamation mark and parentheses, and both
        // curly double quotes, to ASCII. Other punctuation, such as the full-width full stop, is
        // left as it is. Null text throws.
        text = text.replace('，', ',')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '"')
                .replace('”', '"');
        return text;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        // Converts full-width to half-width by code point: U+3000 (12288) becomes an ASCII space,
        // and U+FF01 to U+FF5E (65281 to 65374) shift down by 65248 onto ASCII 33 to 126. Example:
        // full-width '１' is 65297, and 65297 - 65248 = 49, the digit '1'.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Both bounds are exclusive, so 65280 and 65375 themselves are left alone.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);

    }

    /**
     * 获取设备的id
     *
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = "";
        // Returns "" without READ_PHONE_STATE; the telephony call is made only after this check
        // passes.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            szImei = TelephonyMgr.getDeviceId();
        }

        return szImei;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static long getUserId() {
        // 0 means no user. It is returned when there is no current user, no user object, or any
        // exception during the lookup.
        long userId = 0l;
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getUser() != null) {
                userId = currentUser.getUser().getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }


    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {

        // Read from the application context on each call, in pixels, so the value follows the
        // current configuration.
        DisplayMetrics dm = AppContextUtils.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {

        DisplayMetrics dm = AppContextUtils.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取手机ip
     *
     * @return
     */
    public static String getPhoneIpAddress() {
        // Fallback returned when no address qualifies or the enumeration throws.
        String ipAddress = "127.0.0.1";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Takes the first non-loopback IPv4 address in interface enumeration order;
                    // IPv6 addresses are skipped, so on a device with several interfaces the
                    // result depends on that order.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return TextUtils.isEmpty(inetAddress.getHostAddress()
                                .toString()) ? "127.0.0.1" : inetAddress
                                .getHostAddress().toString();

                    }
                }
            }
        } catch (Exception ex) {

        }
        return ipAddress;
    }


    /**
     * 替换检索词-------首页
     *
     * @param displayList
     */
    public static List<IndexDisplayBean> replaceIndexDisplayTitle(List<IndexDisplayBean> displayList) {
        // Null comes back as null. Otherwise each bean's title is rewritten in place and the same
        // list object is returned.
        if (displayList == null) {
            displayList = null;
        } else {
            /**
             * 声明各个字段
             */
            String pinyinTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_pinyin);
            String bsTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_bs);
            String pageInfoTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_pageinfo);
            String bihuaTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_bihua);
            String suffixTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_suffix);
            // Branches are tried in order and the first match wins. The pinyin and bs strings may
            // appear anywhere in the title; the pageinfo and bihua strings must be the whole
            // title. The new title is the matched string plus the suffix string, so a title that
            // contains the pinyin string loses any other text it had.
            for (int i = 0; i < displayList.size(); i++) {
                String title = displayList.get(i).getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains(pinyinTemp)) {
                        displayList.get(i).setTitle(pinyinTemp + suffixTemp);
                    } else if (title.contains(bsTemp)) {
                        displayList.get(i).setTitle(bsTemp + suffixTemp);
                    } else if (title.equals(pageInfoTemp)) {
                        displayList.get(i).setTitle(pageInfoTemp + suffixTemp);
                    } else if (title.equals(bihuaTemp)) {
                        displayList.get(i).setTitle(bihuaTemp + suffixTemp);
                    }
                }
            }
        }
        return displayList;
    }


    /**
     * 获取检索词
     *
     * @param indexTitle
     * @return
     */
    public static String getIndexDisplayTitle(String indexTitle) {
        // Null or empty input gives ""; a title that no branch maps is returned unchanged.
        String result = indexTitle;
        if (TextUtils.isEmpty(indexTitle)) {
            result = "";
        } else {
            /**
             * 声明各个字段
             */
            String pinyinTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_pinyin);
            String bihuaTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_bihua);
            String bsTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_bs);
            String suffixTemp = AppContextUtils.getContext().getString(R.string.dict_search_item_suffix);
            String retrievalTemp = AppContextUtils.getContext().getString(R.string.dict_retrieval);

            // The student-dictionary check runs first; when it is true, the other dictionary
            // branches are not consulted even if a title matches them.
            if (isStudentDictionary()) {
                if (indexTitle.equals(pinyinTemp) || indexTitle.equals(bsTemp)) {
                    return indexTitle + suffixTemp;
                }
            } else if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
                String frequentXuci = AppContextUtils.getContext().getString(R.string.dict_frequent_xuci);
                if (indexTitle.equals(pinyinTemp) || indexTitle.equals(bihuaTemp)) {
                    return indexTitle + suffixTemp;
                } else if (indexTitle.equals(frequentXuci)) {
                    return AppContextUtils.getContext().getString(R.string.dict_frequent_chinese_xuci);
                }
            } else if (ConfigProperty.getDictId() == DictionarySource.WORD_MISTAKE.getDictId()) {
                String basicMenu = AppContextUtils.getContext().getString(R.string.dict_pop_item_basic_menu);
                String catalogMenu = AppContextUtils.getContext().getString(R.string.dict_pop_item_catalog_menu);
                String wordCatalogMenu = AppContextUtils.getContext().getString(R.string.dict_pop_word_mistake_catalog_menu);
                String basicMistake = AppContextUtils.getContext().getString(R.string.dict_pop_word_mistake_basic_menu);
                if (indexTitle.equals(basicMenu)) {
                    return basicMistake;
                } else if (indexTitle.equals(catalogMenu)) {
                    return wordCatalogMenu;
                }

            } else if (ConfigProperty.getDictId() == DictionarySource.OLYMPICS.getDictId()) {
                String konwledge = AppContextUtils.getContext().getString(R.string.dict_olympics_general_knowledge);
                String olympicsSummer = AppContextUtils.getContext().getString(R.string.dict_olympics_summer_events);
                String paralympicsSummer = AppContextUtils.getContext().getString(R.string.dict_paralympics_summer_events);
                if (konwledge.equals(indexTitle)) {
                    return AppContextUtils.getContext().getString(R.string.dict_home_index_mulu1);
                } else if (olympicsSummer.equals(indexTitle)) {
                    return AppContextUtils.getContext().getString(R.string.dict_home_index_mulu2);
                } else if (paralympicsSummer.equals(indexTitle)) {
                    return AppContextUtils.getContext().getString(R.string.dict_home_index_mulu3);
                }
            } else if (ConfigProperty.getDictId() == DictionarySource.IDIOMS.getDictId() ||
                    ConfigProperty.getDictId() == DictionarySource.MODERN_CHINESE.getDictId() ||
                    ConfigProperty.getDictId() == DictionarySource.CHINESE_IDIOMS.getDictId()) {
                // These dictionaries append dict_retrieval instead of the suffix. Example: in
                // IDIOMS, a title equal to the pinyin string comes back followed by the
                // dict_retrieval string.
                if (indexTitle.equals(pinyinTemp) || indexTitle.equals(bihuaTemp)) {
                    return indexTitle + retrievalTemp;
                }
            }
        }
        return result;
    }

    /**
     * 高亮
     *
     * @param spannable
     * @return
     */
    public static SpannableStringBuilder generateBackGround(Spanned spannable) {

        // Null input returns null.
        SpannableStringBuilder spannBuilder = null;
        if (spannable == null) {

        } else {
            String content = spannable.toString();
            spannBuilder = new SpannableStringBuilder(spannable);
            // The builder copies all spans of the input; the marker handling below runs only when
            // both markers are present.
            if (spannable != null &&
                    content.contains(WordUtils.HTML_BG_COLOR_START) &&
                    content.contains(WordUtils.HTML_BG_COLOR_END)) {
                //以下解决--分段设置背景色
                spannBuilder.setSpan(spannable, 0, content.indexOf(WordUtils.HTML_BG_COLOR_START), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A grey background covers from the start marker through the end of the end
                // marker, measured on the unmodified text.
                BackgroundColorSpan backgroundColorSpan1 = new BackgroundColorSpan(Color.parseColor("#999999"));
                spannBuilder.setSpan(backgroundColorSpan1,
                        content.indexOf(WordUtils.HTML_BG_COLOR_START),
                        content.indexOf(WordUtils.HTML_BG_COLOR_END) + WordUtils.HTML_BG_COLOR_END.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannBuilder.setSpan(spannable, content.indexOf(WordUtils.HTML_BG_COLOR_END), content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The end marker is deleted before the start marker. When the start marker comes
                // first, its precomputed offsets stay valid after the later text shrinks, and the
                // builder shifts existing spans around each deleted range.
                spannBuilder = spannBuilder.replace(content.indexOf(WordUtils.HTML_BG_COLOR_END),
                        content.indexOf(WordUtils.HTML_BG_COLOR_END) + WordUtils.HTML_BG_COLOR_END.length(),
                        "")
                        .replace(content.indexOf(WordUtils.HTML_BG_COLOR_START),
                                content.indexOf(WordUtils.HTML_BG_COLOR_START) + WordUtils.HTML_BG_COLOR_START.length(),
                                "");
            }
        }
        return spannBuilder;
    }


    /**
     * 显示输入法
     *
     * @param context
     */
    public
    static void showSoftInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // this call shows the keyboard only if it is currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the window token of a window the view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 强制隐藏输入法
     */
    public static void hideSoftInputMethodForced(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Within one call, the keyboard is first shown with SHOW_FORCED and then hidden through
        // the view's window token.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


    /**
     * 是否有录音权限
     *
     * @param context
     * @return
     */
    public static boolean isHasPermission(Context context) {
        // android 6.0 以下直接支持 android 6.0 以上需要判断权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions start at API 23 (M); earlier versions grant permissions at
            // install time, so true is returned without a check.
            return true;
        }
        // PermissionChecker also reports app-op denials, so only PERMISSION_GRANTED is accepted.
        int isResult = PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (isResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否有调起相机权限
     *
     * @param context
     * @return
     */
    public static boolean isHasOCRPermission(Context context) {
        // android 6.0 以下直接支持 android 6.0 以上需要判断权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Same version rule as isHasPermission: below M the camera is reported as allowed
            // without a check.
            return true;
        }
        int isResult = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (isResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 下载文字语音
     */
    public static String downloadTextAudio(String textContent, Context context) {

        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // Superscript blocks are removed together with their content first, because the
            // generic tag strip after this would leave the superscript text behind.
            String newText = textContent.replaceAll("<sup[^>]*?>.*?</sup>", "");
            // Every remaining tag is then removed, along with square brackets, periods, asterisks,
            // parentheses, &nbsp;, and line-break and tab characters. Example: "<b>字</b>(zì)."
            // becomes "字zì".
            newText = newText.replaceAll("<([^>]*)>", "").replaceAll("[\\[\\]]", "")
                    .replace("<b>", "").replace("</b>", "")
                    .replace("<br/>", "").replace(".", "")
                    .replace("&nbsp;", "").replace("*", "")
                    .replace("\n", "").replace("\t", "")
                    .replace("\r", "").replace("(", "")
                    .replace(")", "");

            // The cleaned text is URL-encoded as UTF-8 into the text query parameter of the
            // configured server's /convert endpoint.
            String url = ConfigProperty.getServerUrl() + "/convert?text=" + URLEncoder.encode(newText, "UTF-8");
            final URL addressUrl = new URL(url);
            urlConn = (HttpURLConnection) addressUrl.openConnection();
            // Connect and read timeouts of 5 s each; a timeout throws into the catch below, which
            // returns "".
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(5000);
            urlConn.setUseCaches(true);
            urlConn.setRequestMethod("GET");
            urlConn.setRequestProperty("Content-Type", "application/json");
            urlConn.addRequestProperty("Connection", "Keep-Alive");

            urlConn.connect();
            int renponseCode = urlConn.getResponseCode();
            // Only HTTP 200 writes a file; any other status falls through and returns "".
            if (renponseCode == HttpURLConnection.HTTP_OK) {
                inputStream = urlConn.getInputStream();
                String dir = null;
                // Same storage choice as saveToImage: external storage when mounted, else app
                // files, under NDDictCache/audio.
                boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isHasSDCard) {
                    dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NDDictCache/audio/";
                } else {
                    dir = context.getFilesDir().getAbsolutePath() + "/NDDictCache/audio/";
                }
                File fileDir = new File(dir);
                if (!fileDir.exists()) {
                    if (!fileDir.mkdirs()) {
                        return "";
                    }
                }
                // The file name is fixed, so each download overwrites the previous one, and any
                // path returned earlier now holds the newest audio.
                String fileName = "text_audio.mp3";
                File file = new File(dir, fileName);
                fileOutputStream = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int length = 0;
                // Copies the response body in 1 KB chunks until read returns -1 at end of stream.
                while ((length = inputStream.read(b)) != -1) {
                    fileOutputStream.write(b, 0, length);
                }
                fileOutputStream.flush();
                // Returning here still runs the finally block, which closes both streams.
                return file.getAbsolutePath();
            }
            urlConn.disconnect();
        } catch (Exception e) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Any failure, including a bad encoding, bad URL or I/O error, returns "".
            return "";
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 删除html标签文字
     */
    public static String delHTMLTag(String htmlStr) {
        // Removes every tag without checking tag names, then trims surrounding whitespace.
        // Example: " <b>字</b> " gives "字". Entities such as &nbsp; are left as text.
        String regEx_html = "<[^>]+>";

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");
        return htmlStr.trim();
    }

    public static String getSupTagContent(String word) {
        // Greedy (.)* runs from the first "<sup>" to the last "</sup>" on the line. Example:
        // "a<sup>1</sup>b<sup>2</sup>" gives "<sup>1</sup>b<sup>2</sup>". The input must contain a
        // match: without one, group() throws IllegalStateException.
        String regxp = "<sup>(.)*</sup>";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(word);
        matcher.find();
        word = matcher.group();
        return word;
    }

    public static String delSupTag(String word) {
        // Uses the same greedy span as getSupTagContent, so text between two superscripts is
        // removed too; matching ignores case. Input without a match is returned unchanged.
        String regEx_b = "<sup>(.)*</sup>";
        Pattern p_html = Pattern.compile(regEx_b, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(word);
        word = m_html.replaceAll("");
        return word;
    }

    public static String getBoldTagContent(String word) {
        // [^</b>] is a character class, so the run after "<b>" stops at the first '<', '/', 'b' or
        // '>', and the result includes the opening "<b>". Example: "<b>字</b>" gives "<b>字".
        // Without "<b>", group() throws.
        String regxp = "<b>([^</b>]*)";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(word);
        matcher.find();
        word = matcher.group();
        return word;
    }

    public static List removeDuplicateWithOrder(List list) {
        // Keeps the first occurrence of each element in its original order, using equals and
        // hashCode. A new list is returned and the input is left unmodified. Example: [a, b, a, c]
        // gives [a, b, c].
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    private static final String REGEX_HTML = "<[^>]+>";

    /**
     * 判断是否是MIUI v8系统
     */
    public static boolean isLargeMIUIv8() {
        // 0 means unknown. It is kept when the property is missing or empty, does not start with
        // "V", or is not an integer after the "V".
        int ver = 0;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; invoke
            // is given the class as receiver, which a static method ignores.
            final Class<?> clz = Class.forName("android.os.SystemProperties");
            final Method mtd = clz.getDeclaredMethod("get", String.class);
            String val = (String) mtd.invoke(clz, "ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(val) && val.startsWith("V")) {
                // Example: "V10" gives 10 and true; "V7" gives false; "V9.5" throws
                // NumberFormatException, which is caught, giving false.
                ver = Integer.valueOf(val.substring(1, val.length()));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        boolean isIt = ver >= 8;
        if (isIt) Log.d("CommonUtils", "isLargeMIUIv8: true");
        return isIt;
    }

    /**
     * 是否为miui
     */
    public static boolean isMIUI() {
        // Exact, case-sensitive comparison of Build.MANUFACTURER with the literal.
        return Build.MANUFACTURER.equals("Xiaomi");
    }

    /**
     * 剔除前面的 —
     */
    public static String removeBeforePZHContent(String string) {


        // Returns the text after the first dash, skipping one char because the dash is one char.
        // Example: "甲—乙" gives "乙". Null, empty or dash-free text comes back unchanged.
        return !TextUtils.isEmpty(string) && string.contains(CommonUtils.Pozhehao) ?
                string.substring(string.indexOf(CommonUtils.Pozhehao) + 1, string.length()) : string;

    }


    public static String generateGlideDrawableUrl(String text, Integer drwableId) {
        text = "<img src= glide_drawable://" + drwableId + " />" + text;
        return text;

    }

    public static int getGlideDrawableId(String resourceDra) {


        if (resourceDra.contains(GLIDE_DRAWABLE_START_TAG)) {
            try {
                int start = resourceDra.indexOf(GLIDE_DRAWABLE_START_TAG) + GLIDE_DRAWABLE_START_TAG.length();
                int end = resourceDra.length();
                String substring = resourceDra.substring(start, end);
                return Integer.valueOf(substring);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 是否是学生词典
     */
    public static boolean isStudentDictionary() {
        // True for NEW_PUPIL_DICTIONARY, NEW_STUDENT_DICTIONARY and
        // CHINESE_CHARACTERS_SOURCE_DICTIONARY; getIndexDisplayTitle checks this before its
        // per-dictionary branches.
        return DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()
                == ConfigProperty.getDictId()||
                DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                        == ConfigProperty.getDictId()||
                DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()
                        == ConfigProperty.getDictId();
    }

    /**
     * 索引帖item颜色
     */
    public static int indexItemColor(String string) {

        // Returns -1 when the marker tag or its closing tag is missing. Otherwise the result is
        // the index of the first "</font>" after the tag minus the tag's 25-character length.
        // Example: the tag, then "abc", then "</font>" puts "</font>" at 28, and 28 - 25 = 3, the
        // wrapped text's length when the tag starts the string.
        int position = -1;
        String TAG_COLOR;
        String ITEM_COLOR = "item_color";
        if (!TextUtils.isEmpty(string) && string.contains("<font color=\"item_color\">")) {
            TAG_COLOR = "<font color=\"" + ITEM_COLOR + "\">";
            int start = string.indexOf(TAG_COLOR);
            int end = string.indexOf("</font>", start);

            if (end != -1) {
                position = end - TAG_COLOR.length();
            }
        }
        return position;
    }

    /**
     * 索引帖item字体
     */
    public static int indexItemFont(String string) {

        // Same computation as indexItemColor, using the 30-character face tag. Example: the tag,
        // then "字", then "</font>" puts "</font>" at 31, giving 1. A face named Hzxy-shusongfont2
        // does not match, since the tag must close right after the name.
        int position = -1;
        String TAG_COLOR;
        String ITEM_COLOR = "Hzxy-shusongfont";
        if (!TextUtils.isEmpty(string) && string.contains("<font face=\"" + ITEM_COLOR + "\">")) {
            TAG_COLOR = "<font face=\"" + ITEM_COLOR + "\">";
            int start = string.indexOf(TAG_COLOR);
            int end = string.indexOf("</font>", start);

            if (end != -1) {
                position = end - TAG_COLOR.length();
            }
        }
        return position;
    }

    /**
     * 收起状态栏
     */
    public static void collapseStatusBar(Context context) {
        try {

            // The service and both method names are reached by reflection: collapse on API 16 and
            // below, collapsePanels on later versions. Any failure is printed and ignored, leaving
            // the status bar as it was.
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分割词列表
     */
    public static String spiltListStrs(List<String> list) {
        // Joins the items with the ideographic comma, then trims the trailing one. Example: ["甲",
        // "乙"] gives "甲、乙".
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
            sb.append("、");
        }
        String content = sb.toString();
        // An empty list yields an empty builder, which is returned as "" before the trim would go
        // negative.
        if (content.isEmpty()) {
            return content;
        }
        return content.substring(0, content.length() - "、".length());
    }

    /**
     * 读取raw文本
     */
    public static String readRawTxt(Context context, int id) {
        // try-with-resources closes the raw stream that the readers wrap; the content is decoded
        // as UTF-8.
        try (InputStream is = context.getResources().openRawResource(id)) {
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer("");
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                // readLine drops line terminators and nothing is added back, so all lines are
                // joined without separators.
                buffer.append(str);
            }
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException, this fixed error message is returned in place of file content, rather
        // than "".
        return "读取错误，请检查文件名";
    }

    public static SpannableString replaceFont(String s, String regex) {
        // Matches are collected from the raw HTML, then the text is rendered with Html.fromHtml
        // and scanned character by character. A character gets a typeface span when it equals a
        // match with its tags stripped, so only matches that reduce to one character apply. Every
        // position holding that character is styled, not only the matched one. Matches that
        // mention Hzxy-shusongfont2 use the second typeface; all others use the first.
        List<String> list = new ArrayList();

        SpannableString spannable = new SpannableString(s);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(spannable);

        // 将符合要求的字符串添加到ArrayList中
        while (m.find()) {
            list.add(m.group());
        }
        // Removing tags shifts positions relative to the raw string, which is why matching
        // afterwards goes by character value.
        Spanned spanned = Html.fromHtml(spannable.toString());
        spannable = SpannableString.valueOf(spanned);
        for (int i = 0; i < spannable.length(); i++) {
            char c = spannable.charAt(i);
            Character character = new Character(c);
            for (String str : list) {
                if (character.toString().equals(CommonUtils.delHTMLTag(str))) {
                    if (str.contains("Hzxy-shusongfont2")) {
                        spannable.setSpan(new DictTypefaceSpan(DictionaryComponent.typeFaceFzXsskForHzyl2), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannable.setSpan(new DictTypefaceSpan(DictionaryComponent.typeFaceFzXsskForHzyl), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        return spannable;
    }

    public static SpannableString replaceFont(String s, String regex, int size) {
        // Same steps as the two-argument replaceFont, plus an AbsoluteSizeSpan of the given size
        // on each styled character.
        List<String> list = new ArrayList();

        SpannableString spannable = new SpannableString(s);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(spannable);

        // 将符合要求的字符串添加到ArrayList中
        while (m.find()) {
            list.add(m.group());
        }
        Spanned spanned = Html.fromHtml(spannable.toString());
        spannable = SpannableString.valueOf(spanned);

        for (int i = 0; i < spannable.length(); i++) {
            char c = spannable.charAt(i);

            Character character = new Character(c);
            for (String str : list) {
                if (character.toString().equals(CommonUtils.delHTMLTag(str))) {
                    if (str.contains("Hzxy-shusongfont2")) {
                        spannable.setSpan(new DictTypefaceSpan(DictionaryComponent.typeFaceFzXsskForHzyl2), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannable.setSpan(new DictTypefaceSpan(DictionaryComponent.typeFaceFzXsskForHzyl), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // true makes size a dip value rather than pixels.
                    spannable.setSpan(new AbsoluteSizeSpan(size,true), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return spannable;
    }

    public static List<String> match(String source, String element, String attr) {
        List<String> result = new ArrayList<>();
        // element and attr are inserted into the pattern unescaped, so they must be plain names,
        // and the attribute must be preceded by whitespace. Group 1 is the value without
        // surrounding quotes. Example: source "<img class=a src="x.png">" with "img" and "src"
        // returns ["x.png"].
        String reg = "<" + element + "[^<>]*?\\s" + attr + "=['\"]?(.*?)['\"]?(\\s.*?)?>";
        Matcher m = Pattern.compile(reg).matcher(source);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result;

    }
}
