// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.SharedRealm), written from the calls of
// io.realm.DataStoreModuleMediator: the data of one Realm file, shared by all its Realm instances.
package io.realm.internal;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The tables and rows of one Realm file. One instance per file is held for the life of the
 * process; the rows are also written as JSON to the file on each commit and read back from it when
 * the process opens the file again.
 * <p>
 * A row is the map of a model's bean properties. Readers see the last committed rows; the thread
 * inside a write transaction sees its own changes, which reach the others (and the file) on commit
 * and are dropped on cancel. One write transaction at a time: beginTransaction waits for another
 * thread's to end.
 */
public class SharedRealm {

    private static final Map<String, SharedRealm> INSTANCES = new HashMap<String, SharedRealm>();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final File file;
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    /** Committed rows by table name; replaced as a whole on commit, never changed in place. */
    private volatile Map<String, List<Map<String, Object>>> committed = new HashMap<String, List<Map<String, Object>>>();
    /** The writing thread's rows, a copy of the committed ones made when its transaction began. */
    private Map<String, List<Map<String, Object>>> working;

    private SharedRealm(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                committed = MAPPER.readValue(file, new TypeReference<HashMap<String, List<Map<String, Object>>>>() {
                });
            } catch (IOException e) {
                throw new RealmException("Cannot read the Realm file " + file.getPath(), e);
            }
        }
    }

    /** The shared data of the Realm file at path, read from the file the first time. */
    public static synchronized SharedRealm getInstance(String path) {
        SharedRealm sharedRealm = INSTANCES.get(path);
        if (sharedRealm == null) {
            sharedRealm = new SharedRealm(new File(path));
            INSTANCES.put(path, sharedRealm);
        }
        return sharedRealm;
    }

    /** The table of that name, made when missing. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table();
            tables.put(name, table);
        }
        return table;
    }

    public void beginTransaction() {
        writeLock.lock();
        working = new HashMap<String, List<Map<String, Object>>>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : committed.entrySet()) {
            working.put(entry.getKey(), new ArrayList<Map<String, Object>>(entry.getValue()));
        }
    }

    /** Publishes the transaction's rows and writes them to the file. */
    public void commitTransaction() {
        try {
            MAPPER.writeValue(file, working);
            committed = working;
        } catch (IOException e) {
            throw new RealmException("Cannot write the Realm file " + file.getPath(), e);
        } finally {
            working = null;
            writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        working = null;
        writeLock.unlock();
    }

    /** Whether the calling thread is inside a write transaction. */
    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /**
     * The rows of a table as the calling thread sees them: changeable inside its write transaction,
     * the read-only committed rows otherwise.
     */
    public List<Map<String, Object>> getRows(String tableName) {
        if (isInTransaction()) {
            List<Map<String, Object>> rows = working.get(tableName);
            if (rows == null) {
                rows = new ArrayList<Map<String, Object>>();
                working.put(tableName, rows);
            }
            return rows;
        }
        List<Map<String, Object>> rows = committed.get(tableName);
        return rows == null ? Collections.<Map<String, Object>>emptyList() : Collections.unmodifiableList(rows);
    }
}
