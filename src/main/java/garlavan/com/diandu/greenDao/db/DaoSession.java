/*
 * Holds one BookDaoDao and one BeanDaoDao for a single session, each built from its own copy of
 * the master's config. It registers each DAO under its entity class so the session's generic
 * methods can find it. clear empties both identity caches, so later loads read from the database
 * again.
 */
package garlavan.com.diandu.greenDao.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import garlavan.com.diandu.dao.BeanDao;
import garlavan.com.diandu.dao.BookDao;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookDaoDaoConfig;
    private final DaoConfig beanDaoDaoConfig;

    private final BookDaoDao bookDaoDao;
    private final BeanDaoDao beanDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one cache through
        // the master's config. get returns null, and this line throws, if the master never
        // registered the class.
        bookDaoDaoConfig = daoConfigMap.get(BookDaoDao.class).clone();
        bookDaoDaoConfig.initIdentityScope(type);

        beanDaoDaoConfig = daoConfigMap.get(BeanDaoDao.class).clone();
        beanDaoDaoConfig.initIdentityScope(type);

        bookDaoDao = new BookDaoDao(bookDaoDaoConfig, this);
        beanDaoDao = new BeanDaoDao(beanDaoDaoConfig, this);

        registerDao(BookDao.class, bookDaoDao);
        registerDao(BeanDao.class, beanDaoDao);
    }

    public void clear() {
        bookDaoDaoConfig.clearIdentityScope();
        beanDaoDaoConfig.clearIdentityScope();
    }

    public BookDaoDao getBookDaoDao() {
        return bookDaoDao;
    }

    public BeanDaoDao getBeanDaoDao() {
        return beanDaoDao;
    }
}
