package com.movie.bk.bk.utils;

import com.movie.bk.bk.models.City;
import com.movie.bk.bk.myapp.MyApp;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库操作类
 *
 */
public class DbUtils {
    /**
     * 添加数据
     */
    public static void insert(City city) throws DbException {
        //创建数据库对象
        DbManager db = x.getDb(MyApp.getConfig());
        // Opens the database from MyApp's config on every call.
        db.save(city);
    }

    /**
     * 批量添加
     */
    public static void insertList( List<City> cities) {
        //创建数据库对象
        try {
            // The first DbException ends the loop and is rethrown unchecked. Cities saved before it
            // stay, and the rest are skipped.
            for (City city : cities) {
                DbManager db = x.getDb(MyApp.getConfig());
                db.save(city);
            }
        }catch (DbException e){
            throw new RuntimeException(e);
        }

    }

    /**
     * 查询所有数据
     */
    public static List<City> findAllCity() throws DbException {
        //创建数据库对象
        DbManager db = x.getDb(MyApp.getConfig());
        List<City> cities= db.findAll(City.class);
        return cities;
    }
    /**
     * 清空表数据
     */
    public static void clear(){
        //创建数据库对象
        try {
            DbManager db = x.getDb(MyApp.getConfig());
            // Deletes every City row. Errors are only printed.
            db.delete(City.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
