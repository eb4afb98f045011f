/*
 * Supplies the SQLite statements the base class leaves out: creating its three tables and counting
 * completion history rows inside a time window. Both counts resolve the main row id through
 * getMainKey and then count TABLE_TIME rows with that s_id whose time falls in the range.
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

public class SQLite extends SQLBase {

	public SQLite(SQL sql) {
		super(sql);
	}

	@Override
	public void createTable() {
		
		// Defaults here are what createData relies on: state, level, donetimes and total_round
		// start at 0, current_round and current_times at 1, current_quest at an empty string.
		SQLUtil.updata(getSql(), "CREATE TABLE IF NOT EXISTS "
				+ TABLE_MAIN+"("+ 
				"id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"uuid VARCHAR(255) NOT NULL," +
				"quest VARCHAR(255) NOT NULL," +
				"state INT NOT NULL DEFAULT '0'," +
				"level INT NOT NULL DEFAULT '0'," +
				"donetimes INT NOT NULL DEFAULT '0'," +
				"total_round INT NOT NULL DEFAULT '0', " +
				"current_round INT NOT NULL DEFAULT '1', " +
				"current_times INT NOT NULL DEFAULT '1', " +
				"current_quest VARCHAR(255) NOT NULL DEFAULT ''," +
				"lastaccepttime TIMESTAMP,"+   //last accept time
				"lastdonetime TIMESTAMP,"+   //last done time
				"lastresettime TIMESTAMP"+  //last reset time
				")", new Object[0]);
		// Deleting a main row also removes its history through ON DELETE CASCADE; the default time
		// is local time, though addDoneTime always supplies its own value.
		SQLUtil.updata(getSql(), "CREATE TABLE IF NOT EXISTS " + TABLE_TIME + " ("
		+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
		+ "s_id INT NOT NULL REFERENCES " + TABLE_MAIN + " ( id ) ON DELETE CASCADE,"
		+ "time TIMESTAMP DEFAULT (datetime('now', 'localtime'))" + ")", new Object[0]);
		// Counter table keyed by type, uuid, quest, marking and index_slot, with amount starting
		// at 0.
		SQLUtil.updata(getSql(), 
				"CREATE TABLE IF NOT EXISTS "+TABLE_TIMES+"(" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"type VARCHAR(255) NOT NULL," +
				"uuid VARCHAR(255) NOT NULL," +
				"quest VARCHAR(255) NOT NULL," +
				"marking VARCHAR(255) NOT NULL," +
				"index_slot INT NOT NULL DEFAULT '0'," +
				"amount INT NOT NULL DEFAULT '0'"+
				")"
		, new Object[0]);
	}

	@Override
	public int getSameTimeDoneTimes(Player p, Quest q, Date in, Date to) {
		
		// Both bounds use the same pattern and datetime() normalizes them; BETWEEN includes both
		// ends.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String ins = formatter.format(in);
		String tos = formatter.format(to);
		// getMainKey creates a missing row, so a first-time player usually gets 0 from an empty
		// history rather than from this early return.
		int key = getMainKey(p, q);
		if(key == -1){
			return 0;
		}
		List<Map<String,Object>> list =SQLUtil.select(getSql(), "SELECT id FROM " + TABLE_TIME + " WHERE s_id=? AND time between datetime(?) AND datetime(?)", new Object[]{key,ins,tos});
		return list.size();
	}

	@Override
	public int getSameDayDoneTimes(Player p, Quest q){
		int key = getMainKey(p, q);
		if(key == -1){
			return 0;
		}
		// Times are stored in local time, so the window runs from today's local midnight through
		// the next, both included.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Counts rows, so each completion on the current day adds 1 to the result.
		List<Map<String,Object>> list =SQLUtil.select(getSql(), "SELECT id FROM " + TABLE_TIME + " WHERE s_id=? AND time between date(?) AND date(?,'+1 day')", new Object[]{key,today,today});
		return list.size();
	}

}
