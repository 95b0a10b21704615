/*
 * greenDAO 3.2.2 master of the app's schema (the MUSIC table), written by hand in the layout the
 * generator gives, since no generator runs in this build.
 */
package com.project.zalvabex.storage.db.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper as the SQLite database version; raising it sends existing databases
     * through onUpgrade, where DevOpenHelper drops and recreates MUSIC and the stored rows are
     * lost.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        MusicDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MusicDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Builds MusicDao's DaoConfig into daoConfigMap; DaoSession reads that entry and would get
        // null without this call.
        registerDaoClass(MusicDao.class);
    }

    @Override
    public DaoSession newSession() {
        // In the Session scope, loading the same row twice within one session returns the same
        // Music object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is new, so no table exists yet and no IF NOT EXISTS
            // guard is needed.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing when MUSIC is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
