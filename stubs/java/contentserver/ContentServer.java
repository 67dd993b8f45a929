// Stand-in for the dictionary's content server, which can't be had: a small HTTP server on the
// loopback address (JDK com.sun.net.httpserver) that answers the app's service calls with JSON in
// the shape of the app's entity beans, computed from each request and the data files in stubs/data
// (folder from property dict.server.data, default "stubs/data"). It keeps a record of the
// requests ("METHOD path?query") and of the feedback texts it received, for tests.
//
// Routes (GET unless marked POST; keyword/word values are Chinese text or toneless pinyin):
//   /api/search?keyword=                     SearchWordResult: groups "word" (single characters)
//                                            and "phrase" (words), exact matches then prefixes
//   /api/search/index?keyword=               SearchWordResultIndexEntity: one index per group of
//                                            /api/search for the same keyword ("单字", "词语")
//   /api/search/radical?keyword=             SearchWordResult: one group per radical (type = the
//                                            radical), characters ordered by rest_stroke
//   /api/word?word=                          CrossSearchEntity: every reading of one character
//   /api/match?word=                         List<DictWord>: words holding the text, then the
//                                            entries found inside the text
//   /api/fuzzy?keyword=&uid=                 FuzzySearchEntity: entries sharing a character or a
//                                            pinyin syllable; type 1 character, 2 function word,
//                                            3 word
//   /api/hotwords                            List<HotWord>: at most 10, most asked first
//   /api/ocr, /api/session                   OcrUrlEntity, CsSessionEntity
//   /api/hints, /api/products, /api/about, /api/appendix
//   /api/learn/{group|ancient|traditional}?param=&offset=&size=
//   /api/index/xuci, /api/index/catalog?type=pinyin|stroke, /api/index/words?type=&key=
//   /api/offlinepkg, POST /api/offlinepkg/update (JSON list of {type, version})
//   POST /api/feedback (JSON {"content": ...}) -> true
//   /card?identifier=&spell=                 HTML card of an entry
//   /convert?text=                           speech placeholder (audio/mpeg)
//   /cs/<path>.png, /cs/mp3/<identifier>.mp3, /cs/ocr/chimodel_img.model,
//   /cs/offline/<type>_<version>.zip         generated files
// "${server}" in the data becomes this server's address; "${ref_path}" is left for the app.
package contentserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final DictData mData;
    private final Assets mAssets;
    private final ObjectMapper mMapper = new ObjectMapper();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private final List<String> mFeedback = new CopyOnWriteArrayList<>();

    private ContentServer(int port) throws IOException {
        mData = DictData.load(mMapper);
        mAssets = new Assets(mData, mMapper);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "content-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("content server: " + e.getMessage(), e);
        }
    }

    public String getUrl() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Every request so far, "METHOD path?query" with path and query decoded. */
    public List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /** The feedback texts received so far. */
    public List<String> getFeedback() {
        return new ArrayList<>(mFeedback);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(Integer.parseInt(args.length > 0 ? args[0] : "8765")).getUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        mRequests.add(method + " " + path + (query == null ? "" : "?" + query));
        try {
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/cs/")) {
                serveFile(ex, path.substring(4), base);
            } else if (path.equals("/card")) {
                String html = mAssets.card(q.get("identifier"), q.get("spell"), base);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? mAssets.notFoundPage(q.get("identifier")) : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/convert")) {
                send(ex, 200, "audio/mpeg", mAssets.speech(q.get("text")));
            } else if (path.equals("/api/feedback") && "POST".equals(method)) {
                mFeedback.add(mMapper.readTree(ex.getRequestBody().readAllBytes()).path("content").asText());
                sendJson(ex, 200, mMapper.getNodeFactory().booleanNode(true), base);
            } else if (path.equals("/api/offlinepkg/update") && "POST".equals(method)) {
                sendJson(ex, 200, mAssets.offlinePackages(mMapper.readTree(ex.getRequestBody().readAllBytes()), base), base);
            } else {
                JsonNode reply = path.startsWith("/api/") ? api(path.substring(5), q, base) : null;
                sendJson(ex, reply == null ? 404 : 200, reply == null ? error("no route " + path) : reply, base);
            }
        } catch (RuntimeException | IOException e) {
            sendJson(ex, 500, error(String.valueOf(e)), "");
        }
    }

    private JsonNode api(String route, Map<String, String> q, String base) {
        String keyword = q.containsKey("keyword") ? q.get("keyword") : q.get("word");
        switch (route) {
            case "search":
                mData.asked(keyword);
                return mData.search(keyword);
            case "search/index":
                return mData.searchIndex(keyword);
            case "search/radical":
                return mData.searchRadical(keyword);
            case "word":
                mData.asked(keyword);
                return mData.crossSearch(keyword, base);
            case "match":
                mData.asked(keyword);
                return mData.match(keyword, intParam(q, "dict_id", 0));
            case "fuzzy":
                return mData.fuzzy(keyword);
            case "hotwords":
                return mData.hotWords(10);
            case "ocr":
                return mAssets.ocrInfo(base);
            case "session":
                return mMapper.createObjectNode().put("session", mAssets.newSession());
            case "hints":
                return mData.site("hints");
            case "products":
                return mMapper.createObjectNode().set("items", mData.site("products"));
            case "about":
                return mData.site("about");
            case "appendix":
                return mData.site("appendix");
            case "learn/group":
            case "learn/ancient":
            case "learn/traditional":
                return mData.learn(route.substring(6), q.get("param"), intParam(q, "offset", 0), intParam(q, "size", 10000));
            case "index/xuci":
                return mData.functionWords();
            case "index/catalog":
                return mData.catalog(q.get("type"));
            case "index/words":
                return mData.wordList(q.get("type"), q.get("key"));
            case "offlinepkg":
                return mAssets.offlinePackages(null, base);
            default:
                return null;
        }
    }

    private void serveFile(HttpExchange ex, String file, String base) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (file.endsWith(".png")) {
            bytes = mAssets.png(file);
            type = "image/png";
        } else if (file.startsWith("mp3/") && file.endsWith(".mp3")) {
            bytes = mAssets.mp3(file.substring(4, file.length() - 4));
            type = "audio/mpeg";
        } else if (file.equals("ocr/chimodel_img.model")) {
            bytes = mAssets.ocrModel();
            type = "text/plain; charset=utf-8";
        } else if (file.startsWith("offline/") && file.endsWith(".zip")) {
            bytes = mAssets.offlineZip(file.substring(8, file.length() - 4));
            type = "application/zip";
        }
        if (bytes == null) {
            sendJson(ex, 404, error("no file " + file), base);
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private JsonNode error(String message) {
        return mMapper.createObjectNode().put("error", message);
    }

    private void sendJson(HttpExchange ex, int status, JsonNode node, String base) throws IOException {
        String json = mMapper.writeValueAsString(node).replace("${server}", base);
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        return q.containsKey(name) ? Integer.parseInt(q.get(name)) : def;
    }
}
