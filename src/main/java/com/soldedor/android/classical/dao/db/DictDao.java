/*
 * Builds an ORM table handle for the entity type given as the first generic argument and exposes
 * bulk delete through it. The constructor resolves that entity class by reflection and asks the
 * shared database helper to register it. It keeps the returned RuntimeExceptionDao, or logs an
 * error and keeps nothing if no helper exists.
 */
package com.soldedor.android.classical.dao.db;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Collection;

public class DictDao<T, ID> extends OrmDao<T, ID> {

    /**
     * Set once in the constructor; stays null when no database helper was available at that
     * moment.
     */
    private RuntimeExceptionDao<T, ID> dbTableHandler;

    public DictDao() {
        // Index 0 selects T, the first of the two type parameters, not ID.
        Class<T> entityClass = getEntityClass(0);
        OrmDatabaseHelper dbHelper = OrmHandler.getOrmDatabaseHelper();
        if (dbHelper != null) {
            dbTableHandler = dbHelper.registerOrmClass(entityClass);
        } else {
            Log.e("OrmDao", AppContextUtils.getContext().getString(R.string.dictdao_ormdao));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the row count from the ORMLite bulk delete; the runtime DAO rethrows SQL errors as
     * unchecked exceptions.
     */
    public int delete(Collection<T> datas) {
        return dbTableHandler.delete(datas);
    }

    private Class<T> getEntityClass(int index) {
        return ReflectHelper.getSuperClassGenericType(getClass(), index);
    }
}
