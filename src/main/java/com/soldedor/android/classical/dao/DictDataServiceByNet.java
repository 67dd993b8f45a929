/*
 * Implements the dictionary data calls as JSON-over-HTTP requests, each returning an RxJava
 * Subscription. Most public methods only choose a method, a path, query pairs and a Jackson result
 * type, then hand them to request. request wraps execute in a Callable and passes it to deliver.
 * getSearchMatchOneWord calls deliver directly so it can add collection state after parsing.
 * deliver runs the work on the io scheduler and reports onSuccess or onFail on the Android main
 * thread. execute builds the URL with buildUrl, writes an optional JSON body, checks the status
 * and reads the answer with readAll. The static helpers are package-visible and are also used by
 * DictHttpServiceByNet and DictOfflineServiceImpl.
 */
package com.soldedor.android.classical.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.dao.http.entity.AppendixEntity;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.http.entity.EmptyWordEntity;
import com.soldedor.android.classical.dao.http.entity.FuzzySearchEntity;
import com.soldedor.android.classical.dao.http.entity.OcrUrlEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.SearchWordResultIndexEntity;
import com.soldedor.android.classical.dao.model.AboutPicInfo;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.EduProducts;
import com.soldedor.android.classical.dao.model.HotWord;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;
import com.soldedor.android.classical.dao.model.SearchWordResult;
import com.soldedor.android.classical.dao.model.offlinepackage.Hint;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.datastore.bean.WordListModel;
import com.soldedor.android.classical.utils.CollectionUtil;
import com.soldedor.android.classical.utils.JsonUtil;
import com.soldedor.android.classical.utils.PackageUtils;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.module_collections.CollectActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The data service of the content server: each call is an HTTP request to
 * ConfigProperty.getServerUrl() + path with the parameters and dict_id (the configured dictionary)
 * in the query, whose JSON answer is read into the result bean.
 */
public class DictDataServiceByNet implements DictDataService {

    /**
     * HTTP method names given to setRequestMethod; they are package-visible so
     * DictHttpServiceByNet can pass them to request.
     */
    static final String GET = "GET";
    static final String POST = "POST";
    /**
     * A 10 s connect timeout and a 30 s read timeout are set on every connection in execute. A
     * timeout is thrown as an IOException, so it reaches callback.onFail like any other failure.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;

    /** The transfer is accepted for the SDK's command channel; plain HTTP does not need it. */
    public DictDataServiceByNet(CommandTransfer transfer) {
    }

    /**
     * The keyword goes into the query after dict_id; for example "山" is sent as keyword=%E5%B1%B1.
     * A null keyword is dropped by params, so the request then carries dict_id alone.
     */
    @Override
    public Subscription searchWord(String keyword, CommandCallback<SearchWordResult> callback) {
        return request(GET, "/api/search", params("keyword", keyword), null,
                type(SearchWordResult.class), callback);
    }

    @Override
    public Subscription searchWordIndex(String keyword, CommandCallback<SearchWordResultIndexEntity> callback) {
        return request(GET, "/api/search/index", params("keyword", keyword), null,
                type(SearchWordResultIndexEntity.class), callback);
    }

    @Override
    public Subscription searchRadical(String keyword, CommandCallback<SearchWordResult> callback) {
        return request(GET, "/api/search/radical", params("keyword", keyword), null,
                type(SearchWordResult.class), callback);
    }

    @Override
    public Subscription getSearchMatchOneWord(final String word, final boolean needCollect, CommandCallback<CrossSearchEntity> callback) {
        // With needCollect and a signed-in user, each reading gets its state from the collection component.
        return deliver(new Callable<CrossSearchEntity>() {
            @Override
            public CrossSearchEntity call() throws Exception {
                // This runs synchronously on the io thread, so the collection lookups below also
                // stay off the main thread. execute returns null for an empty answer, which the
                // entity != null check covers.
                CrossSearchEntity entity = execute(GET, "/api/word", params("word", word), null, type(CrossSearchEntity.class));
                // The user is read after the request finishes. When nobody is signed in, user is
                // null and every item keeps whatever collection state the JSON gave it.
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                if (needCollect && user != null && entity != null && entity.getItems() != null) {
                    for (CrossSearchEntity.ItemsBean item : entity.getItems()) {
                        // The favourite id is looked up by the signed-in user's uid and by a
                        // source id that CollectionUtil builds from the item's identifier and
                        // spell.
                        long favId = CollectActivity.getFavId(AppContextUtils.getContext(), user.getUser().getUid(),
                                CollectionUtil.generateSourceId(item.getIdentifier(), item.getSpell()));
                        // The id is stored as given, and only a positive id marks the reading as
                        // collected; zero or a negative id leaves it uncollected.
                        item.getCollectionInfo().setmFavId(favId);
                        item.getCollectionInfo().setCollected(favId > 0);
                    }
                }
                return entity;
            }
        }, callback);
    }

