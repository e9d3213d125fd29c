/*
 * Package-private base whose format builds the text its record subclasses return from toString.
 */
package com.tortemex.stats.model;

/**
 * A record prints as ",kind,field,field…" after the session time; a null field prints empty.
 */
abstract class BaseRecord implements IRecord {

    protected static String format(String kind, Object... fields) {
        // Starts with the comma and kind; each field adds a comma, so no fields give ,x.
        StringBuilder sb = new StringBuilder(",").append(kind);
        for (Object field : fields) {
            sb.append(',').append(field == null ? "" : field);
        }
        return sb.toString();
    }
}
