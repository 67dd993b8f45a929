/*
 * Keeps a recent-search history in the local store through one SearchRecordDao. Each save first
 * deletes the records the DAO returns for the same word, then inserts a record stamped with the
 * current time, so repeating a search replaces its old entry instead of adding a second one. The
 * rule for "same word" depends on the active dictionary read from ConfigProperty. The student and
 * pupil dictionaries use word_id and spell, classical Chinese adds type, and the rest use the
 * headword character, which the Olympics dictionary narrows by item_belong. getRecentSearchRecord
 * lists the history newest first; clearDB and delRecentWord remove records.
 */
package com.soldedor.android.classical.search;

import android.text.TextUtils;

import com.soldedor.android.classical.dao.db.SearchRecordDao;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.SearchRecord;
import com.soldedor.android.classical.utils.CommonUtils;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecordDaoManager {

    /**
     * The only DAO every method here goes through; it is created with the manager, so each manager
     * instance holds its own.
     */
    private SearchRecordDao mSearchRecordDao = new SearchRecordDao();

    
    /**
     * Loads every record and sorts the list in place by createTime in milliseconds, newest first.
     * Equal times compare as 0, and Collections.sort is stable, so such records keep the order the
     * DAO gave them.
     */
    public List<SearchRecord> getRecentSearchRecord() {
        List<SearchRecord> list = mSearchRecordDao.queryForAll();

        Collections.sort(list, new Comparator<SearchRecord>() {
            @Override
            public int compare(SearchRecord lhs, SearchRecord rhs) {
                // Example: times 2000 and 1000 give -1, so the 2000 record comes first.
                return lhs.getCreateTime().getTime() > rhs.getCreateTime().getTime() ? -1 : (lhs.getCreateTime().getTime() < rhs.getCreateTime().getTime() ? 1 : 0);
            }
        });
        return list;
    }

    /**
     * The caller's object is changed (createTime) and is itself the row inserted, after older
     * matching rows are removed.
     */
    public void saveSearchWordRecordToDB(SearchRecord searchRecord) {
        // Student and pupil dictionaries match on word_id and spell together, so the same id with
        // a different spell counts as another word.
        if (ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId() ||
                ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
            Map<String, Object> map = new HashMap<>();
            map.put("word_id", searchRecord.getIdentifier());
            map.put("spell", searchRecord.getSpell());
            List<SearchRecord> list = mSearchRecordDao.query(map);
            // A null or empty result means there is nothing to replace; delete is only called with
            // a non-empty list.
            if (list != null && list.size() != 0) {
                mSearchRecordDao.delete(list);
            }
        } else if (ConfigProperty.getDictId() ==  DictionarySource.CLASSICAL_CHINESE.getDictId()) {
            Map<String, Object> map = new HashMap<>();
            map.put("word_id", searchRecord.getIdentifier());
            map.put("spell", searchRecord.getSpell());
            map.put("type", searchRecord.getType());
            List<SearchRecord> list = mSearchRecordDao.query(map);
            if (list != null && list.size() != 0) {
                mSearchRecordDao.delete(list);
            }
        } else {
            // 名称中带单引号'
            // The lookup uses the character as it is stored; the query passes it as a parameter,
            // so a ' needs no replacing.
            String word = searchRecord.getCharacter();
            // For the Olympics dictionary only records with an empty item_belong, or with the same
            // item_belong as the new record, are removed. Example: stored A/"x" and A/"" with a
            // new A/"y" removes only A/"".
            if (ConfigProperty.getDictId() ==  DictionarySource.OLYMPICS.getDictId()) {
                List<SearchRecord> list = mSearchRecordDao.query("character", word);
                if (list != null && list.size() != 0) {
                    for (SearchRecord s : list) {
                        String item_belong = s.getItem_belong();
                        if (TextUtils.isEmpty(item_belong)) {
                            mSearchRecordDao.delete(s.getId());
                        } else {
                            // item_belong is non-empty here, so equals is safe to call on it; a
                            // null item_belong on the new record matches nothing.
                            if (item_belong.equals(searchRecord.getItem_belong())) {
                                mSearchRecordDao.delete(s.getId());
                            }
                        }
                    }
                }
            } else {
                // All other dictionaries match on the headword alone, whatever its id or type.
                List<SearchRecord> list = mSearchRecordDao.query("character", word);
                if (list != null && list.size() != 0) {
                    mSearchRecordDao.delete(list);
                }
            }
        }
        // This timestamp is the value getRecentSearchRecord sorts by.
        searchRecord.setCreateTime(new Date());
        mSearchRecordDao.insert(searchRecord);
    }

    /**
     * Builds a new record from a DictWord with the same delete-then-insert rules. The id, spell,
     * type and title stand in for identifier, spell, type and character. The character-source
     * dictionary adds its own branch, keyed like the student dictionaries.
     */
    public void saveSearchWordRecordToDB(DictWord dictWord) {
        SearchRecord sr = new SearchRecord();
        if (ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId() ||
                ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
            Map<String, Object> map = new HashMap<>();
            map.put("word_id", dictWord.getId());
            map.put("spell", dictWord.getSpell());
            List<SearchRecord> list = mSearchRecordDao.query(map);
            if (list != null && list.size() != 0) {
                mSearchRecordDao.delete(list);
            }
        } else if (ConfigProperty.getDictId() ==  DictionarySource.CLASSICAL_CHINESE.getDictId()) {
            Map<String, Object> map = new HashMap<>();
            map.put("word_id", dictWord.getId());
            map.put("spell", dictWord.getSpell());
            map.put("type", dictWord.getType());
            List<SearchRecord> list = mSearchRecordDao.query(map);
            if (list != null && list.size() != 0) {
                mSearchRecordDao.delete(list);
            }
            // Type and traditional font are copied only in this branch; the other branches leave
            // them unset on the new record.
            sr.setType(dictWord.getType());
            sr.setTraditional_font(dictWord.getTraditional_font());
        } else if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            // 汉字起源词典
            Map<String, Object> map = new HashMap<>();
            // The character-source dictionary uses the same word_id and spell key as the student
            // dictionaries, but it also stores font forms.
            map.put("word_id", dictWord.getId());
            map.put("spell", dictWord.getSpell());
            List<SearchRecord> list = mSearchRecordDao.query(map);
            if (list != null && list.size() != 0) {
                mSearchRecordDao.delete(list);
            }

            // Each font list is turned into one string by CommonUtils.spiltListStrs; variant fonts
            // go into ancient_font. A null or empty list leaves its field unset.
            if (dictWord.getTraditional_fonts() != null && !dictWord.getTraditional_fonts().isEmpty()) {
                //繁体
                sr.setTraditional_font(CommonUtils.spiltListStrs(dictWord.getTraditional_fonts()));
            }

            if (dictWord.getVariant_fonts() != null && !dictWord.getVariant_fonts().isEmpty()) {
                sr.setAncient_font(CommonUtils.spiltListStrs(dictWord.getVariant_fonts()));
            }
        } else {
            // 名称中带单引号' (looked up as stored, as a query parameter)
            String word = dictWord.getTitle();
            if (ConfigProperty.getDictId() ==  DictionarySource.OLYMPICS.getDictId()) {
                List<SearchRecord> list = mSearchRecordDao.query("character", word);
                if (list != null && list.size() != 0) {
                    for (SearchRecord s : list) {
                        String item_belong = s.getItem_belong();
                        if (TextUtils.isEmpty(item_belong)) {
                            mSearchRecordDao.delete(s.getId());
                        } else {
                            if (item_belong.equals(dictWord.getItem_belong())) {
                                mSearchRecordDao.delete(s.getId());
                            }
                        }
                    }
                }
            } else {
                List<SearchRecord> list = mSearchRecordDao.query("character", word);
                if (list != null && list.size() != 0) {
                    mSearchRecordDao.delete(list);
                }
            }
        }
        // These fields are set after the branches, so every dictionary gets them. character comes
        // from the title, the same value the headword deletes above matched on.
        sr.setIdentifier(dictWord.getId());
        sr.setDictId(dictWord.getDictId());
        sr.setCharacter(dictWord.getTitle());
        sr.setSpell(dictWord.getSpell());
        sr.setExplain(dictWord.getExplain());
        sr.setItem_belong(dictWord.getItem_belong());
        sr.setCreateTime(new Date());
        mSearchRecordDao.insert(sr);

    }

    /**
     * 清除最近查字表所有数据
     */
    public void clearDB() {
        // Clears the table by fetching every row and passing the whole list to delete.
        List<SearchRecord> list = mSearchRecordDao.queryForAll();
        mSearchRecordDao.delete(list);
    }

    /**
     * 删除本地单个最近查字
     * @param searchRecord
     */
    public void delRecentWord(SearchRecord searchRecord) {
        //根据字头删除记录
        if (ConfigProperty.getDictId() ==  DictionarySource.OLYMPICS.getDictId()) {
            // Uses the same Olympics rule as the save paths: rows with no item_belong, or with a
            // matching one, are deleted.
            List<SearchRecord> list = mSearchRecordDao.query("character", searchRecord.getCharacter());
            if (list != null && list.size() != 0) {
                for (SearchRecord s : list) {
                    String item_belong = s.getItem_belong();
                    if (TextUtils.isEmpty(item_belong)) {
                        mSearchRecordDao.delete(s.getId());
                    } else {
                        if (item_belong.equals(searchRecord.getItem_belong())) {
                            mSearchRecordDao.delete(s.getId());
                        }
                    }
                }
            }
        } else {
            // Other dictionaries delete every row with this character, even in dictionaries whose
            // saves match on word_id and spell.
            List<SearchRecord> list = mSearchRecordDao.query("character", searchRecord.getCharacter());
            if (list != null && list.size() != 0) {
                mSearchRecordDao.delete(list);
            }
        }
    }
}
