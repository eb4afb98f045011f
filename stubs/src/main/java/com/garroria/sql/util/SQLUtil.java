// Stand-in for the com.garroria.sql library (a small JDBC connection pool), which no registry serves.
package com.garroria.sql.util;

import com.garroria.sql.SQL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Runs prepared statements on a {@link SQL} pool. */
public final class SQLUtil {

    private SQLUtil() {
    }

    /**
     * Runs a query with {@code args} bound in order; one map per row, keyed by column label.
     * TIMESTAMP/DATETIME values come back as {@link Timestamp}. On error prints it and returns
     * an empty list.
     */
    public static List<Map<String, Object>> select(SQL sql, String query, Object... args) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Connection c = null;
        try {
            c = sql.getConnection();
            try (PreparedStatement ps = c.prepareStatement(query)) {
                bind(ps, args);
                try (ResultSet rs = ps.executeQuery()) {
                    ResultSetMetaData meta = rs.getMetaData();
                    int n = meta.getColumnCount();
                    while (rs.next()) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        for (int i = 1; i <= n; i++) {
                            row.put(meta.getColumnLabel(i), value(rs, meta, i));
                        }
                        rows.add(row);
                    }
                }
            }
            return rows;
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            sql.release(c);
        }
    }

    /** Runs an update with {@code args} bound in order; the update count, or -1 on error. */
    public static int updata(SQL sql, String statement, Object... args) {
        Connection c = null;
        try {
            c = sql.getConnection();
            try (PreparedStatement ps = c.prepareStatement(statement)) {
                bind(ps, args);
                return ps.executeUpdate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        } finally {
            sql.release(c);
        }
    }

    private static void bind(PreparedStatement ps, Object[] args) throws SQLException {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
    }

    private static Object value(ResultSet rs, ResultSetMetaData meta, int i) throws SQLException {
        Object value = rs.getObject(i);
        if (value == null || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof LocalDateTime) {
            return Timestamp.valueOf((LocalDateTime) value);
        }
        if (isTimestampColumn(meta, i)) {
            try {
                Timestamp t = rs.getTimestamp(i);
                return t != null ? t : value;
            } catch (SQLException e) {
                return value; // not in the expected format; keep what the driver gave
            }
        }
        return value;
    }

    private static boolean isTimestampColumn(ResultSetMetaData meta, int i) throws SQLException {
        if (meta.getColumnType(i) == Types.TIMESTAMP) {
            return true;
        }
        String name = meta.getColumnTypeName(i);
        if (name == null) {
            return false;
        }
        name = name.toUpperCase(Locale.ROOT);
        return name.startsWith("TIMESTAMP") || name.startsWith("DATETIME");
    }
}
