/*
 * Wraps one LiteOrm cascade database behind an eagerly built singleton, so callers save, query,
 * update and delete entities through getInstance(). The instance, and with it the database, is
 * created when the class is first loaded, so the application object returned by
 * MyApplication.getInstance() must already exist by then.
 */
package com.evreza.kjb.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.evreza.kjb.application.MyApplication;

import java.util.List;

public class DatabaseManager {

    private static DatabaseManager ourInstance = new DatabaseManager();

    private static LiteOrm liteOrm;

    private DatabaseManager() {
        liteOrm = LiteOrm.newCascadeInstance(MyApplication.getInstance(), "taohao.db");
    }

    public static DatabaseManager getInstance() {
        return ourInstance;
    }

    public <T> long insert(T t) {
        return liteOrm.save(t);
    }

    public <T> void insertAll(List<T> list) {
        liteOrm.save(list);
    }

    public <T> List<T> getQueryAll(Class<T> cla) {
        return liteOrm.<T>query(cla);
    }

    public <T> List<T> getQueryByWhere(Class<T> cla,String where,String[] value){
        // Builds a single-column equality filter: where "userid" with value {"5"} queries
        // "userid=?" bound to 5, so value should hold exactly one element.
        return liteOrm.<T>query(new QueryBuilder<T>(cla).where(where + "=?", value));
    }

    public <T> List<T> getQueryByWhereLength(Class<T> cla,String where,String[] value,int start,int length){
        return liteOrm.<T>query(new QueryBuilder<T>(cla).where(where + "=?", value).limit(start,length));
    }

    public <T> void delete(T t) {
        liteOrm.delete(t);
    }
    public <T> void delete(Class<T> cla) {
        liteOrm.delete(cla);
    }

    public <T> void update(Class<T> cla) {
        liteOrm.update(cla);
    }

    public <T> void deleteList(List<T> list) {
        liteOrm.delete(list);
    }

    public <T> void update(T t) {
        liteOrm.update(t);
    }

}
