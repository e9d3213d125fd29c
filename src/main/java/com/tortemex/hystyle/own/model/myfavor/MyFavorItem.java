/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.tortemex.hystyle.own.model.myfavor;

public class MyFavorItem {
}
