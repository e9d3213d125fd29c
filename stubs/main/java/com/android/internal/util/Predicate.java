/*
 * Stand-in for android's hidden com.android.internal.util.Predicate, which Fresco 0.12.0 uses
 * and which is gone from the platform since SDK 26.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
