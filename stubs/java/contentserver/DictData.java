// Stand-in for the dictionary's content server (see ContentServer): its data, read from the JSON
// files in stubs/data, and the searches and catalogues computed from them.
package contentserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads words.json into a list of Entry objects in file order, deriving each entry's toneless
 * syllables and joined plain pinyin from its spell, and keeps hints.json, learn.json and site.json
 * as raw trees. The search, index and learning methods scan that list linearly. They turn hits
 * into new ObjectNodes in the app's bean shapes through searchItem, crossItem, dictWord and
 * learnItem. Because Collections.sort is stable and find and byIdentifier take the first match,
 * file order settles every tie. The only field any shown method writes after construction is
 * mAsked, a concurrent count map filled by asked and read by hotWords. Offsets and sizes from
 * requests pass through slice, which clamps them to the list, so out-of-range values give a
 * shorter or empty page instead of an exception.
 */
final class DictData {

    /** One dictionary entry: a character reading or a word. */
    static final class Entry {
        String identifier;
        String word;
        String spell;
        String bs;
        String explain;
        int strokes;
        int restStroke;
        boolean xuci;
        List<String> traditions = new ArrayList<>();
        List<String> variants = new ArrayList<>();
        /** The spell without tone marks or spaces, e.g. "junzi". */
        String plain;
        /** The toneless syllables, e.g. ["jun", "zi"]. */
        List<String> syllables = new ArrayList<>();

        boolean isChar() {
            return word.codePointCount(0, word.length()) == 1;
        }

        /** 1 character, 2 function word, 3 word (the type of DictWord and the fuzzy items). */
        int typeCode() {
            return xuci ? 2 : isChar() ? 1 : 3;
        }
    }

    private final ObjectMapper mMapper;
    final List<Entry> entries = new ArrayList<>();
    final JsonNode hints;
    final JsonNode learn;
    final JsonNode site;
    private final Map<String, Integer> mAsked = new ConcurrentHashMap<>();

    private DictData(ObjectMapper mapper, File dir) throws IOException {
        mMapper = mapper;
        for (JsonNode node : mapper.readTree(new File(dir, "words.json"))) {
            Entry e = new Entry();
            e.identifier = node.path("identifier").asText();
            e.word = node.path("word").asText();
            e.spell = node.path("spell").asText();
            e.bs = node.path("bs").asText(null);
            e.explain = node.path("explain").asText("");
            e.strokes = node.path("strokes").asInt(0);
            e.restStroke = node.path("rest_stroke").asInt(0);
            e.xuci = node.path("xuci").asBoolean(false);
            for (JsonNode t : node.path("tradition_fonts")) {
                e.traditions.add(t.asText());
            }
            for (JsonNode v : node.path("variant_fonts")) {
                e.variants.add(v.asText());
            }
            for (String syllable : e.spell.trim().split("\\s+")) {
                e.syllables.add(toneless(syllable));
            }
            e.plain = String.join("", e.syllables);
            entries.add(e);
        }
        hints = mapper.readTree(new File(dir, "hints.json"));
        learn = mapper.readTree(new File(dir, "learn.json"));
        site = mapper.readTree(new File(dir, "site.json"));
    }

    /** The data in the folder of property dict.server.data (default stubs/data of the working dir). */
    static DictData load(ObjectMapper mapper) throws IOException {
        return new DictData(mapper, new File(System.getProperty("dict.server.data", "stubs/data")));
    }

    // ---------------------------------------------------------------- text helpers

    /** Lower case, tone marks removed, ü as v: "lǜ" -> "lv", "zhī" -> "zhi". */
    static String toneless(String s) {
        String n = Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return n.replace("u\u0308", "v").replaceAll("\\p{M}", "");
    }

    /** 1-4 from the tone mark of a syllable, 5 for the neutral tone. */
    static int tone(String syllable) {
        String n = Normalizer.normalize(syllable, Normalizer.Form.NFD);
        return n.indexOf('\u0304') >= 0 ? 1 : n.indexOf('\u0301') >= 0 ? 2 : n.indexOf('\u030C') >= 0 ? 3
                : n.indexOf('\u0300') >= 0 ? 4 : 5;
    }

