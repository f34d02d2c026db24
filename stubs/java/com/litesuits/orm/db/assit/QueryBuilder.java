// Replacement for LiteOrm's QueryBuilder written for this app: only the members the app calls.
// Holds a where clause with '?' values and a limit for LiteOrm.query(QueryBuilder).
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> cla;
    private String where;
    private String[] whereArgs;
    private String limit;

    public QueryBuilder(Class<T> cla) {
        this.cla = cla;
    }

    public QueryBuilder<T> where(String where, Object[] args) {
        this.where = where;
        whereArgs = new String[args == null ? 0 : args.length];
        for (int i = 0; i < whereArgs.length; i++) {
            whereArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return cla;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String getLimit() {
        return limit;
    }
}
