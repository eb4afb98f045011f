/*
 * Runs the QuestStorage flows on MySQL by overriding storage with config edits and banner with the
 * expected log line. dropTables runs before each test, so every test starts without the plugin's
 * tables.
 */
package com.garroria.bookquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garroria.sql.SQL;
import com.garroria.sql.SQLAPI;
import com.garroria.sql.util.SQLUtil;

import org.junit.Assume;
import org.junit.Before;

/**
 * The storage flows on MySQL, against the MariaDB server -Dbookquest.mysql.url=host:port/database
 * names (user bq, password bq). Skipped without it, except in CI, where it fails.
 */
public class MySQLStorageIT extends QuestStorage {
    private static final String URL = System.getProperty("bookquest.mysql.url", "");

    @Before
    public void dropTables() {
        if (URL.isEmpty()) {
            // In CI a missing URL fails the test instead of skipping it.
            if (System.getenv("CI") != null) {
                fail("CI is set but -Dbookquest.mysql.url is not");
            }
            // assumeTrue with false marks the test as skipped, not failed.
            Assume.assumeTrue("no -Dbookquest.mysql.url", false);
        }
        SQL sql = SQLAPI.getMySQL(URL, "bq", "bq");
        // DROP TABLE reports 0 changed rows whether or not the tables existed.
        assertEquals(0, SQLUtil.updata(sql, "DROP TABLE IF EXISTS bookquest_time, bookquest_times, bookquest"));
        sql.clear();
    }

    @Override
    protected String[] storage() {
        // Find-and-replace pairs that switch storage from Sqlite to mysql and replace the default
        // url, user and password with the test server's.
        return new String[] {"storage: Sqlite", "storage: mysql", "url: localhost:3306/test", "url: " + URL,
            "user: root", "user: bq", "password: root", "password: bq"};
    }

    @Override
    protected String banner() {
        return "[BookQuest] =======MySql=======";
    }
}
