/*
 * Gives each session its own UserDataDao, built from a clone of the master's config so that its
 * identity scope is not shared between sessions. Registering the DAO lets the generic session
 * calls find it for UserData.
 */
package com.crush.greendao;

import com.dalvitor.common.data.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig userDataDaoConfig;
    private final UserDataDao userDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The get returns null, and clone then throws, if the map lacks UserDataDao; DaoMaster's
        // constructor puts it there.
        userDataDaoConfig = daoConfigMap.get(UserDataDao.class).clone();
        userDataDaoConfig.initIdentityScope(type);
        userDataDao = new UserDataDao(userDataDaoConfig, this);
        registerDao(UserData.class, userDataDao);
    }

    public UserDataDao getUserDataDao() {
        return userDataDao;
    }
}
