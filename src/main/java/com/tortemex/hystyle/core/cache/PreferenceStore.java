/*
 * Keeps single simple values in the app's default SharedPreferences, choosing the typed call from
 * the runtime class's simple name. put writes with a blocking commit. get inspects the raw stored
 * value to learn its type and then uses the matching getter. A value of any type other than
 * String, Integer, Boolean, Float or Long still commits, but nothing is written.
 */
package com.tortemex.hystyle.core.cache;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tortemex.hystyle.GlobalConfig;

public class PreferenceStore<T> implements Store<T> {
    private SharedPreferences prefs;

    public PreferenceStore() {
        prefs = PreferenceManager.getDefaultSharedPreferences(GlobalConfig.getContext());
    }

    @Override
    public void put(String key, T obj) {
        // Null is rejected because the type dispatch below needs the object's class.
        if (obj == null) {
            throw new IllegalStateException("sharepreferManager can not put null value");
        }

        SharedPreferences.Editor editor = prefs.edit();
        // Dispatch uses the simple name; for example, Long 5L gives "Long" and goes to putLong.
        String typeName = obj.getClass().getSimpleName();// simple name;
        switch (typeName) {
            case "String":
                editor.putString(key, (String) obj);
                break;
            case "Integer":
                editor.putInt(key, (Integer) obj);
                break;
            case "Boolean":
                editor.putBoolean(key, (Boolean) obj);
                break;
            case "Float":
                editor.putFloat(key, (Float) obj);
                break;
            case "Long":
                editor.putLong(key, (Long) obj);
                break;
            default:
                break;
        }
        // commit blocks until the write is done, so a following get sees the new value.
        editor.commit();
    }

    @Override
    public void replace(String key, T obj) {
        // A put on an existing key overwrites it in place, so replace only delegates.
        put(key, obj);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(String key) {
        T obj = null;
        // getAll exposes the stored type, so get needs no type argument. A missing key returns
        // null rather than a default.
        Object object = prefs.getAll().get(key);
        if (object == null) return obj;
        // The defaults passed to the getters below are never used, because the key is already
        // known to exist.
        String typeName = object.getClass().getSimpleName();
        switch (typeName) {
            case "String":
                obj = (T) prefs.getString(key, "");
                break;
            case "Integer":
                obj = (T) (Integer) prefs.getInt(key, 0);
                break;
            case "Boolean":
                obj = (T) (Boolean) prefs.getBoolean(key, false);
                break;
            case "Float":
                obj = (T) (Float) prefs.getFloat(key, 0);
                break;
            case "Long":
                obj = (T) (Long) prefs.getLong(key, 0);
                break;
            default:
                break;
        }
        return obj;
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }
}
