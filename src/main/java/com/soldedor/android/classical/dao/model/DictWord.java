/*
 * Describes one dictionary word as a set of mapped fields. Each field carries an InjectMap name
 * equal to its own name, including item_belong, traditional_font and the two lists of traditional
 * and variant forms. Beyond a no-argument constructor, the class has only getters and setters with
 * no checks.
 */
package com.soldedor.android.classical.dao.model;

import com.soldedor.android.classical.base.ioc.InjectMap;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DictWord {

    /**
     * Text id, kept apart from the numeric dictId below.
     */
    @InjectMap(name = "id")
    private String id;

    //词典词语id
    @InjectMap(name = "dictId")
    private int dictId;

    //词典词语
    @InjectMap(name = "title")
    private String title;

    //类型
    @InjectMap(name = "type")
    private int type;

    //拼音
    @InjectMap(name = "spell")
    private String spell;

    //解释
    @InjectMap(name = "explain")
    private String explain;

    /**
     * Single traditional form; the list form is kept separately in traditional_fonts.
     */
    @InjectMap(name = "traditional_font")
    private String traditional_font;

    /**
     * The mapped name here is traditional_fonts, while the search beans use tradition_fonts for
     * the same kind of list.
     */
    @InjectMap(name = "traditional_fonts")
    private List<String> traditional_fonts;

    @InjectMap(name = "variant_fonts")
    private List<String> variant_fonts;

    /**
     * In the search result sample, item_belong holds a phrase, such as 安享晚年, alongside word.
     */
    @InjectMap(name = "item_belong")
    private String item_belong;

    public DictWord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Primitive int, so an unmapped value reads as 0.
     */
    public int getDictId() {
        return dictId;
    }

    public void setDictId(int dictId) {
        this.dictId = dictId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getTraditional_font() {
        return traditional_font;
    }

    public void setTraditional_font(String traditional_font) {
        this.traditional_font = traditional_font;
    }

    /**
     * Returned as stored; null if never set.
     */
    public List<String> getTraditional_fonts() {
        return traditional_fonts;
    }

    public void setTraditional_fonts(List<String> traditional_fonts) {
        this.traditional_fonts = traditional_fonts;
    }

    public List<String> getVariant_fonts() {
        return variant_fonts;
    }

    public void setVariant_fonts(List<String> variant_fonts) {
        this.variant_fonts = variant_fonts;
    }

    public String getItem_belong() {
        return item_belong;
    }

    public void setItem_belong(String item_belong) {
        this.item_belong = item_belong;
    }
}
