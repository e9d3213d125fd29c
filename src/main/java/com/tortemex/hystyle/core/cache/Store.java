/*
 * Key-value contract shared by the file store and the preference store; each implementation
 * defines how replace and clear behave.
 */
package com.tortemex.hystyle.core.cache;

public interface Store<T> {
    void put(String key, T obj);
    void replace(String key, T obj);
    T get(String key);
    void clear();
}