    static boolean hasHan(String s) {
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    static List<String> codePoints(String s) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            list.add(new String(Character.toChars(cp)));
            i += Character.charCount(cp);
        }
        return list;
    }

    /** The upper-case first letter of an entry's pinyin, "#" without one. */
    static String letter(Entry e) {
        return e == null || e.plain.isEmpty() ? "#" : e.plain.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** The first entry of the word, characters before words. */
    Entry find(String word) {
        for (Entry e : entries) {
            if (e.word.equals(word)) {
                return e;
            }
        }
        return null;
    }

    Entry byIdentifier(String identifier) {
        for (Entry e : entries) {
            if (e.identifier.equals(identifier)) {
                return e;
            }
        }
        return null;
    }

    private static <T> List<T> slice(List<T> list, int offset, int size) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return list.subList(from, Math.max(from, (int) Math.min((long) from + Math.max(size, 0), list.size())));
    }

    // ---------------------------------------------------------------- bean shapes

    /** SearchWordResult.SearchWordItem.IndicesBean.ItemsBean */
    ObjectNode searchItem(Entry e, String keyword) {
        ObjectNode n = mMapper.createObjectNode();
        n.put("identifier", e.identifier).put("word", e.word).put("spell", e.spell);
        if (e.bs != null) {
            n.put("bs", e.bs);
        }
        n.put("rest_stroke", e.restStroke).put("item_belong", e.word)
                .put("highlight", keyword != null && e.word.contains(keyword) ? keyword : "")
                .put("xuci", e.xuci).put("explain", e.explain);
        addForms(n, e, "tradition_fonts");
        return n;
    }

    /** CrossSearchEntity.ItemsBean (and the entries of the offline package). */
    ObjectNode crossItem(Entry e, String base) {
        ObjectNode n = mMapper.createObjectNode();
        n.put("identifier", e.identifier).put("word", e.word).put("spell", e.spell).put("explain", e.explain);
        if (e.bs != null) {
            n.put("bs", e.bs);
        }
        if (e.strokes > 0) {
            n.put("num_of_stroke", String.valueOf(e.strokes));
        }
        n.put("mp3", base + "/cs/mp3/" + e.identifier + ".mp3").put("xuci", e.xuci);
        addForms(n, e, "tradition_fonts");
        return n;
    }

    /** DictWord */
    ObjectNode dictWord(Entry e, int dictId) {
        ObjectNode n = mMapper.createObjectNode();
        n.put("id", e.identifier).put("dictId", dictId).put("title", e.word).put("type", e.typeCode())
                .put("spell", e.spell).put("explain", e.explain);
        addForms(n, e, "traditional_fonts");
        n.put("item_belong", e.word);
        return n;
    }

    private void addForms(ObjectNode n, Entry e, String listKey) {
        if (!e.traditions.isEmpty()) {
            n.put("traditional_font", e.traditions.get(0));
            n.set(listKey, mMapper.valueToTree(e.traditions));
        }
        if (!e.variants.isEmpty()) {
            n.set("variant_fonts", mMapper.valueToTree(e.variants));
        }
    }

    // ---------------------------------------------------------------- search

    /** Counts a looked-up word for the hot words (only words of the dictionary). */
    void asked(String word) {
        if (word != null && find(word.trim()) != null) {
            mAsked.merge(word.trim(), 1, Integer::sum);
        }
    }

    /** Exact matches, then prefix matches (shorter first); Chinese text or toneless pinyin. */
    List<Entry> matches(String keyword) {
        List<Entry> exact = new ArrayList<>();
        List<Entry> prefix = new ArrayList<>();
        String kw = keyword == null ? "" : keyword.trim();
        boolean han = hasHan(kw);
        String pinyin = han ? "" : toneless(kw).replaceAll("[^a-z]", "");
        if (han || !pinyin.isEmpty()) {
            for (Entry e : entries) {
                String value = han ? e.word : e.plain;
                String key = han ? kw : pinyin;
                if (value.equals(key)) {
                    exact.add(e);
                } else if (value.startsWith(key)) {
                    prefix.add(e);
                }
            }
        }
        Collections.sort(prefix, Comparator.comparingInt(e -> e.word.length()));
        exact.addAll(prefix);
        return exact;
    }

    JsonNode search(String keyword) {
        List<Entry> hits = matches(keyword);
        ArrayNode data = mMapper.createArrayNode();
        for (String type : new String[]{"word", "phrase"}) {
            List<Entry> group = new ArrayList<>();
            for (Entry e : hits) {
                if (e.isChar() == type.equals("word")) {
                    group.add(e);
                }
            }
            if (!group.isEmpty()) {
                data.addObject().put("type", type).set("indices", indices(group, keyword.trim()));
            }
        }
        return mMapper.createObjectNode().set("data", data);
    }

    /** SearchWordResult.SearchWordItem.IndicesBean: the entries of one group. */
    private ObjectNode indices(List<Entry> group, String keyword) {
        ObjectNode indices = mMapper.createObjectNode().put("total", group.size());
        ArrayNode items = indices.putArray("items");
        for (Entry e : group) {
            items.add(searchItem(e, keyword));
        }
        return indices;
    }

    /** One index per group that /api/search gives for the keyword, in the same order. */
    JsonNode searchIndex(String keyword) {
        boolean chars = false;
        boolean words = false;
        for (Entry e : matches(keyword)) {
            chars |= e.isChar();
            words |= !e.isChar();
        }
        ArrayNode items = mMapper.createArrayNode();
        if (chars) {
            items.addObject().put("index", "单字");
        }
        if (words) {
            items.addObject().put("index", "词语");
        }
        return mMapper.createObjectNode().set("items", items);
    }

    /** The radicals in the keyword (or of its characters), each with its characters by rest strokes. */
    JsonNode searchRadical(String keyword) {
        Set<String> radicals = new LinkedHashSet<>();
        for (String c : codePoints(keyword == null ? "" : keyword.trim())) {
            for (Entry e : entries) {
                if (c.equals(e.bs)) {
                    radicals.add(c);
                }
            }
            Entry own = find(c);
            if (!radicals.contains(c) && own != null && own.bs != null) {
                radicals.add(own.bs);
            }
        }
        ArrayNode data = mMapper.createArrayNode();
        for (String radical : radicals) {
            List<Entry> group = new ArrayList<>();
            for (Entry e : entries) {
                if (e.isChar() && radical.equals(e.bs)) {
                    group.add(e);
                }
            }
            Collections.sort(group, Comparator.comparingInt((Entry e) -> e.restStroke).thenComparingInt(e -> e.strokes));
            data.addObject().put("type", radical).set("indices", indices(group, null));
        }
        return mMapper.createObjectNode().set("data", data);
    }

    /** Every entry (every reading) of the word; empty items when it is not in the dictionary. */
    JsonNode crossSearch(String word, String base) {
        ArrayNode items = mMapper.createArrayNode();
        String w = word == null ? "" : word.trim();
        for (Entry e : entries) {
            if (e.word.equals(w)) {
                items.add(crossItem(e, base));
            }
        }
        return mMapper.createObjectNode().set("items", items);
    }

    /**
     * The entries holding the text (the word itself, then those starting with it, then the
     * others), then the entries found inside the text, in text order, longer first.
     */
    JsonNode match(String text, int dictId) {
        final String t = text == null ? "" : text.trim();
        List<Entry> found = new ArrayList<>();
        List<Entry> inside = new ArrayList<>();
        if (!t.isEmpty()) {
            for (Entry e : entries) {
                if (e.word.contains(t)) {
                    found.add(e);
                } else if (t.contains(e.word)) {
                    inside.add(e);
                }
            }
        }
        Collections.sort(found, Comparator.comparingInt((Entry e) -> e.word.equals(t) ? 0 : e.word.startsWith(t) ? 1 : 2));
        Collections.sort(inside, Comparator.comparingInt((Entry e) -> t.indexOf(e.word)).thenComparingInt(e -> -e.word.length()));
        found.addAll(inside);
        ArrayNode list = mMapper.createArrayNode();
        for (Entry e : found) {
            list.add(dictWord(e, dictId));
        }
        return list;
    }

    /** Entries sharing a character (2 points each) or a toneless syllable (1 point) with the keyword. */
    JsonNode fuzzy(String keyword) {
        String kw = keyword == null ? "" : keyword.trim();
        Set<String> chars = new LinkedHashSet<>();
        Set<String> syllables = new LinkedHashSet<>();
        for (String c : codePoints(kw)) {
            if (hasHan(c)) {
                chars.add(c);
                for (Entry e : entries) {
                    if (e.word.equals(c)) {
                        syllables.add(e.plain);
                    }
                }
            }
        }
        for (String token : toneless(kw).split("[^a-z]+")) {
            if (!token.isEmpty()) {
                syllables.add(token);
            }
        }
        final Map<Entry, Integer> scores = new LinkedHashMap<>();
        for (Entry e : entries) {
            if (e.word.equals(kw)) {
                continue;
            }
            int score = 0;
            for (String c : codePoints(e.word)) {
                score += chars.contains(c) ? 2 : 0;
            }
            for (String s : e.syllables) {
                score += syllables.contains(s) ? 1 : 0;
            }
            if (score > 0) {
                scores.put(e, score);
            }
        }
        List<Entry> near = new ArrayList<>(scores.keySet());
        Collections.sort(near, Comparator.comparingInt((Entry e) -> -scores.get(e)));
        ArrayNode items = mMapper.createArrayNode();
        for (Entry e : slice(near, 0, 20)) {
            items.addObject().put("id", e.identifier).put("title", e.word).put("type", e.typeCode());
        }
        return mMapper.createObjectNode().set("items", items);
    }

    /** The data's hot words and the words asked here, most asked first, at most limit. */
    JsonNode hotWords(int limit) {
        List<String> words = new ArrayList<>();
        for (JsonNode w : site.path("hot_words")) {
            words.add(w.asText());
        }
        for (String w : mAsked.keySet()) {
            if (!words.contains(w)) {
                words.add(w);
            }
        }
        Collections.sort(words, Comparator.comparingInt((String w) -> -mAsked.getOrDefault(w, 0)));
        ArrayNode list = mMapper.createArrayNode();
        for (String w : slice(words, 0, limit)) {
            list.addObject().put("character", w);
        }
        return list;
    }

    /** A part of the data: hints, or products/appendix/about of site.json. */
    JsonNode site(String name) {
        return name.equals("hints") ? hints : site.path(name);
    }

    // ---------------------------------------------------------------- learning columns

    /** LearnInfoFor{Group,Ancient,Traditional}: items grouped by pinyin letter, offset/size over all items. */
    JsonNode learn(String kind, String param, int offset, int size) {
        List<ObjectNode> items = new ArrayList<>();
        if (kind.equals("group")) {
            Set<String> types = new LinkedHashSet<>();
            for (String type : (param == null ? "" : param).split(",")) {
                if (!type.trim().isEmpty()) {
                    types.add(type.trim());
                }
            }
            for (JsonNode column : learn.path("columns")) {
                if (types.isEmpty() || types.contains(column.path("type").asText())) {
                    Entry e = find(column.path("word").asText());
                    ObjectNode item = learnItem(e, column.path("word").asText());
                    item.put("type", column.path("type").asText()).put("title", column.path("title").asText())
                            .put("content", column.path("content").asText());
                    items.add(item);
                }
            }
        } else if (kind.equals("ancient")) {
            Iterator<Map.Entry<String, JsonNode>> it = learn.path("ancient").fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> form = it.next();
                Entry e = find(form.getKey());
                ObjectNode item = learnItem(e, form.getKey());
                ArrayNode content = item.putArray("content");
                int i = 0;
                for (JsonNode mode : form.getValue()) {
                    String m = mode.asText();
                    content.addObject()
                            .put("title", m.equals("IMAGE") ? "${ref_path}ancient/" + item.path("identifier").asText() + "_" + i + ".png" : form.getKey())
                            .put("type", learn.path("mode_names").path(m).asText(m)).put("mode", m);
                    i++;
                }
                items.add(item);
            }
        } else {
            Set<String> seen = new LinkedHashSet<>();
            for (Entry e : entries) {
                if (e.isChar() && !e.traditions.isEmpty() && seen.add(e.word)) {
                    items.add(learnItem(e, e.word).put("title", e.word + "、" + String.join("、", e.traditions)));
                }
            }
        }
        Collections.sort(items, Comparator.comparing((ObjectNode n) -> n.path("letter").asText()));
        ArrayNode list = mMapper.createArrayNode();
        ArrayNode group = null;
        String letter = null;
        for (ObjectNode item : slice(items, offset, size)) {
            String itemLetter = item.remove("letter").asText();
            if (!itemLetter.equals(letter)) {
                letter = itemLetter;
                group = list.addObject().put("letter", letter).putArray("items");
            }
            group.add(item);
        }
        return mMapper.createObjectNode().set("items", list);
    }

    private ObjectNode learnItem(Entry e, String word) {
        ObjectNode item = mMapper.createObjectNode();
        item.put("letter", letter(e)).put("word", word);
        if (e != null) {
            item.put("identifier", e.identifier).put("spell", e.spell);
        }
        return item;
    }

    // ---------------------------------------------------------------- indexes

    /** EmptyWordEntity: the function-word readings, in pinyin order. */
    JsonNode functionWords() {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries) {
            if (e.xuci && e.isChar()) {
                list.add(e);
            }
        }
        Collections.sort(list, Comparator.comparing((Entry e) -> e.plain).thenComparingInt(e -> tone(e.spell)));
        ArrayNode items = mMapper.createArrayNode();
        for (Entry e : list) {
            items.addObject().put("character", e.word).put("spell", e.spell).put("identifier", e.identifier);
        }
        return mMapper.createObjectNode().set("items", items);
    }

    /** IndexLevel3Bean: pinyin letters -> syllables, or stroke ranges -> stroke counts, of the characters (empty for another type). */
    JsonNode catalog(String type) {
        Map<String, Set<String>> groups = new TreeMap<>();
        if ("pinyin".equals(type)) {
            for (Entry e : entries) {
                if (e.isChar()) {
                    groups.computeIfAbsent(letter(e), k -> new TreeSet<>()).add(e.plain);
                }
            }
        } else if ("stroke".equals(type)) {
            Map<Integer, Set<Integer>> byRange = new TreeMap<>();
            for (Entry e : entries) {
                if (e.isChar() && e.strokes > 0) {
                    byRange.computeIfAbsent((e.strokes - 1) / 5, k -> new TreeSet<>()).add(e.strokes);
                }
            }
            groups = new LinkedHashMap<>();
            for (Map.Entry<Integer, Set<Integer>> range : byRange.entrySet()) {
                Set<String> counts = new LinkedHashSet<>();
                for (int n : range.getValue()) {
                    counts.add(n + "画");
                }
                groups.put((range.getKey() * 5 + 1) + "～" + (range.getKey() * 5 + 5) + "画", counts);
            }
        }
        ObjectNode bean = mMapper.createObjectNode().put("depth", 3);
        ArrayNode keys = bean.putArray("keyList");
        ArrayNode list = bean.putArray("list");
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            keys.add(group.getKey());
            List<String> children = new ArrayList<>(group.getValue());
            ObjectNode level1 = list.addObject();
            level1.set("keyList", mMapper.valueToTree(children));
            level1.set("itemList", mMapper.valueToTree(children));
        }
        return bean;
    }

    /** WordListModel: the characters of a syllable (sections by tone) or stroke count (sections by radical). */
    JsonNode wordList(String type, String key) {
        String k = key == null ? "" : key.trim();
        List<Entry> list = new ArrayList<>();
        final boolean pinyin = "pinyin".equals(type);
        String digits = k.replaceAll("[^0-9]", "");
        int strokes = digits.isEmpty() ? -1 : Integer.parseInt(digits);
        for (Entry e : entries) {
            if (e.isChar() && (pinyin ? e.plain.equals(toneless(k))
                    : e.strokes == strokes)) {
                list.add(e);
            }
        }
        final List<String> radicalOrder = new ArrayList<>();
        for (Entry e : list) {
            if (!radicalOrder.contains(e.bs)) {
                radicalOrder.add(e.bs);
            }
        }
        Collections.sort(list, pinyin ? Comparator.comparingInt((Entry e) -> tone(e.spell))
                : Comparator.comparingInt((Entry e) -> radicalOrder.indexOf(e.bs)).thenComparingInt(e -> e.restStroke));
        ArrayNode items = mMapper.createArrayNode();
        String section = null;
        for (Entry e : list) {
            String value = pinyin ? e.spell : e.bs + "部";
            if (!value.equals(section)) {
                section = value;
                items.addObject().put("key", "").put("wyw_spell", "").put("section_type", 1).put("section_value", value);
            }
            items.addObject().put("key", e.word).put("wyw_spell", e.spell).put("section_type", 0)
                    .put("section_value", value).put("identifier", e.identifier);
        }
        return mMapper.createObjectNode().set("items", items);
    }
}
