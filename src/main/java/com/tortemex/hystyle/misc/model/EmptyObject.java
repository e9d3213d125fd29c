/*
 * Has no fields or methods, for places where a type is required but no data.
 */
package com.tortemex.hystyle.misc.model;

public class EmptyObject {
}
