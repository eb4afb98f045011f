/*
 * Stores quest progress in MySQL. createTable makes bookquest with one row per player and quest,
 * bookquest_time with completion timestamps tied to a bookquest row through s_id, and
 * bookquest_times. The count queries look up the bookquest id through the inherited getMainKey,
 * return 0 when it gives -1, and otherwise count the bookquest_time rows that fall in a time
 * window.
 */
package com.garroria.bookquest.sql;

import com.garroria.bookquest.api.Quest;
import com.garroria.sql.SQL;
import com.garroria.sql.util.SQLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class MySql extends SQLBase {

    public MySql(SQL sql) {
        super(sql);
    }

    /**
     * Each CREATE uses IF NOT EXISTS, so repeated calls leave existing tables alone. bookquest
     * must be created before bookquest_time, whose foreign key refers to it; the cascade deletes a
     * record's timestamps along with the record.
     */
    public void createTable() {
        SQLUtil.updata(getSql(), "CREATE TABLE IF NOT EXISTS bookquest("
                + "id INT NOT NULL PRIMARY KEY AUTO_INCREMENT,"
                + "uuid VARCHAR(255) NOT NULL,"
                + "quest VARCHAR(255) NOT NULL,"
                + "state INT NOT NULL DEFAULT '0',"
                + "level INT NOT NULL DEFAULT '0',"
                + "donetimes INT NOT NULL DEFAULT '0', "
                + "total_round INT NOT NULL DEFAULT '0', "
                + "current_round INT NOT NULL DEFAULT '1', "
                + "current_times INT NOT NULL DEFAULT '1', "
                + "current_quest VARCHAR(255) NOT NULL DEFAULT '',"
                + "lastaccepttime TIMESTAMP,"
                + "lastdonetime TIMESTAMP,"
                + "lastresettime TIMESTAMP"
                + ") ENGINE=InnoDB");
        SQLUtil.updata(getSql(), "CREATE TABLE IF NOT EXISTS bookquest_time("
                + "id INT NOT NULL PRIMARY KEY AUTO_INCREMENT,"
                + "s_id INT NOT NULL,"
                + "time TIMESTAMP NOT NULL DEFAULT NOW(),"
                + "FOREIGN KEY (s_id) REFERENCES bookquest(id) ON DELETE CASCADE"
                + ") ENGINE=InnoDB");
        SQLUtil.updata(getSql(), "CREATE TABLE IF NOT EXISTS bookquest_times("
                + "id INT NOT NULL PRIMARY KEY AUTO_INCREMENT,"
                + "type VARCHAR(255) NOT NULL,"
                + "uuid VARCHAR(255) NOT NULL,"
                + "quest VARCHAR(255) NOT NULL,"
                + "marking VARCHAR(255) NOT NULL,"
                + "index_slot INT NOT NULL DEFAULT '0',"
                + "amount INT NOT NULL DEFAULT '0'"
                + ")");
    }

    /**
     * Both bounds are formatted in the JVM's default time zone to whole seconds, dropping
     * milliseconds, and BETWEEN includes both ends.
     */
    public int getSameTimeDoneTimes(Player p, Quest q, Date in, Date to) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ins = formatter.format(in);
        String tos = formatter.format(to);
        int key = getMainKey(p, q);
        if (key == -1) {
            return 0;
        }
        // The count is the size of the returned id list, one entry per completion.
        List<Map<String, Object>> list = SQLUtil.select(getSql(), "SELECT id FROM bookquest_time WHERE s_id=? AND time between ? AND ?", key, ins, tos);
        return list.size();
    }

    public int getSameDayDoneTimes(Player p, Quest q) {
        int key = getMainKey(p, q);
        if (key == -1) {
            return 0;
        }
        // Times are stored in this server's local time, so the window runs from its midnight to the
        // next midnight. A row stamped exactly at the next midnight is counted too.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The same date string fills both placeholders; the database adds one day to the second to
        // get the end of the window.
        List<Map<String, Object>> list = SQLUtil.select(getSql(), "SELECT id FROM bookquest_time WHERE s_id=? AND time between DATE(?) and DATE(?) + INTERVAL 1 DAY", key, today, today);
        return list.size();
    }

}
