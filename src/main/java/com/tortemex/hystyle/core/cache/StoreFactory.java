/*
 * Builds a Store implementation for the requested StoreType.
 */
package com.tortemex.hystyle.core.cache;

public class StoreFactory {
    public enum StoreType {
        CACHE, SP, DB
    }

    @SuppressWarnings("unchecked")
    public static <T> Store<T> create(StoreType type) throws IllegalArgumentException {
        Store<T> store = null;
        // CACHE gives a FileStore and SP a PreferenceStore. DB falls to the default branch and
        // returns null, so callers must check the result. A null type throws NullPointerException
        // at the switch.
        switch (type) {
            case CACHE:
                store = new FileStore<T>();
                break;
            case SP:
                store = new PreferenceStore<T>();
                break;
            default:
                break;
        }
        return store;
    }
}
