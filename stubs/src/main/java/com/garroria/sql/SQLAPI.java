// Stand-in for the com.garroria.sql library (a small JDBC connection pool), which no registry serves.
package com.garroria.sql;

import java.io.File;
import java.sql.SQLException;
import java.util.Properties;
import org.sqlite.SQLiteConfig;

/** Entry points of the SQL library. */
public final class SQLAPI {

    private SQLAPI() {
    }

    /**
     * An SQLite database file at {@code path} (relative to the working directory). Dates and
     * timestamps are stored as TEXT "yyyy-MM-dd HH:mm:ss"; foreign keys are enforced.
     */
    public static SQL getSQL(String path) {
        File file = new File(path).getAbsoluteFile();
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        String url = "jdbc:sqlite:" + file.getPath();
        SQLiteConfig config = new SQLiteConfig();
        config.setDateClass("TEXT");
        config.setDateStringFormat("yyyy-MM-dd HH:mm:ss");
        config.enforceForeignKeys(true);
        config.setBusyTimeout(5000);
        return new SQL(() -> config.createConnection(url));
    }

    /** A MySQL/MariaDB database; {@code url} is like "localhost:3306/test". */
    public static SQL getMySQL(String url, String user, String password) {
        String jdbcUrl = "jdbc:mariadb://" + url;
        return new SQL(() -> {
            Properties props = new Properties();
            if (user != null) {
                props.setProperty("user", user);
            }
            if (password != null) {
                props.setProperty("password", password);
            }
            java.sql.Connection c = new org.mariadb.jdbc.Driver().connect(jdbcUrl, props);
            if (c == null) {
                throw new SQLException("Not a MariaDB URL: " + jdbcUrl);
            }
            return c;
        });
    }
}
