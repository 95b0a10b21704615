/*
 * greenDAO 3.2.2 session holding the app's DAOs, in the generator's layout (see DaoMaster).
 */
package com.project.zalvabex.storage.db.greendao;

import com.project.zalvabex.javaBean.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig musicDaoConfig;
    private final MusicDao musicDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each session clones the shared config so its identity scope is its own; the entry exists
        // because DaoMaster registers MusicDao.
        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        // Sets up the scope type chosen in DaoMaster.newSession on this clone only.
        musicDaoConfig.initIdentityScope(type);
        musicDao = new MusicDao(musicDaoConfig, this);
        // Keyed by the entity class, so the session's generic insert, load and delete of a Music
        // reach musicDao.
        registerDao(Music.class, musicDao);
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }
}
