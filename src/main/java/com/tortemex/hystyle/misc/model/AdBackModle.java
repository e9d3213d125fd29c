/*
 * Serializable pair of an untyped objView and an isGif flag.
 */
package com.tortemex.hystyle.misc.model;

import java.io.Serializable;

public class AdBackModle implements Serializable {
    public Object objView;
    public boolean isGif;
}
