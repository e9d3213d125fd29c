/*
 * Empty marker type; Session stores and prints lists of these.
 */
package com.tortemex.hystyle.model.stat;

public interface IRecord {
	;
}