    @Override
    public Subscription getSearchMatchWords(String word, CommandCallback<List<DictWord>> callback) {
        // The anonymous TypeReference subclass keeps the element type DictWord, so Jackson builds
        // a List<DictWord> instead of a list of maps; the other list calls rely on the same
        // pattern.
        return request(GET, "/api/match", params("word", word), null,
                type(new TypeReference<List<DictWord>>() {
                }), callback);
    }

    @Override
    public Subscription getFuzzySearch(String keyword, long userId, CommandCallback<FuzzySearchEntity> callback) {
        // userId is boxed to a Long and is never null, so it is always sent; a uid of 0 still goes
        // out as uid=0.
        return request(GET, "/api/fuzzy", params("keyword", keyword, "uid", userId), null,
                type(FuzzySearchEntity.class), callback);
    }

    @Override
    public Subscription getHotWord(CommandCallback<List<HotWord>> callback) {
        // Null params make buildUrl append only dict_id to the path.
        return request(GET, "/api/hotwords", null, null, type(new TypeReference<List<HotWord>>() {
        }), callback);
    }

    @Override
    public Subscription getOcrUrl(CommandCallback<OcrUrlEntity> callback) {
        return request(GET, "/api/ocr", null, null, type(OcrUrlEntity.class), callback);
    }

    @Override
    public Subscription queryHint(CommandCallback<List<Hint>> callback) {
        return request(GET, "/api/hints", null, null, type(new TypeReference<List<Hint>>() {
        }), callback);
    }

    @Override
    public String getRefPath(String kind) {
        // Makes no request and returns at once; for example, kind "image" gives
        // PackageUtils.CS_DOMAIN + "image/". DictOfflineServiceImpl overrides this with a local
        // folder path.
        return PackageUtils.CS_DOMAIN + kind + "/";
    }

    @Override
    public Subscription getEduProductsInfo(CommandCallback<EduProducts> callback) {
        return request(GET, "/api/products", null, null, type(EduProducts.class), callback);
    }

    @Override
    public Subscription getLearnInfoForAncient(String param, int offset, int size, CommandCallback<LearnInfoForAncient> callback) {
        // offset and size are boxed, so they are always sent; for example offset 20 and size 10
        // add &offset=20&size=10 after param. A null param is the only pair that can be left out.
        return request(GET, "/api/learn/ancient", params("param", param, "offset", offset, "size", size), null,
                type(LearnInfoForAncient.class), callback);
    }

    @Override
    public Subscription getLearnInfoForTraditional(String param, int offset, int size, CommandCallback<LearnInfoForTraditional> callback) {
        return request(GET, "/api/learn/traditional", params("param", param, "offset", offset, "size", size), null,
                type(LearnInfoForTraditional.class), callback);
    }

    @Override
    public Subscription getLearnInfoForGroup(String param, int offset, int size, CommandCallback<LearnInfoForGroup> callback) {
        return request(GET, "/api/learn/group", params("param", param, "offset", offset, "size", size), null,
                type(LearnInfoForGroup.class), callback);
    }

    @Override
    public Subscription getAboutPicInfo(CommandCallback<AboutPicInfo> callback) {
        return request(GET, "/api/about", null, null, type(AboutPicInfo.class), callback);
    }

    @Override
    public Subscription getEmptyWords(CommandCallback<EmptyWordEntity> callback) {
        return request(GET, "/api/index/xuci", null, null, type(EmptyWordEntity.class), callback);
    }

    @Override
    public Subscription getIndexLevel(String indexType, CommandCallback<IndexLevel3Bean> callback) {
        return request(GET, "/api/index/catalog", params("type", indexType), null,
                type(IndexLevel3Bean.class), callback);
    }

    @Override
    public Subscription getWordList(String indexType, String key, CommandCallback<WordListModel> callback) {
        // Either value may be null; params then leaves that pair out of the query.
        return request(GET, "/api/index/words", params("type", indexType, "key", key), null,
                type(WordListModel.class), callback);
    }

    @Override
    public Subscription getAppendixList(CommandCallback<List<AppendixEntity>> callback) {
        return request(GET, "/api/appendix", null, null, type(new TypeReference<List<AppendixEntity>>() {
        }), callback);
    }

    @Override
    public Subscription getOfflinePackageList(CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>> callback) {
        return request(GET, "/api/offlinepkg", null, null,
                type(new TypeReference<List<OfflinePackageEntity.OfflinepkgInfo>>() {
                }), callback);
    }

