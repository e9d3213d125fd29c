/*
 * Decoration tagged with an integer index, which the constructor sets.
 */
package com.tortemex.hystyle.handarticle.decor;

/**
 * 带索引的装饰元素
 */
public class IndexedDecor extends DecorBase {
    public int index = -1;

    public IndexedDecor(int index) {
        this.index = index;
    }
}
