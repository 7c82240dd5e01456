/*
 * Maps UserData to and from the USER_DATA table. Properties fixes the column order as _id,
 * PASSWORD, USER_NAME, PORTRAIT, LEVEL, SIGNATURE at ordinals 0 to 5. bindValues uses each ordinal
 * plus one as its parameter index, and the readEntity methods add each ordinal to the cursor
 * offset. An entity without an id gets its id from the row after insert.
 */
package com.crush.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvitor.common.data.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDataDao extends AbstractDao<UserData, Long> {

    public static final String TABLENAME = "USER_DATA";

    public static class Properties {
        /**
         * Only Id passes true for the primary-key flag, and its column is named _id rather than
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        /**
         * Level is a primitive int, so it maps to the NOT NULL column and is never null when read.
         */
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
        public final static Property Signature = new Property(5, String.class, "signature", false, "SIGNATURE");
    }

    public UserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PASSWORD\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"PORTRAIT\" TEXT," +
                "\"LEVEL\" INTEGER NOT NULL ," +
                "\"SIGNATURE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserData entity) {
        // A null field is skipped below, so clearing first keeps a reused statement from binding
        // the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite picks the next rowid for the
            // INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }
        // Level is bound unconditionally to match the NOT NULL column.
        stmt.bindLong(5, entity.getLevel());
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(6, signature);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key comes back as null, so a missing id is not confused with 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserData readEntity(Cursor cursor, int offset) {
        // All six reads shift by offset. For example, with offset 3 the password comes from cursor
        // column 4 and the level from column 7.
        return new UserData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, UserData entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setSignature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserData entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY is the rowid, so the new row id is written back onto
        // the entity as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserData entity) {
        // This handles a null entity, while hasKey dereferences its argument directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
