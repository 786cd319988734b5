/*
 * Holds a single compile-time switch, DEBUG, set to true.
 */
package com.movie.bk.bk.utils;

/**
 * 全局的变量配置（settings） 是否开启调试接口，全局的访问
 */
public class DebugCofig {
    public static final boolean DEBUG = true;
}
