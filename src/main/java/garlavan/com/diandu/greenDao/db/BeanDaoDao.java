/*
 * Maps BeanDao objects to the BEAN_DAO SQLite table for greenDAO. createTable and dropTable issue
 * the schema statements, the bindValues overloads copy an entity into an insert or update
 * statement, and the two readEntity methods rebuild an entity from a cursor row. Every one of
 * these relies on the same column order: index n in Properties is statement parameter n+1 and
 * cursor column offset+n. DATE and TYPE_INTEGER are NOT NULL and are always bound, while the seven
 * text columns are left unbound, which means NULL, when the field is null.
 */
package garlavan.com.diandu.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import garlavan.com.diandu.dao.BeanDao;

/**
 * DAO for table "BEAN_DAO".
 */
public class BeanDaoDao extends AbstractDao<BeanDao, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable statements.
     */
    public static final String TABLENAME = "BEAN_DAO";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * For example, Url has ordinal 4, so it is bound as parameter 5 and read from offset+4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property TypeInteger = new Property(2, int.class, "typeInteger", false, "TYPE_INTEGER");
        public final static Property BookIntro = new Property(3, String.class, "bookIntro", false, "BOOK_INTRO");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Purl = new Property(5, String.class, "purl", false, "PURL");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property LabelId = new Property(8, String.class, "labelId", false, "LABEL_ID");
        public final static Property Experience = new Property(9, String.class, "experience", false, "EXPERIENCE");
    }

    public BeanDaoDao(DaoConfig config) {
        super(config);
    }

    public BeanDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY without AUTOINCREMENT is SQLite's rowid. A row inserted with a
        // null id gets the next rowid, and an id can be reused after the highest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"BEAN_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"DATE\" INTEGER NOT NULL," +
                "\"TYPE_INTEGER\" INTEGER NOT NULL," +
                "\"BOOK_INTRO\" TEXT," +
                "\"URL\" TEXT," +
                "\"PURL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"TIME\" TEXT," +
                "\"LABEL_ID\" TEXT," +
                "\"EXPERIENCE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEAN_DAO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BeanDao entity) {
        // Bindings are cleared first because a reused statement would otherwise keep the previous
        // entity's value in any slot skipped below for null. Unbound parameters bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // If id is null, parameter 1 stays NULL and SQLite assigns the key. updateKeyAfterInsert
        // then copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These two are bound without a null check, matching the NOT NULL columns DATE and
        // TYPE_INTEGER.
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getTypeInteger());
        String bookIntro = entity.getBookIntro();
        if (bookIntro != null) {
            stmt.bindString(4, bookIntro);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        String purl = entity.getPurl();
        if (purl != null) {
            stmt.bindString(6, purl);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
        String labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindString(9, labelId);
        }
        String experience = entity.getExperience();
        if (experience != null) {
            stmt.bindString(10, experience);
        }
    }

    /**
     * This has the same mapping as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement. A column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BeanDao entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getTypeInteger());
        String bookIntro = entity.getBookIntro();
        if (bookIntro != null) {
            stmt.bindString(4, bookIntro);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        String purl = entity.getPurl();
        if (purl != null) {
            stmt.bindString(6, purl);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
        String labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindString(9, labelId);
        }
        String experience = entity.getExperience();
        if (experience != null) {
            stmt.bindString(10, experience);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key sits at offset+0
        // and a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BeanDao readEntity(Cursor cursor, int offset) {
        // The arguments follow the Properties order. DATE and TYPE_INTEGER are read without an
        // isNull check because the schema forbids NULL there.
        return new BeanDao(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Refreshes an existing instance in place with the same column mapping instead of allocating a
     * new one.
     */
    @Override
    public void readEntity(Cursor cursor, BeanDao entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setTypeInteger(cursor.getInt(offset + 2));
        entity.setBookIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPurl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLabelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExperience(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BeanDao entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so hasKey and later updates see the
        // stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeanDao entity) {
        // A null entity yields a null key. hasKey has no such check and throws on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BeanDao entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write values into existing instances, as readEntity(cursor,
        // entity, offset) and updateKeyAfterInsert do.
        return true;
    }
}
