package com.soldedor.android.classical.dao;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.offlinepackage.Hint;
import com.soldedor.android.classical.utils.JsonUtil;
import com.nd.dictionary.module.ConfigProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscription;

/**
 * The data service of the unzipped offline packages (DictApp.getOfflinePackageDirs()). A package
 * folder may hold:
 * <ul>
 * <li>{@code image/} — the images that "${ref_path}" points to;</li>
 * <li>{@code hints.json} — a JSON array of Hint;</li>
 * <li>{@code words.json} — a JSON array of CrossSearchEntity.ItemsBean (one reading each).</li>
 * </ul>
 * What no package holds is asked from the content server (DictDataServiceByNet).
 */
public class DictOfflineServiceImpl extends DictDataServiceByNet {

    static final String HINTS_FILE = "hints.json";
    static final String WORDS_FILE = "words.json";
    /** SearchRecord/DictWord type of a function word (虚词). */
    private static final int TYPE_XUCI = 2;

    /** The packages are found through DictApp; the context is not needed to read them. */
    public DictOfflineServiceImpl(Context context) {
        super(null);
    }

    /** The package folder "kind" (with a trailing "/") as a plain file path, or "" when absent. */
    @Override
    public String getRefPath(String kind) {
        for (File dir : packageDirs()) {
            File sub = new File(dir, kind);
            if (sub.isDirectory()) {
                return sub.getAbsolutePath() + "/";
            }
        }
        return "";
    }

    @Override
    public Subscription queryHint(CommandCallback<List<Hint>> callback) {
        final File file = findPackageFile(HINTS_FILE);
        if (file == null) {
            return super.queryHint(callback);
        }
        return DictDataServiceByNet.deliver(new Callable<List<Hint>>() {
            @Override
            public List<Hint> call() throws Exception {
                return JsonUtil.getMapper().readValue(file, new TypeReference<List<Hint>>() {
                });
            }
        }, callback);
    }

    /** The readings whose word equals the given character (an empty list when none). */
    @Override
    public Subscription getSearchMatchOneWord(final String word, boolean needCollect, CommandCallback<CrossSearchEntity> callback) {
        final File file = findPackageFile(WORDS_FILE);
        if (file == null) {
            return super.getSearchMatchOneWord(word, needCollect, callback);
        }
        return DictDataServiceByNet.deliver(new Callable<CrossSearchEntity>() {
            @Override
            public CrossSearchEntity call() throws Exception {
                List<CrossSearchEntity.ItemsBean> matches = new ArrayList<>();
                for (CrossSearchEntity.ItemsBean item : readWords(file)) {
                    if (item.getWord() != null && item.getWord().equals(word)) {
                        matches.add(item);
                    }
                }
                CrossSearchEntity entity = new CrossSearchEntity();
                entity.setItems(matches);
                return entity;
            }
        }, callback);
    }

    /**
     * The entries whose word contains the text: the exact word first, then those starting with
     * it, then the others, each group in file order.
     */
    @Override
    public Subscription getSearchMatchWords(final String word, CommandCallback<List<DictWord>> callback) {
        final File file = findPackageFile(WORDS_FILE);
        if (file == null) {
            return super.getSearchMatchWords(word, callback);
        }
        return DictDataServiceByNet.deliver(new Callable<List<DictWord>>() {
            @Override
            public List<DictWord> call() throws Exception {
                List<DictWord> exact = new ArrayList<>();
                List<DictWord> prefix = new ArrayList<>();
                List<DictWord> other = new ArrayList<>();
                if (word != null && !word.isEmpty()) {
                    for (CrossSearchEntity.ItemsBean item : readWords(file)) {
                        String title = item.getWord();
                        if (title == null || !title.contains(word)) {
                            continue;
                        }
                        DictWord dictWord = toDictWord(item);
                        if (title.equals(word)) {
                            exact.add(dictWord);
                        } else if (title.startsWith(word)) {
                            prefix.add(dictWord);
                        } else {
                            other.add(dictWord);
                        }
                    }
                }
                exact.addAll(prefix);
                exact.addAll(other);
                return exact;
            }
        }, callback);
    }

    private static List<CrossSearchEntity.ItemsBean> readWords(File file) throws IOException {
        List<CrossSearchEntity.ItemsBean> items = JsonUtil.getMapper().readValue(file,
                new TypeReference<List<CrossSearchEntity.ItemsBean>>() {
                });
        return items == null ? Collections.<CrossSearchEntity.ItemsBean>emptyList() : items;
    }

    private static DictWord toDictWord(CrossSearchEntity.ItemsBean item) {
        DictWord dictWord = new DictWord();
        dictWord.setId(item.getIdentifier());
        dictWord.setDictId(ConfigProperty.getDictId());
        dictWord.setTitle(item.getWord());
        dictWord.setSpell(item.getSpell());
        dictWord.setExplain(item.getExplain());
        dictWord.setTraditional_font(item.getTraditional_font());
        dictWord.setTraditional_fonts(item.getTradition_fonts());
        dictWord.setVariant_fonts(item.getVariant_fonts());
        dictWord.setType(item.isXuci() ? TYPE_XUCI : 0);
        return dictWord;
    }

    private static List<File> packageDirs() {
        DictApp app = DictApp.getInstance();
        return app == null ? Collections.<File>emptyList() : app.getOfflinePackageDirs();
    }

    /** The first package holding this file, or null. */
    private static File findPackageFile(String name) {
        for (File dir : packageDirs()) {
            File file = new File(dir, name);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }
}
