/*
 * Stand-in for xUtils 2's WhereBuilder (com.lidroid.xutils, not served here): one "column op ?" condition whose
 * value is bound as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {

    private final String clause;
    private final String[] args;

    private WhereBuilder(String columnName, String op, Object value) {
        clause = columnName + " " + op + " ?";
        args = new String[]{String.valueOf(value)};
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName, op, value);
    }

    public String getClause() {
        return clause;
    }

    public String[] getArgs() {
        return args;
    }
}
