/*
 * greenDAO 3.2.2 DAO of Music, table MUSIC, in the generator's layout (see DaoMaster).
 */
package com.project.zalvabex.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.project.zalvabex.javaBean.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MusicDao extends AbstractDao<Music, Long> {
    public static final String TABLENAME = "MUSIC";

    /**
     * Ordinals 0 to 11 follow the column order in createTable; readEntity reads column offset plus
     * ordinal and bindValues binds at ordinal plus one, so a new column must go in the same place
     * in all four and SCHEMA_VERSION must be raised.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property SongId = new Property(2, long.class, "songId", false, "SONG_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(5, String.class, "album", false, "ALBUM");
        public final static Property AlbumId = new Property(6, long.class, "albumId", false, "ALBUM_ID");
        public final static Property CoverPath = new Property(7, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property Path = new Property(9, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(11, long.class, "fileSize", false, "FILE_SIZE");
    }

    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns of primitive fields are NOT NULL while the String ones accept NULL; _id is the
        // rowid, and AUTOINCREMENT never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"SONG_ID\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"ARTIST\" TEXT," +
                "\"ALBUM\" TEXT," +
                "\"ALBUM_ID\" INTEGER NOT NULL ," +
                "\"COVER_PATH\" TEXT," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"PATH\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_SIZE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // The statement is reused between entities, so old values are cleared first; any slot left
        // unbound then binds NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and on insert SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSongId());
        bindText(stmt, 4, entity.getTitle());
        bindText(stmt, 5, entity.getArtist());
        bindText(stmt, 6, entity.getAlbum());
        stmt.bindLong(7, entity.getAlbumId());
        bindText(stmt, 8, entity.getCoverPath());
        stmt.bindLong(9, entity.getDuration());
        bindText(stmt, 10, entity.getPath());
        bindText(stmt, 11, entity.getFileName());
        stmt.bindLong(12, entity.getFileSize());
    }

    /**
     * Skips null so the slot stays NULL after clearBindings, matching the nullable TEXT columns.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        // Wraps the plain Android statement so both statement kinds share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; _id
        // comes first.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        Music entity = new Music();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // With offset 0, FILE_SIZE is column 11; with offset 12, as when twelve other columns come
        // first in a joined row, it is column 23.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSongId(cursor.getLong(offset + 2));
        // String columns go through text so that NULL stays null; the primitive getters are used
        // only on NOT NULL columns.
        entity.setTitle(text(cursor, offset + 3));
        entity.setArtist(text(cursor, offset + 4));
        entity.setAlbum(text(cursor, offset + 5));
        entity.setAlbumId(cursor.getLong(offset + 6));
        entity.setCoverPath(text(cursor, offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setPath(text(cursor, offset + 9));
        entity.setFileName(text(cursor, offset + 10));
        entity.setFileSize(cursor.getLong(offset + 11));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // The rowid SQLite returns after insert is the _id value, since _id is INTEGER PRIMARY
        // KEY; it is written back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        // Returns null for a null entity or for one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Music entity) {
        // False for a new Music until updateKeyAfterInsert sets its id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls, which find the row by _id.
        return true;
    }
}
