// Stand-in for the maker's smartcan frame SDK: the app's ORM database, an ORMLite
// OrmLiteSqliteOpenHelper over the file "dict_orm.db". Entity tables are created when their class is
// registered (registerOrmClass), not in onCreate.
package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "dict_orm.db";
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;

    public OrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created per entity class in registerOrmClass.
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only one version so far.
    }

    /** Creates the entity's table if it does not exist and returns its DAO. */
    public <T, ID> RuntimeExceptionDao<T, ID> registerOrmClass(Class<T> clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        } catch (SQLException e) {
            throw new RuntimeException("cannot create the table of " + clazz.getName(), e);
        }
        return getRuntimeExceptionDao(clazz);
    }
}
