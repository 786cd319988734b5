/*
 * Process-wide mutable static state shared across the app: located and chosen cities, a cached
 * city list, coordinates and an int flag.
 */
package com.movie.bk.bk.utils;

import com.movie.bk.bk.models.City;

import java.util.ArrayList;

/**
 * Description:  定义的全局变量
 *
 */
public class GlobalData {
    //定位得到的城市对象
    public static City locationCity=null;
    //用户选择的城市对象
    public static City mCity=null;
    //保存数据库数据全局变量
    public static ArrayList<City> allCity=null;
    //纬度
    public static double weidu;
    //经度
    public static double jingdu;
    public static int isWechat=0;


}
