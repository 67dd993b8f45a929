// Stand-in for the dictionary's content server (see ContentServer): the files it serves, made from
// the data on request: placeholder images and sounds, the word card page, the character
// recognition model and the password-protected offline packages.
package contentserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Builds the bytes and pages the server returns for files and cards, from the DictData and
 * ObjectMapper it is given. Generated PNGs, the recognition model and each offline zip go through
 * cached, a concurrent map keyed by kind and name: once stored, an item is reused, and if two
 * callers race to build one, putIfAbsent makes both return the copy stored first. Building one
 * item can fill the cache with others. offlinePackages builds every zip it lists to report its
 * size. zip asks png for each picture it finds. ocrInfo builds the whole model to give its size in
 * KB. Sounds and card HTML are built anew on every call, and the card and not-found page pass data
 * text through esc before it goes into markup.
 */
final class Assets {

    /** The offline packages' password: the same literal the app hands to its unzipper. */
    static final String ZIP_PASSWORD = "<ZIP_PASSWORD>";
    /** Side of a recognition template in pixels. */
    static final int TEMPLATE = 32;

    private final DictData mData;
    private final ObjectMapper mMapper;
    private final Map<String, byte[]> mCache = new ConcurrentHashMap<>();

    Assets(DictData data, ObjectMapper mapper) {
        mData = data;
        mMapper = mapper;
    }

    /** The cached bytes of key, made once (not inside the map's lock: makers use the cache too). */
    private byte[] cached(String key, Supplier<byte[]> maker) {
        byte[] bytes = mCache.get(key);
        if (bytes == null) {
            bytes = maker.get();
            byte[] earlier = mCache.putIfAbsent(key, bytes);
            bytes = earlier == null ? bytes : earlier;
        }
        return bytes;
    }

    String newSession() {
        return UUID.randomUUID().toString();
    }

    // ---------------------------------------------------------------- images and sounds