    @Override
    public Subscription sendFeedback(String content, CommandCallback<Boolean> callback) {
        // The non-null body makes execute send a JSON POST, here an object with one field
        // "content". The answer is read as a Boolean, so an empty answer reaches onSuccess as null
        // rather than false.
        Map<String, Object> body = Collections.<String, Object>singletonMap("content", content);
        return request(POST, "/api/feedback", null, body, type(Boolean.class), callback);
    }

    // ------------------------------------------------------------------------------------------

    /** Query parameters from name/value pairs; null values are left out. */
    static Map<String, Object> params(Object... namesAndValues) {
        // LinkedHashMap keeps the pairs in argument order, so the query string follows the order
        // the caller wrote them.
        Map<String, Object> map = new LinkedHashMap<>();
        // The i + 1 < length test stops before an unpaired trailing name, so an odd number of
        // arguments drops the last one. A repeated name overwrites the earlier value but keeps the
        // first position.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                map.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * Both overloads use the TypeFactory of the shared JsonUtil mapper, the same mapper that later
     * reads the answer. The Class form suits plain beans; the TypeReference form keeps generic
     * element types.
     */
    static JavaType type(Class<?> clazz) {
        return JsonUtil.getMapper().getTypeFactory().constructType(clazz);
    }

    static JavaType type(TypeReference<?> reference) {
        return JsonUtil.getMapper().getTypeFactory().constructType(reference);
    }

    /**
     * The request helper: sends method + path (with the query parameters and dict_id; body, if
     * any, as JSON) on Schedulers.io(), reads the JSON answer as the given type and reports it to
     * the callback on the main thread. An HTTP status outside 2xx is a failure; an empty answer is
     * null.
     */
    static <T> Subscription request(final String method, final String path, final Map<String, Object> params,
                                    final Object body, final JavaType resultType, CommandCallback<T> callback) {
        // The Callable runs only once deliver subscribes, so no network work happens on the
        // calling thread.
        return deliver(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute(method, path, params, body, resultType);
            }
        }, callback);
    }

    /** Runs the work on Schedulers.io() and reports its result on the main thread. */
    static <T> Subscription deliver(Callable<T> work, final CommandCallback<T> callback) {
        // fromCallable turns a thrown exception into onError, and a returned value, null included,
        // into a single onNext. Each request therefore reaches its callback once, with either
        // onSuccess or onFail. subscribeOn puts the work on the io pool, and observeOn moves
        // delivery onto the main thread.
        return Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null callback is allowed: the request still runs and its result or
                        // error is dropped.
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }

                    @Override
                    public void onNext(T result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    private static <T> T execute(String method, String path, Map<String, Object> params, Object body,
                                 JavaType resultType) throws IOException {
        // A malformed server URL throws MalformedURLException, which is an IOException, so it also
        // ends in onFail.
        URL url = new URL(buildUrl(path, params));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The finally block disconnects on every path, including HTTP errors and parse failures.
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            // Output is enabled only for a non-null body; GET calls pass null and send no body at
            // all.
            if (body != null) {
                byte[] bytes = JsonUtil.getMapper().writeValueAsBytes(body);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Fixed-length streaming sends a Content-Length equal to the serialized size
                // instead of chunking the body.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            // getResponseCode sends the request and reads the status. Any code outside 200–299,
            // such as 404 or 500, throws with the method and the full URL in the message, and the
            // error body is never read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + method + " " + url);
            }
            byte[] answer = readAll(connection.getInputStream());
            // A 2xx answer with no bytes, such as a 204, returns null instead of letting Jackson
            // fail on empty input.
            if (answer.length == 0) {
                return null;
            }
            return JsonUtil.getMapper().readValue(answer, resultType);
        } finally {
            connection.disconnect();
        }
    }

    private static String buildUrl(String path, Map<String, Object> params) throws UnsupportedEncodingException {
        // dict_id always comes first and is appended without encoding. For example, path
        // "/api/search", dict id 7 and keyword "a b" give
        // <server>/api/search?dict_id=7&keyword=a+b.
        StringBuilder url = new StringBuilder(ConfigProperty.getServerUrl()).append(path)
                .append("?dict_id=").append(ConfigProperty.getDictId());
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Names and values are form-encoded as UTF-8, so spaces become + and non-ASCII
                // characters become %XX bytes. Values pass through String.valueOf first, so an int
                // 20 becomes "20" and a boolean becomes "true" or "false".
                url.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return url.toString();
    }

    /**
     * Copies the stream in 8 KB chunks until end of stream, then returns all the bytes. The
     * finally block closes the input even when a read fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
