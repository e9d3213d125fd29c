// Stand-in for LitePal's DataSupport: stores models in SQLite, one table per class (its simple
// name), one column per non-static field of a plain type, an "id" key; values go as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    /**
     * Only fields of these types get a column and are saved and read back; LitePal also stores
     * short and java.util.Date fields.
     */
    private static final Map<Class<?>, String> TYPES = new HashMap<>();
    private static final Map<Class<?>, SQLiteDatabase> tables = new HashMap<>();

    static {
        for (Class<?> c : new Class<?>[] {int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class}) {
            TYPES.put(c, "integer");
        }
        for (Class<?> c : new Class<?>[] {float.class, Float.class, double.class, Double.class}) {
            TYPES.put(c, "real");
        }
        TYPES.put(String.class, "text");
    }

    private long baseObjId;

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, new String[0], null, null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder where = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return query(modelClass, conditions, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[] {"id = ?", String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean save() {
        String table = getClass().getSimpleName();
        SQLiteDatabase db = db(getClass());
        ContentValues values = values(false);
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[] {String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, "id", values);
        if (id == -1) {
            return false;
        }
        setId(this, id);
        return true;
    }

    public boolean saveFast() {
        return save();
    }

    /** Like LitePal, writes only the fields that hold a value other than the type's default. */
    public int update(long id) {
        ContentValues values = values(true);
        if (values.size() == 0) {
            return 0;
        }
        return db(getClass()).update(getClass().getSimpleName(), values, "id = ?", new String[] {String.valueOf(id)});
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        try {
            // A model without a no-argument constructor fails here with a RuntimeException;
            // LitePal instead picks a constructor and passes it default values.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(model, read(cursor, i, field.getType()));
                    }
                }
                setId(model, cursor.getLong(cursor.getColumnIndex("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (tables.get(modelClass) != db) {
            // An existing table is left as it is, so a field added to a model later has no column
            // and inserts of that model fail; LitePal adds columns when the version in litepal.xml
            // is raised.
            StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                    .append(" (id integer primary key autoincrement");
            for (Field field : fields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(TYPES.get(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            tables.put(modelClass, db);
        }
        return db;
    }

    /** The mapped fields: not static or transient, of a plain type, not the id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && TYPES.containsKey(field.getType()) && !isId(field)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return "id".equalsIgnoreCase(field.getName()) || "_id".equalsIgnoreCase(field.getName());
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        }
        return cursor.getInt(i) != 0;
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                if (skipDefaults && (value == null || ((value instanceof Number) && ((Number) value).doubleValue() == 0))) {
                    continue;
                }
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void setId(Object model, long id) {
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = id;
        }
        try {
            for (Class<?> c = model.getClass(); c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (isId(field) && !Modifier.isStatic(field.getModifiers())
                            && (field.getType() == long.class || field.getType() == int.class)) {
                        field.setAccessible(true);
                        field.set(model, field.getType() == long.class ? (Object) id : (Object) (int) id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
