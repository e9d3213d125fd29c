/*
 * Marker type with no members; Session builds its text from each record's toString.
 */
package com.tortemex.stats.model;

public interface IRecord {

}
