/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.tortemex.hystyle.livedetail.model.livedetail;

public class Videos {
}
