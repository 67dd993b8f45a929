// Stand-in for the maker's smartcan frame SDK: a base DAO for an ORMLite entity. The entity class is
// the first type argument of the subclass's generic superclass; its DAO comes from
// OrmHandler.getOrmDatabaseHelper().registerOrmClass on first use. Query values are bound as
// arguments; a null value matches a null column (IS NULL).
package com.nd.smartcan.frame.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrmDao<T, ID> {

    private RuntimeExceptionDao<T, ID> mDao;

    public OrmDao() {
    }

    @SuppressWarnings("unchecked")
    private synchronized RuntimeExceptionDao<T, ID> dao() {
        if (mDao == null) {
            mDao = OrmHandler.getOrmDatabaseHelper().registerOrmClass(ReflectHelper.getSuperClassGenericType(getClass(), 0));
        }
        return mDao;
    }

    public List<T> queryForAll() {
        return dao().queryForAll();
    }

    /** Rows whose columns equal all the given values. */
    public List<T> query(Map<String, Object> fieldValues) {
        try {
            Where<T, ID> where = dao().queryBuilder().where();
            for (Map.Entry<String, Object> e : fieldValues.entrySet()) {
                if (e.getValue() == null) {
                    where.isNull(e.getKey());
                } else {
                    where.eq(e.getKey(), new SelectArg(e.getValue()));
                }
            }
            return where.and(fieldValues.size()).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** Rows whose column equals the value. */
    public List<T> query(String column, Object value) {
        return query(Collections.singletonMap(column, value));
    }

    /** Returns the number of rows inserted. */
    public int insert(T data) {
        return dao().create(data);
    }

    /** Returns the number of rows deleted. */
    public int delete(ID id) {
        return dao().deleteById(id);
    }
}
