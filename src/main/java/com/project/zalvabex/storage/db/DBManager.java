/*
 * Keeps one shared DBManager that opens the greenDAO database and hands out its MusicDao.
 */
package com.project.zalvabex.storage.db;

import android.content.Context;

import com.project.zalvabex.storage.db.greendao.DaoMaster;
import com.project.zalvabex.storage.db.greendao.DaoSession;
import com.project.zalvabex.storage.db.greendao.MusicDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理
 */
public class DBManager {

    private static final String DB_NAME = "database";
    private MusicDao musicDao;

    /**
     * The holder class loads on the first get() call, so the instance is created then, exactly
     * once, under JVM class-init locking.
     */
    private static class SingletonHolder {
        private static DBManager instance = new DBManager();
    }

    public static DBManager get() {
        return DBManager.SingletonHolder.instance;
    }

    /**
     * Must run before getMusicDao(), which returns null until then; a second call opens a new
     * helper and replaces the dao.
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();
        musicDao = daoSession.getMusicDao();
    }

    private DBManager() {
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

}
