/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.tortemex.hystyle.detail.model;

public class EmptyObject {
}
