/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.tortemex.hystyle.search.model;

import java.io.Serializable;

public class Search implements Serializable {
}
