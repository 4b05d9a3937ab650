/*
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served here): keeps plain entities in Android SQLite,
 * one table per class (created when first used) with a column per instance field.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores each non-static, non-transient, non-synthetic field, superclass fields included, as text
 * in an untyped column named after the field, beside the table's own _rowid key. It reads back
 * only String, int, long, double, float and boolean fields and their boxed forms. Unlike xUtils 2,
 * it heeds no annotations, and findAll creates a missing table and returns an empty list where
 * xUtils returns null.
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
            database.insertOrThrow(table(entity.getClass()), null, values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        WhereBuilder where = selector.getWhere();
        List<T> result = new ArrayList<T>();
        try {
            Cursor cursor = database.query(table(type), null, where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs(), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    T entity = type.newInstance();
                    for (Field field : fields(type)) {
                        int column = cursor.getColumnIndex(field.getName());
                        if (!cursor.isNull(column)) {
                            field.set(entity, convert(cursor.getString(column), field.getType()));
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            database.delete(table(entityType), whereBuilder.getClause(), whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The table's name, made if it is not there yet. */
    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_').replace('$', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (\"_rowid\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            sql.append(", \"").append(field.getName()).append('"');
        }
        database.execSQL(sql.append(')').toString());
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object convert(String text, Class<?> type) {
        if (type == String.class) return text;
        if (type == int.class || type == Integer.class) return Integer.valueOf(text);
        if (type == long.class || type == Long.class) return Long.valueOf(text);
        if (type == double.class || type == Double.class) return Double.valueOf(text);
        if (type == float.class || type == Float.class) return Float.valueOf(text);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
        throw new IllegalArgumentException("unsupported column type " + type);
    }
}
