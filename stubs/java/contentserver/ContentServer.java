// Stand-in for the dictionary's content server, which can't be had: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers the app's service calls with JSON in the
// shape of the app's entity beans, computed from each request and the data files in stubs/data
// (folder from property dict.server.data, default "stubs/data"). It keeps a record of the
// requests ("METHOD path?query") and of the feedback texts it received, for tests.
//
// Routes (GET unless marked POST; keyword/word values are Chinese text or toneless pinyin):
//   /api/search?keyword=&page=&page_size=   SearchWordResult: groups "word" (single characters)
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
//   POST /api/feedback (JSON {"content": ...}, a form field content=, or plain text) -> true
//   /card?identifier=&spell=                 HTML card of an entry
//   /convert?text=                           speech placeholder (audio/mpeg)
//   /cs/<path>.png, /cs/mp3/<identifier>.mp3, /cs/ocr/chimodel_img.model,
//   /cs/offline/<type>_<version>.zip         generated files
// "${server}" in the data becomes this server's address; "${ref_path}" is left for the app.
package contentserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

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
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "content-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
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

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Every request so far, "METHOD path?query" with path and query decoded. */
    public List<String> getRequests() {
        return Collections.unmodifiableList(new ArrayList<>(mRequests));
    }

    /** The feedback texts received so far. */
    public List<String> getFeedback() {
        return Collections.unmodifiableList(new ArrayList<>(mFeedback));
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("dict.server.port", "8765"));
        ContentServer server = start(port);
        System.out.println(server.getUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        mRequests.add(method + " " + path + (query == null ? "" : "?" + query));
        try {
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort());
            if (path.startsWith("/cs/")) {
                serveFile(ex, path.substring(4), q, base);
            } else if (path.equals("/card")) {
                String html = mAssets.card(q.get("identifier"), q.get("spell"), base);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? mAssets.notFoundPage(q.get("identifier")) : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/convert")) {
                send(ex, 200, "audio/mpeg", mAssets.speech(q.get("text")));
            } else if (path.equals("/api/feedback") && "POST".equals(method)) {
                mFeedback.add(feedbackText(readBody(ex), ex.getRequestHeaders().getFirst("Content-Type")));
                sendJson(ex, 200, mMapper.getNodeFactory().booleanNode(true), base);
            } else if (path.equals("/api/offlinepkg/update") && "POST".equals(method)) {
                byte[] body = readBody(ex);
                JsonNode sent = body.length == 0 ? mMapper.createArrayNode() : mMapper.readTree(body);
                sendJson(ex, 200, mAssets.offlinePackages(sent, base), base);
            } else if (path.startsWith("/api/")) {
                JsonNode reply = api(path.substring(5), q, base);
                if (reply == null) {
                    sendJson(ex, 404, error("no route " + path), base);
                } else {
                    sendJson(ex, 200, reply, base);
                }
            } else {
                sendJson(ex, 404, error("no route " + path), base);
            }
        } catch (RuntimeException | IOException e) {
            sendJson(ex, 500, error(String.valueOf(e)), "");
        }
    }

    private JsonNode api(String route, Map<String, String> q, String base) throws IOException {
        String keyword = q.containsKey("keyword") ? q.get("keyword") : q.get("word");
        switch (route) {
            case "search":
                mData.asked(keyword);
                return mData.search(keyword, intParam(q, "page", 1), intParam(q, "page_size", 20));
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

    private void serveFile(HttpExchange ex, String file, Map<String, String> q, String base) throws IOException {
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
            bytes = mAssets.offlineZip(file.substring(8, file.length() - 4), base);
            type = "application/zip";
        }
        if (bytes == null) {
            sendJson(ex, 404, error("no file " + file), base);
        } else {
            send(ex, 200, type, bytes);
        }
    }

    /** The feedback text: a JSON object's content/text field, a form field content=, or the body. */
    private String feedbackText(byte[] body, String contentType) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonNode node = mMapper.readTree(text);
            for (String key : new String[]{"content", "text", "feedback"}) {
                if (node.hasNonNull(key)) {
                    return node.get(key).asText();
                }
            }
        } else if (text.startsWith("\"")) {
            return mMapper.readTree(text).asText();
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = parseForm(text);
            if (form.containsKey("content")) {
                return form.get("content");
            }
        }
        return text;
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
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        if (!head) {
            out.write(bytes);
        }
        out.close();
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            return q.containsKey(name) ? Integer.parseInt(q.get(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
