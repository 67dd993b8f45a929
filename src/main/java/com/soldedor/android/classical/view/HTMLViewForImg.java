/*
 * Renders text that may be HTML, turning img tags into drawables that Glide fills in later and
 * sizes against the current text size. setContentText and getTextWithImage share one pipeline.
 * First, CRLF becomes br tags and CommonUtils adds colour processing. Next, Html.fromHtml runs
 * with MyImageGetter, and adjustImageSpan centres the images on the font. MyImageGetter returns an
 * empty LevelListDrawable at once; when the bitmap arrives it becomes level 1, gets bounds from
 * mMode, and the text is set again. setImgWrapMode and setOfflineRefPath affect only images
 * resolved or loaded after they are called.
 */
package com.soldedor.android.classical.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.PackageUtils;
import com.soldedor.android.classical.utils.ScreenUitls;

import java.io.File;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class HTMLViewForImg extends TextView {
    /**
     * Image sizing modes for mMode: IMG_WRAP matches the text height and keeps the aspect ratio,
     * IMG_SEARCH_TRADITIONAL uses a fixed 14dp box, and any other value draws a square one text
     * size wide.
     */
    public static final int IMG_WRAP = 0;//根据字体字号自适应渲染
    public static final int IMG_SEARCH_TRADITIONAL = 1;
    public static final int IMG_OTHER = 2;//其他类型
    /**
     * Null or empty input is stored as "", so the toString calls below never see null.
     */
    private CharSequence mText;
    private Context mContext;
    /**
     * Replaces the ${ref_path} placeholder in image sources whenever offlineRefPath did not lead
     * to an existing file.
     */
    private String netRefPath = PackageUtils.CS_DOMAIN;
    private String offlineRefPath;
    /**
     * 渲染图片时的模式
     */
    private int mMode = IMG_WRAP;
    private TextWidthListerner mTextWidthListerner;

    public HTMLViewForImg(Context context) {
        super(context);
        init(context);
    }

    public HTMLViewForImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTMLViewForImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void setContentText(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            mText = "";
        } else {
            mText = content;
        }
        if (CommonUtils.checkHtml(mText.toString())) {
            // Html.fromHtml collapses plain newlines into spaces, so Windows line breaks are
            // turned into br tags first.
            String contnet = mText.toString().replace("\r\n", "<br />");
            contnet = CommonUtils.generarteColorContent(getContext(), contnet);
            // Each img tag calls MyImageGetter.getDrawable, which starts a Glide load and returns
            // a placeholder that is still empty here.
            Spanned spanned = Html.fromHtml(contnet, new MyImageGetter(), null);
            adjustImageSpan(spanned);
            adjustImageSpan(spanned);
            super.setText(spanned);
        } else {
            super.setText(mText);
        }
    }

    /**
     * The first face attribute found in font tags decides the path. For the two names below,
     * CommonUtils.replaceFont processes the tag matched by the regex and the result is set
     * directly, with no HTML image parsing. No font tag, or any other face, falls back to
     * setContentText.
     */
    public void setContent(String content) {
        List<String> matches = CommonUtils.match(content, "font", "face");
        if (matches == null || matches.isEmpty()) {
            setContentText(content);
        } else {
            String typeface = matches.get(0);
            Log.e("35hwm", "attr=" +typeface);
            if (typeface.equals("Hzxy-shusongfont")) {
                super.setText(CommonUtils.replaceFont(content, "<font face=\"Hzxy-shusongfont\".*?</font>"));
            } else if (typeface.equals("Hzxy-shusongfont2")) {
                super.setText(CommonUtils.replaceFont(content, "<font face=\"Hzxy-shusongfont2\".*?</font>"));
            } else {
                setContentText(content);
            }
        }
    }

    public void setContent(String content, int textSize) {
        List<String> matches = CommonUtils.match(content, "font", "face");
        if (matches == null || matches.isEmpty()) {
            setContentText(content);
        } else {
            String typeface = matches.get(0);
            Log.e("35hwm", "attr=" +typeface);
            if (typeface.equals("Hzxy-shusongfont")) {
                super.setText(CommonUtils.replaceFont(content, "<font face=\"Hzxy-shusongfont\".*?</font>", textSize));
            } else if (typeface.equals("Hzxy-shusongfont2")) {
                super.setText(CommonUtils.replaceFont(content, "<font face=\"Hzxy-shusongfont2\".*?</font>", textSize));
            } else {
                setContentText(content);
            }
        }
    }

    /**
     * Builds the same styled text as setContentText without showing it. Images still load through
     * MyImageGetter, whose callback sets this view's own text again rather than the returned
     * Spanned. Non-HTML input comes back as a plain SpannedString.
     */
    public Spanned getTextWithImage(CharSequence content) {
        Spanned spanned;
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (CommonUtils.checkHtml(content.toString())) {//html内容
            String contnet = content.toString().replace("\r\n", "<br />");
            contnet = CommonUtils.generarteColorContent(getContext(), contnet);
            spanned = Html.fromHtml(contnet, new MyImageGetter(), null);
            adjustImageSpan(spanned);
            adjustImageSpan(spanned);
        } else {//纯文本
            spanned = new SpannedString(content);
        }
        return spanned;
    }

    public void setImgWrapMode(int mode) {
        this.mMode = mode;
    }

    /**
     * 离线展示传入路径
     *
     * @param path
     */
    public void setOfflineRefPath(String path) {
        // Directory put in for ${ref_path}; an image uses it only if the resulting path names an
        // existing file.
        this.offlineRefPath = path;
    }


    /**
     * Adjust span style.
     *
     * @param result SpannableStringBuilder
     */
    public void adjustImageSpan(Spanned result) {
        // Only a SpannableStringBuilder can take new spans, so other Spanned types are returned
        // untouched. Each CenterAlignImageSpan shares the original drawable, so the bitmap that
        // fills it in later appears centred.
        if (result instanceof SpannableStringBuilder) {
            ImageSpan[] imagespans = result.getSpans(0, result.length(), ImageSpan.class);
            for (ImageSpan imageSpan : imagespans) {
                int spanStart = result.getSpanStart(imageSpan);
                int spanEnd = result.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(drawable, CenterAlignImageSpan.ALIGN_FONTCENTER);
                ((SpannableStringBuilder) result).setSpan(centerAlignImageSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    class MyImageGetter implements Html.ImageGetter {

        public MyImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable drawable = new LevelListDrawable();
            // The offline path is kept only when the substituted file exists; otherwise the
            // network substitution below replaces the placeholder.
            if (!TextUtils.isEmpty(offlineRefPath)) {
                String sOfflinesource = source.replace("${ref_path}", offlineRefPath);
                if (new File(sOfflinesource).exists()) {
                    source = sOfflinesource;
                }
            }
            source = source.replace("${ref_path}", netRefPath);//网络路径
            BitmapTypeRequest bitmapTypeRequest;
            // A positive id from CommonUtils.getGlideDrawableId loads that resource; zero or
            // negative loads the string itself.
            if (source.contains("glide_drawable://")) {
                int id = CommonUtils.getGlideDrawableId(source);
                if (id > 0) {
                    bitmapTypeRequest = Glide.with(mContext).load(id).asBitmap();
                } else {
                    bitmapTypeRequest = Glide.with(mContext).load(source).asBitmap();
                }
            } else {
                bitmapTypeRequest = Glide.with(mContext).load(source).asBitmap();
            }

            // Glide is asked for a bitmap sized to the text size both ways; this callback runs
            // after fromHtml has returned.
            bitmapTypeRequest.into(new SimpleTarget<Bitmap>((int) getTextSize(), (int) getTextSize()) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        BitmapDrawable bp = new BitmapDrawable(mContext.getResources(), resource);
                        drawable.addLevel(1, 1, bp);
                        int textSize = (int) getTextSize();
                        if (mMode == IMG_WRAP) {
                            float tempW = resource.getWidth();
                            float tempH = resource.getHeight();
                            float finalH = textSize;
                            // Height follows the text size and width keeps the ratio: a 200x100
                            // bitmap at text size 40 gets bounds 80x40.
                            float finalW = tempW / tempH * finalH;
                            drawable.setBounds(0, 0, (int) finalW, (int) finalH);
                        } else if (mMode == IMG_SEARCH_TRADITIONAL) {
                            drawable.setBounds(0, -3, (int) ScreenUitls.dp2px(mContext, 14), (int) ScreenUitls.dp2px(mContext, 14) - 2);
                        } else {
                            drawable.setBounds(0, 0, textSize, textSize);
                        }
                        // The level-1 entry was added just above, so selecting it makes the
                        // placeholder draw the bitmap.
                        drawable.setLevel(1);
                        //重绘
                        setText(getText());
                    }
                }
            });
            return drawable;
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTextWidthListerner != null) {
            // The width excludes compound padding; the listener fires only when one sample
            // character is wider than that.
            int maxWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int textWidth = (int) getPaint().measureText("说");
            if (textWidth > maxWidth) {
                mTextWidthListerner.onTextWidthListerner();
            }
        }
    }

    public void setmTextWidthListerner(TextWidthListerner textWidthListerner) {
        this.mTextWidthListerner = textWidthListerner;
    }

    public interface TextWidthListerner {
        void onTextWidthListerner();
    }
}
