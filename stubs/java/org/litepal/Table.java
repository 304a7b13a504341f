// Stand-in for LitePal, written for this project.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of one model class (this stand-in's own helper): named after the class, an "id" key
 * and a column for each String, number or boolean field; created when first used.
 */
public final class Table {
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();

    final String name;
    private final List<Field> columns = new ArrayList<>();

    private Table(Class<?> modelClass) {
        name = modelClass.getSimpleName().toLowerCase();
        // Create-if-not-exists leaves an existing table as it is, so a field added to a model
        // later gets no column; LitePal adds such columns when the database version is raised.
        StringBuilder sql = new StringBuilder("create table if not exists " + name
                + " (id integer primary key autoincrement");
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String type = sqlType(field.getType());
                int mod = field.getModifiers();
                if (type == null || Modifier.isStatic(mod) || Modifier.isTransient(mod)
                        || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
                sql.append(", ").append(field.getName()).append(' ').append(type);
            }
        }
        LitePal.db().execSQL(sql.append(')').toString());
    }

    /** The table of a model class, created in the open database when first asked for. */
    public static Table of(Class<?> modelClass) {
        Table table = TABLES.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    /** Forgets the tables known so far (the database was opened anew). */
    static void reset() {
        TABLES.clear();
    }

    public String name() {
        return name;
    }

    /**
     * Only String, int, long, short, boolean, float and double fields and their boxed types get a
     * column, so fields of any other type, such as Date or byte[], are silently not stored;
     * LitePal stores Date and byte[] fields as columns.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    /** The field values of a model; with skipDefaults, null, zero and false values are left out. */
    public ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(model);
                if (skipDefaults && (value == null || Boolean.FALSE.equals(value)
                        || (value instanceof Number && ((Number) value).doubleValue() == 0))) {
                    continue;
                }
                String key = field.getName();
                if (value == null) values.putNull(key);
                else if (value instanceof String) values.put(key, (String) value);
                else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
                else values.put(key, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Stores the row id in the model: LitePalSupport's baseObjId and the model's own "id" field, if any. */
    public static void assignId(Object model, long id) {
        try {
            for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean own = field.getName().equalsIgnoreCase("id") && c != LitePalSupport.class;
                    if ((own || (c == LitePalSupport.class && field.getName().equals("baseObjId")))
                            && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) field.set(model, (int) id);
                        else if (field.getType() == long.class || field.getType() == Long.class) field.set(model, id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a model from the cursor's current row (through its no-arg constructor). */
    <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = field.getType();
                if (t == String.class) field.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) field.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) field.set(model, cursor.getLong(i));
                else if (t == short.class || t == Short.class) field.set(model, cursor.getShort(i));
                else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) field.set(model, cursor.getFloat(i));
                else field.set(model, cursor.getDouble(i));
            }
            assignId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
    }
}
