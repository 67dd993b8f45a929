package com.soldedor.android.classical.dao.db;

import com.soldedor.android.classical.dao.model.SearchRecord;

/**
 * The search-history table.
 */
public class SearchRecordDao extends DictDao<SearchRecord, Integer> {
}
