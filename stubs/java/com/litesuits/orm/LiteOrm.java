// Replacement for LiteOrm written for this app: only the members the app calls.
// Stores plain entity objects in the app's SQLite file by reflection: one table per class (its
// simple name), one column per non-static, non-transient field of type String, int, long, double,
// float or boolean (boxed or not); other fields are not stored. Tables are created on first use.
// delete(T) and update(T) find the row by the field "id" when the class has one, otherwise by all
// stored values. update(Class) has no row to write and does nothing. Values go as SQL parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public synchronized long save(Object entity) {
        SQLiteDatabase db = open(entity.getClass());
        ContentValues cv = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            put(cv, f.getName(), get(f, entity));
        }
        // Always inserts: the table has no key constraint, so saving an entity whose id is already
        // stored adds a second row, where LiteOrm's save replaces the stored one. The new row id
        // is returned and is not set on the entity.
        return db.insert(entity.getClass().getSimpleName(), null, cv);
    }

    public synchronized <T> int save(Collection<T> list) {
        for (T t : list) {
            save(t);
        }
        return list.size();
    }

    public synchronized <T> ArrayList<T> query(Class<T> cla) {
        return query(new QueryBuilder<T>(cla));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> cla = qb.getQueryClass();
        List<Field> fields = fields(cla);
        ArrayList<T> list = new ArrayList<>();
        Cursor c = open(cla).query(cla.getSimpleName(), null, qb.getWhere(), qb.getWhereArgs(),
                null, null, null, qb.getLimit());
        try {
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = cla.getDeclaredConstructor();
                ctor.setAccessible(true);
                T t = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(t, read(c, i, f.getType()));
                    }
                }
                list.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized int delete(Object entity) {
        List<Object> args = new ArrayList<>();
        String where = match(entity, args);
        open(entity.getClass()).execSQL("DELETE FROM \"" + entity.getClass().getSimpleName()
                + "\" WHERE " + where, args.toArray());
        // Returns 1 however many rows matched, none included; LiteOrm returns the count deleted.
        return 1;
    }

    public synchronized <T> int delete(Class<T> cla) {
        return open(cla).delete(cla.getSimpleName(), null, null);
    }

    public synchronized <T> int delete(Collection<T> list) {
        for (T t : list) {
            delete(t);
        }
        return list.size();
    }

    public synchronized int update(Object entity) {
        if (entity instanceof Class) {
            return 0;
        }
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE \"" + entity.getClass().getSimpleName() + "\" SET ");
        for (Field f : fields(entity.getClass())) {
            sql.append(args.isEmpty() ? "\"" : ",\"").append(f.getName()).append("\"=?");
            args.add(get(f, entity));
        }
        sql.append(" WHERE ").append(match(entity, args));
        open(entity.getClass()).execSQL(sql.toString(), args.toArray());
        // Returns 1 whatever the statement changed, as delete(Object) does.
        return 1;
    }

    /** Where clause naming the entity's row: by "id" if the class has it, else by every column. */
    private String match(Object entity, List<Object> args) {
        StringBuilder where = new StringBuilder();
        for (Field f : fields(entity.getClass())) {
            if (f.getName().equals("id")) {
                args.add(get(f, entity));
                // The key is found only by the field name id; LiteOrm marks its key with the
                // @PrimaryKey annotation.
                return "\"id\" IS ?";
            }
        }
        for (Field f : fields(entity.getClass())) {
            where.append(where.length() == 0 ? "\"" : " AND \"").append(f.getName()).append("\" IS ?");
            args.add(get(f, entity));
        }
        return where.toString();
    }

    private SQLiteDatabase open(Class<?> cla) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A table is created once per instance and then keeps its columns: a field added to the
        // class later has no column, so insert returns -1 and update throws, whereas LiteOrm adds
        // the missing columns.
        if (tables.add(cla)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + cla.getSimpleName() + "\" (");
            List<Field> fields = fields(cla);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> t = fields.get(i).getType();
                String type = t == String.class ? "TEXT"
                        : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL"
                        : "INTEGER";
                sql.append(i == 0 ? "\"" : ",\"").append(fields.get(i).getName()).append("\" ").append(type);
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static List<Field> fields(Class<?> cla) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cla; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || !(t == String.class
                        || t == int.class || t == Integer.class || t == long.class || t == Long.class
                        || t == double.class || t == Double.class || t == float.class || t == Float.class
                        || t == boolean.class || t == Boolean.class)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The field's value, a boolean as 1 or 0. */
    private static Object get(Field f, Object entity) {
        try {
            Object v = f.get(entity);
            return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof String) {
            cv.put(key, (String) v);
        } else if (v instanceof Double || v instanceof Float) {
            cv.put(key, ((Number) v).doubleValue());
        } else {
            cv.put(key, ((Number) v).longValue());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getInt(i) != 0;
    }
}
