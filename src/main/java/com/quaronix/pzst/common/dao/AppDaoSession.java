/*
 * Builds a greenDAO session for the CharPo and FlowerPo entities. Each DAO's config is cloned from
 * the shared map and given its own identity scope, and a DAO is built on that config. The DAO is
 * then registered under its entity class so the session's generic entity calls can find it.
 */
package com.quaronix.pzst.common.dao;

import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.bean.po.FlowerPo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    private final DaoConfig charPoConfig;

    private final DaoConfig flowPoConfig;

    private final CharPoDao charPoDao;

    private final FlowerPoDao flowerPoDao;

    public AppDaoSession(Database db, IdentityScopeType type,
                         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                 daoConfigMap) {
        super(db);
        // The map must hold a config for each DAO class, or get() returns null and clone() throws;
        // cloning keeps this session's identity scope out of the shared template.
        charPoConfig = daoConfigMap.get(CharPoDao.class).clone();
        charPoConfig.initIdentityScope(type);

        flowPoConfig = daoConfigMap.get(FlowerPoDao.class).clone();
        flowPoConfig.initIdentityScope(type);

        charPoDao = new CharPoDao(charPoConfig, this);

        flowerPoDao = new FlowerPoDao(flowPoConfig, this);

        registerDao(CharPo.class, charPoDao);
        registerDao(FlowerPo.class, flowerPoDao);
    }

    public CharPoDao getCharPoDao() {
        return charPoDao;
    }
}
