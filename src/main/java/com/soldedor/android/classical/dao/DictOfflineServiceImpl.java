package com.soldedor.android.classical.dao;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.dao.model.offlinepackage.Hint;
import com.soldedor.android.classical.utils.JsonUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscription;

/**
 * The data service of the unzipped offline packages (DictApp.getOfflinePackageDirs()). A package
 * folder may hold:
 * <ul>
 * <li>{@code image/} — the images that "${ref_path}" points to;</li>
 * <li>{@code hints.json} — a JSON array of Hint.</li>
 * </ul>
 * What no package holds is asked from the content server (DictDataServiceByNet).
 */
public class DictOfflineServiceImpl extends DictDataServiceByNet {

    static final String HINTS_FILE = "hints.json";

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
