/*
 * Maps one row of the search_record table through ORMLite annotations: each annotated field is a
 * column, and the database generates id on insert. The no-argument constructor lets ORMLite create
 * instances when it reads rows. Besides the entry's id and dictionary, the row stores the word,
 * spell, type, explanation and font texts, so the record holds the entry's own texts and not only
 * a reference to it.
 */
package com.soldedor.android.classical.dao.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One entry of the search history (table "search_record").
 */
@DatabaseTable(tableName = "search_record")
public class SearchRecord {

    /**
     * Filled by ORMLite on insert and has no setter, so a new record keeps 0 until it is created
     * in the table.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Stored as epoch milliseconds in a long column (DATE_LONG), so ordering rows by this column
     * orders them by time.
     */
    @DatabaseField(columnName = "create_time", dataType = DataType.DATE_LONG)
    private Date createTime;

    /** The entry's id. */
    @DatabaseField(columnName = "word_id")
    private String identifier;

    /**
     * A primitive int, so a record saved without calling setDictId stores 0.
     */
    @DatabaseField(columnName = "dict_id")
    private int dictId;

    /** The entry's word. */
    @DatabaseField(columnName = "character")
    private String character;

    @DatabaseField(columnName = "spell")
    private String spell;

    /** 2 = function word (虚词). */
    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "explain")
    private String explain;

    /** The part of the dictionary the entry belongs to, if any. */
    @DatabaseField(columnName = "item_belong")
    private String item_belong;

    @DatabaseField(columnName = "traditional_font")
    private String traditional_font;

    @DatabaseField(columnName = "ancient_font")
    private String ancient_font;

    /**
     * ORMLite uses this constructor to instantiate rows it reads, so keep it if you add other
     * constructors.
     */
    public SearchRecord() {
    }

    public int getId() {
        return id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getDictId() {
        return dictId;
    }

    public void setDictId(int dictId) {
        this.dictId = dictId;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getItem_belong() {
        return item_belong;
    }

    public void setItem_belong(String item_belong) {
        this.item_belong = item_belong;
    }

    public String getTraditional_font() {
        return traditional_font;
    }

    public void setTraditional_font(String traditional_font) {
        this.traditional_font = traditional_font;
    }

    public String getAncient_font() {
        return ancient_font;
    }

    public void setAncient_font(String ancient_font) {
        this.ancient_font = ancient_font;
    }
}
