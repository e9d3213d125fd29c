package com.tortemex.stats.model;

/**
 * 该对象不需要任何返回
 */
public class EmptyResponseObject {

}
