/*
 * Maps BookDao objects to the BOOK_DAO table with three columns: _id, TYPE and URL. It follows the
 * same path as the other DAO: Properties index n is statement parameter n+1 on write and cursor
 * column offset+n on read. Unlike BEAN_DAO, every column here is nullable, and a NULL TYPE comes
 * back as a null Integer rather than 0.
 */
package garlavan.com.diandu.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import garlavan.com.diandu.dao.BookDao;

/**
 * DAO for table "BOOK_DAO".
 */
public class BookDaoDao extends AbstractDao<BookDao, Long> {

    public static final String TABLENAME = "BOOK_DAO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field name is "Type" with a capital letter, as the entity spells it. It is stored in
         * column TYPE.
         */
        public final static Property Type = new Property(1, Integer.class, "Type", false, "TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public BookDaoDao(DaoConfig config) {
        super(config);
    }

    public BookDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT, taken from @Id(autoincrement = true), makes new ids strictly increasing
        // and never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" INTEGER," +
                "\"URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_DAO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDao entity) {
        // Cleared first so a slot skipped for null binds NULL instead of a value left over from
        // the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer type = entity.getType();
        // Example: new BookDao(null, "u") leaves parameters 1 and 2 unbound and binds "u" as 3.
        // The row gets an automatic _id, a NULL TYPE and URL "u".
        if (type != null) {
            stmt.bindLong(2, type);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    /**
     * This has the same mapping as the DatabaseStatement overload above, and a change must be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDao entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookDao readEntity(Cursor cursor, int offset) {
        // The isNull check on TYPE keeps a stored NULL as null instead of getInt returning 0.
        return new BookDao(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, BookDao entity, int offset) {
        // Overwrites all three fields of an existing instance from the row that starts at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookDao entity, long rowId) {
        // Writes the assigned rowid back so the entity now has a key, and returns the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookDao entity) {
        // A null entity gives a null key, while hasKey below assumes a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BookDao entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