    /** A solid-colour PNG, the colour from the path; appendix and about pictures are page-sized. */
    byte[] png(final String path) {
        return cached("png:" + path, () -> {
            boolean page = path.startsWith("appendix/") || path.startsWith("about/");
            BufferedImage image = new BufferedImage(page ? 360 : 64, page ? 480 : 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** The pronunciation of an entry: one silent MPEG frame; null for an unknown identifier. */
    byte[] mp3(String identifier) {
        return mData.byIdentifier(identifier) == null ? null : silence(1);
    }

    /** Speech for a text: one silent frame per character. */
    byte[] speech(String text) {
        return silence(Math.max(1, text == null ? 0 : text.codePointCount(0, text.length())));
    }

    /** MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono, all-zero side info (silence). */
    private static byte[] silence(int frames) {
        byte[] bytes = new byte[417 * frames];
        for (int i = 0; i < frames; i++) {
            bytes[417 * i] = (byte) 0xFF;
            bytes[417 * i + 1] = (byte) 0xFB;
            bytes[417 * i + 2] = (byte) 0x90;
            bytes[417 * i + 3] = (byte) 0xC4;
        }
        return bytes;
    }

    // ---------------------------------------------------------------- recognition model

    JsonNode ocrInfo(String base) {
        JsonNode ocr = mData.site.path("ocr");
        String size = Math.max(1, ocrModel().length / 1024) + "KB";
        return mMapper.createObjectNode().put("url", base + "/cs/ocr/chimodel_img.model")
                .put("version", ocr.path("version").asInt(1))
                .put("detail", String.format(ocr.path("detail").asText("%s"), size));
    }

    /**
     * The recognition model (the format of stubs/java/com/nd/ai/ocrlibrary/ChiOCREngine): one text
     * line per BMP character of the data (words, traditional and variant forms),
     * "<hex code point> <w> <h> <w*h grey bytes as hex>", the character drawn black on white
     * (00 = ink, ff = paper) with a CJK font of the machine or of the class path.
     */
    byte[] ocrModel() {
        return cached("ocr", () -> {
            TreeSet<Integer> codePoints = new TreeSet<>();
            for (DictData.Entry e : mData.entries) {
                StringBuilder text = new StringBuilder(e.word);
                for (String form : e.traditions) {
                    text.append(form);
                }
                for (String form : e.variants) {
                    text.append(form);
                }
                text.codePoints().filter(cp -> cp <= 0xFFFF && DictData.hasHan(new String(Character.toChars(cp))))
                        .forEach(codePoints::add);
            }
            Font font = cjkFont();
            StringBuilder model = new StringBuilder();
            for (int cp : codePoints) {
                model.append(Integer.toHexString(cp)).append(' ').append(TEMPLATE).append(' ').append(TEMPLATE).append(' ');
                for (byte b : template(cp, font)) {
                    model.append(String.format("%02x", b & 0xff));
                }
                model.append('\n');
            }
            return model.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The grey pixels of one character; without any CJK font, a block pattern unique to the code point. */
    static byte[] template(int cp, Font font) {
        BufferedImage image = new BufferedImage(TEMPLATE, TEMPLATE, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, TEMPLATE, TEMPLATE);
        g.setColor(Color.BLACK);
        if (font != null) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(font.deriveFont(Font.PLAIN, TEMPLATE * 7 / 8f));
            FontMetrics metrics = g.getFontMetrics();
            String s = new String(Character.toChars(cp));
            g.drawString(s, (TEMPLATE - metrics.stringWidth(s)) / 2,
                    (TEMPLATE - metrics.getHeight()) / 2 + metrics.getAscent());
        } else {
            Random random = new Random(cp);
            for (int cell = 0; cell < 64; cell++) {
                if (random.nextBoolean()) {
                    g.fillRect(cell % 8 * TEMPLATE / 8, cell / 8 * TEMPLATE / 8, TEMPLATE / 8, TEMPLATE / 8);
                }
            }
        }
        g.dispose();
        return ((DataBufferByte) image.getRaster().getDataBuffer()).getData().clone();
    }

    /** A font of the machine that draws Chinese, else the CJK font Robolectric's runtime carries, else null. */
    static Font cjkFont() {
        for (Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            if (font.canDisplayUpTo("之乎者也") < 0) {
                return font;
            }
        }
        try (InputStream in = Assets.class.getClassLoader().getResourceAsStream("fonts/NotoSansCJK-Regular.ttc")) {
            return in == null ? null : Font.createFont(Font.TRUETYPE_FONT, in);
        } catch (IOException | FontFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- offline packages

    /**
     * OfflinePackageEntity.OfflinepkgInfo list. With sent (a list of {type, version}) only the
     * versions newer than those sent (all of a type not sent) and only packages with any left.
     */
    JsonNode offlinePackages(JsonNode sent, String base) {
        Map<String, Integer> have = new HashMap<>();
        if (sent != null) {
            for (JsonNode item : sent) {
                have.put(item.path("type").asText(), item.path("version").asInt(0));
            }
        }
        ArrayNode list = mMapper.createArrayNode();
        for (JsonNode pkg : mData.site.path("offline")) {
            if (pkg.isNull()) { // a withdrawn entry of the data is listed as null
                list.addNull();
                continue;
            }
            String type = pkg.path("type").asText();
            ArrayNode pkgs = mMapper.createArrayNode();
            int latest = 0;
            int latestSize = 0;
            for (JsonNode v : pkg.path("versions")) {
                int version = v.asInt();
                if (sent != null && version <= have.getOrDefault(type, 0)) {
                    continue;
                }
                String name = type + "_" + version;
                int size = offlineZip(name).length;
                pkgs.addObject().put("version", version).put("url", base + "/cs/offline/" + name + ".zip").put("size", size);
                if (version >= latest) {
                    latest = version;
                    latestSize = size;
                }
            }
            if (pkgs.size() > 0 || pkg.path("versions").size() == 0) { // a package with no version yet: size 0
                ObjectNode info = list.addObject();
                info.put("type", type).put("title", pkg.path("title").asText()).put("version", latest)
                        .put("size", latestSize).set("pkgs", pkgs);
            }
        }
        return list;
    }

    /**
     * The package "<type>_<version>" as a zip with the password: info.json, hints.json and
     * image/<path> for every ${ref_path}<path> picture of the hints and learning columns.
     */
    byte[] offlineZip(final String name) {
        int cut = name.lastIndexOf('_');
        if (cut <= 0) {
            return null;
        }
        String type = name.substring(0, cut);
        JsonNode pkg = null;
        for (JsonNode p : mData.site.path("offline")) {
            for (JsonNode v : p.path("versions")) {
                if (p.path("type").asText().equals(type) && v.asText().equals(name.substring(cut + 1))) {
                    pkg = p;
                }
            }
        }
        if (pkg == null) {
            return null;
        }
        final JsonNode found = pkg;
        return cached("zip:" + name, () -> {
            try {
                return zip(found, Integer.parseInt(name.substring(cut + 1)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private byte[] zip(JsonNode pkg, int version) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        ObjectNode info = mMapper.createObjectNode().put("type", pkg.path("type").asText())
                .put("title", pkg.path("title").asText()).put("version", version);
        files.put("info.json", mMapper.writeValueAsBytes(info));
        files.put("hints.json", mMapper.writeValueAsBytes(mData.hints));
        String pictures = mMapper.writeValueAsString(mData.hints) + mData.learn("group", null, 0, Integer.MAX_VALUE)
                + mData.learn("ancient", null, 0, Integer.MAX_VALUE);
        Matcher m = Pattern.compile("\\$\\{ref_path\\}([^\"'<>\\s]+?\\.png)").matcher(pictures);
        while (m.find()) {
            files.put("image/" + m.group(1), png(m.group(1)));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, ZIP_PASSWORD.toCharArray())) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                ZipParameters parameters = new ZipParameters();
                parameters.setFileNameInZip(file.getKey());
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
                parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                zip.putNextEntry(parameters);
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- card page

    /** The card of an entry: its word, every reading (the asked one first), forms, related words. */
    String card(String identifier, String spell, String base) {
        DictData.Entry asked = identifier == null ? null : mData.byIdentifier(identifier);
        if (asked == null) {
            return null;
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(asked.word))
                .append("</title><style>body{font-family:serif;margin:16px}.word{font-size:48px;margin:0}"
                        + ".spell{color:#b33;font-size:20px}.xuci{color:#fff;background:#b33;padding:0 4px}"
                        + ".label{color:#888}</style></head><body><div class=\"card\" data-identifier=\"")
                .append(esc(asked.identifier)).append("\"><h1 class=\"word\">").append(esc(asked.word)).append("</h1>");
        List<DictData.Entry> readings = new ArrayList<>();
        readings.add(asked);
        for (DictData.Entry e : mData.entries) {
            if (e.word.equals(asked.word) && e != asked) {
                readings.add(e);
            }
        }
        for (DictData.Entry e : readings) {
            h.append("<div class=\"reading").append(e.spell.equals(spell) ? " asked" : "").append("\" data-identifier=\"")
                    .append(esc(e.identifier)).append("\"><p class=\"spell\">").append(esc(e.spell))
                    .append(" <a class=\"audio\" href=\"").append(base).append("/cs/mp3/").append(esc(e.identifier))
                    .append(".mp3\">&#9654;</a>").append(e.xuci ? " <span class=\"xuci\">虚词</span>" : "")
                    .append("</p><p class=\"explain\">")
                    .append(esc(e.explain).replace("${ref_path}", base + "/cs/image/")).append("</p></div>");
        }
        if (asked.bs != null) {
            h.append("<p class=\"meta\"><span class=\"label\">部首</span> ").append(esc(asked.bs))
                    .append(" <span class=\"label\">笔画</span> ").append(asked.strokes).append("</p>");
        }
        if (!asked.traditions.isEmpty()) {
            h.append("<p class=\"tradition\"><span class=\"label\">繁体</span> ").append(esc(String.join("、", asked.traditions))).append("</p>");
        }
        if (!asked.variants.isEmpty()) {
            h.append("<p class=\"variant\"><span class=\"label\">异体</span> ").append(esc(String.join("、", asked.variants))).append("</p>");
        }
        StringBuilder related = new StringBuilder();
        for (DictData.Entry e : mData.entries) {
            if (!e.word.equals(asked.word) && (e.word.contains(asked.word) || asked.word.contains(e.word))) {
                related.append("<li><a href=\"").append(base).append("/card?identifier=").append(esc(e.identifier))
                        .append("&amp;spell=").append(URLEncoder.encode(e.spell, StandardCharsets.UTF_8)).append("\">").append(esc(e.word)).append("</a> ")
                        .append(esc(e.spell)).append("</li>");
            }
        }
        if (related.length() > 0) {
            h.append("<ul class=\"words\">").append(related).append("</ul>");
        }
        return h.append("</div></body></html>").toString();
    }

    String notFoundPage(String identifier) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>未收录</title></head><body>"
                + "<p class=\"missing\">未收录：" + esc(String.valueOf(identifier)) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
