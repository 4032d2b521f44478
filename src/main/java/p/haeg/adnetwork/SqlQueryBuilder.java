/*
 * Holds the parts of an Android SQLite query or update: the table, a selection string with ?
 * placeholders, the values that fill them, content values, ordering and a limit. Depending on the
 * constructor, the selection is built from equality or inequality terms joined with AND, built as
 * a two-column range, or passed in prebuilt. Whenever a selection is built, queryBuilder also gets
 * a readable line of table, selection and values.
 */
package p.haeg.adnetwork;

import android.content.ContentValues;

import androidx.annotation.NonNull;

public class SqlQueryBuilder {

    public String table;
    public StringBuilder queryBuilder;
    public StringBuilder selection;
    public String[] values;
    public String[] columnsCopy;
    public String[] columns;
    public ContentValues contentValues;
    public String orderColumn;
    public SortOrder order;
    /**
     * Default for the constructors that do not pass an operator.
     */
    public ComparisonOperator operator = ComparisonOperator.EQUAL;
    public String limit;

    public enum ComparisonOperator {
        EQUAL("=?"),
        NOT_EQUAL("!=?");

        public final String symbol;

        ComparisonOperator(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }

        /**
         * Returns a new array on each call.
         */
        public static ComparisonOperator[] all() {
            return new ComparisonOperator[]{EQUAL, NOT_EQUAL};
        }
    }

    public enum SortOrder {
        ASCENDING("ASC"),
        DESCENDING("DESC");

        public final String sql;

        SortOrder(String sql) {
            this.sql = sql;
        }

        public String getSql() {
            return sql;
        }

        public static SortOrder[] all() {
            return new SortOrder[]{ASCENDING, DESCENDING};
        }
    }

    public SqlQueryBuilder(@NonNull String table, String[] columns, String[] values, @NonNull ContentValues contentValues) {
        this.table = table;
        this.contentValues = contentValues;
        this.columns = columns;
        this.values = values;
        // Builds the selection with the default EQUAL operator.
        buildWhereClause();
    }

    public void setContentValues(ContentValues contentValues) {
        this.contentValues = contentValues;
    }

    public SqlQueryBuilder(String table, String[] columns, String[] values, ComparisonOperator operator, SortOrder order, String orderColumn, Integer limit) {
        this.table = table;
        this.columns = columns;
        this.values = values;
        this.operator = operator;
        this.order = order;
        this.orderColumn = orderColumn;
        // Stored as text because the limit is read back as a String.
        this.limit = limit != null ? limit.toString() : null;
        buildWhereClause();
    }

    public SqlQueryBuilder(String table, String[] columns, String[] values) {
        this.table = table;
        this.columns = columns;
        this.values = values;
        // Treats the two columns as the lower and upper bound columns of a range.
        buildBetweenClause();
    }


    public SqlQueryBuilder(StringBuilder selection, String[] values) {
        this.selection = selection;
        this.values = values;
    }

    public SqlQueryBuilder(String table, StringBuilder selection, String[] values, ContentValues contentValues, SortOrder order, String orderColumn, Integer limit) {
        this.table = table;
        this.values = values;
        this.selection = selection;
        this.contentValues = contentValues;
        this.order = order;
        this.orderColumn = orderColumn;
        this.limit = limit != null ? limit.toString() : null;
    }

    public final void buildWhereClause() {
        // Nothing is built unless both arrays are present and of equal length; otherwise selection
        // and queryBuilder stay null for these constructors.
        if (columns != null && values != null && columns.length == values.length) {
            this.selection = new StringBuilder("");
            this.queryBuilder = new StringBuilder(table);
            for (int i = 0; i < columns.length; i++) {
                // For columns a and b with EQUAL this gives "a=? AND b=?"; NOT_EQUAL gives "a!=?
                // AND b!=?".
                this.selection.append(columns[i] + operator.getSymbol());
                if (i + 1 < columns.length) {
                    this.selection.append(" AND ");
                }
            }
            appendDebugInfo();
        }
    }

    public final void appendDebugInfo() {
        // For table t and values x and y this gives "t - a=? AND b=? [ x y ]".
        this.queryBuilder.append(" - " + this.selection.toString() + " [");
        for (String s : values) {
            this.queryBuilder.append(" " + s);
        }
        this.queryBuilder.append(" ]");
    }

    public final void buildBetweenClause() {
        // Requires exactly two columns and two values. values[0] binds to the lower bound and
        // values[1] to the upper bound.
        if (columns != null && values != null && columns.length == 2 && values.length == 2) {
            this.queryBuilder = new StringBuilder(table);
            this.selection = new StringBuilder("");
            // For columns start and end this gives "start>=? AND end<=?", with both bounds
            // inclusive.
            this.selection.append(columns[0]).append(">=?");
            this.selection.append(" AND ");
            this.selection.append(columns[1]).append("<=?");
            appendDebugInfo();
        }
    }

    public String[] getColumns() {
        return columns;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public String[] getValues() {
        return values;
    }

    public String getLimit() {
        return limit;
    }

    public String getOrderBy() {
        // Falls back to ASC when no order is set, so column time gives "time ASC " with a trailing
        // space.
        return orderColumn + " " + (order != null ? order.getSql() : "ASC") + " ";
    }

    public String getSelection() {
        // Returns null when no selection was built or passed in.
        return (selection != null) ? selection.toString() : null;
    }

    public String getTable() {
        return table;
    }
}
