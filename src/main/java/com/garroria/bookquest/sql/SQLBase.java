/*
 * Stores per-player quest progress in three tables through the SQL handle given to the
 * constructor, leaving table creation and the date-window counts to a subclass. Every query
 * selects by the player's UUID string and usually by the quest ID, reading the first row whose
 * column parses and returning a fallback such as -1, 0, false or null otherwise. Many methods
 * first create the main row when it is missing, so reads return table defaults instead of nothing.
 * The state column moves between 0, 1 (set by accept) and 2 (set by done), and done also appends a
 * history row keyed by the main row's id.
 */
package com.garroria.bookquest.sql;

import com.garroria.bookquest.api.Quest;
import com.garroria.sql.SQL;
import com.garroria.sql.util.SQLUtil;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public abstract class SQLBase implements SQLOperation{
	
	/**
	 * Connection handle that every SQLUtil call in this class and its subclasses receives.
	 */
	private SQL sql;
	
	public SQL getSql() { return sql; }
	public SQLBase(SQL sql) { this.sql = sql; }
	
	//table name
	public static final String TABLE_MAIN = "bookquest"; 
	/**
	 * History table: one row per completion, linked to the main table's id through s_id.
	 */
	public static final String TABLE_TIME = TABLE_MAIN + "_time"; //timestamp
	/**
	 * Counter table: one amount per player, quest, type, marking and index slot.
	 */
	public static final String TABLE_TIMES = TABLE_MAIN + "_times";

	/**
	 * check player done quest
	 * @param p    check player
	 * @param q    check quest
	 * @return     true if player done or false not
	 */
	public boolean isDoned(Player p, Quest q){
		// Creates the row first so a new player reads the default state 0 instead of having no
		// row.
		if(!hasData(p, q)){
			createData(p, q);
		}
		String column = "state";
		List<Map<String,Object>> list = SQLUtil.select(sql, 
				"SELECT " + column + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest=?", 
				new Object[]{p.getUniqueId().toString(), q.getID()});
		for(Map<String,Object> map : list){
			if(map.containsKey(column)){
				try{
					int state = Integer.valueOf(map.get(column).toString());
					// Only state 2, written by done, counts as completed; 0 and 1 fall through to
					// the next row and finally to false.
					if(state != 2){
						continue;
					}else{
						return true;				
					}
				}catch(Exception e){}
			}
		}
		return false;
	}

	/**
	 * done the quest plus done times. if done fail, return -1
	 * @param p
	 * @param q
	 * @return     -1 if fail change state  0 if data not exists or state is unchanged 1 if success done
	 */
	public int done(Player p, Quest q){
		// A quest can only be completed while in state 1, so finishing twice without re-accepting
		// returns -1.
		if(!isAccept(p, q)){return -1;}
		// One statement sets state 2, adds 1 to donetimes and stamps lastdonetime, so the three
		// values stay consistent.
		String sql = "UPDATE " + TABLE_MAIN + " SET state = 2,donetimes=donetimes+1,lastdonetime=? WHERE uuid = ? AND quest = ?";
		int success = SQLUtil.updata(this.sql, sql, new Object[]{new Timestamp(new Date().getTime()),p.getUniqueId().toString(),q.getID()});
		// The history row is added only when the update changed something, so a zero result leaves
		// TABLE_TIME untouched.
		if(success > 0){
			addDoneTime(p, q);
		}
		return success;
	}
	
	/**
	 *  get quest's key (main table
	 * @param p
	 * @param q
	 * @return -1 if no data found
	 */
	public int getMainKey(Player p, Quest q){
		// Stays -1 only when no row's id can be parsed, because the row is created first.
		int key = -1;
		if(!hasData(p, q)){
			createData(p, q);
		}
		String col = "id";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, "SELECT " + col + " FROM  " + TABLE_MAIN + "  WHERE uuid=? AND quest = ?", new Object[]{
		p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			
			if(map.containsKey(col)){
				try{
					return Integer.valueOf(map.get(col).toString());
				}catch(Exception e){
					
				}
			}
		}
		return key;
	}
	
	/**
	 * add a done time record
	 * @param p
	 * @param q
	 */
	public void addDoneTime(Player p, Quest q){
		
		if(!hasData(p, q)){
			createData(p, q);
		}
		
		// The history row needs the main row's id as s_id; without one nothing is inserted.
		int key = getMainKey(p, q);
		if(key == -1){
			return;
		}
		String sql = "INSERT INTO  " + TABLE_TIME + " (s_id,time) VALUES (?,?)";
		// The time comes from the JVM clock here, so the column's SQL default is not used.
		SQLUtil.updata(this.sql, sql, new Object[]{key, new Timestamp(new Date().getTime())});
	}

	/**
	 *  accept quest
	 * @param p
	 * @param q
	 * @return -1 if error 1 if success change
	 */
	public int accept(Player p, Quest q){
		
		if(!hasData(p, q)){createData(p, q);}
		
		int success = 0;
		// State 1 returns -1; state 0 or 2 is set to 1. Example: after done leaves state 2, accept
		// sets it back to 1, while donetimes keeps its count.
		if(!isAccept(p, q) || isDoned(p, q)){
			String sql = "UPDATE " + TABLE_MAIN + " SET state=1,lastaccepttime=?,level=? WHERE uuid=? AND quest=?";
			// Records the player's current level as text at acceptance; getAcceptQuestLevel reads
			// it back.
			success = SQLUtil.updata(this.sql, sql, new Object[]{new Timestamp(new Date().getTime()),p.getLevel() + "",p.getUniqueId().toString(),q.getID()});
		}else{
			return -1;
		}
		return success;
	}
	/**
	 * Returns the level stored by accept, or 0 when it cannot be parsed; a never-accepted quest
	 * reads the table default.
	 */
	public int getAcceptQuestLevel(Player p, Quest q){
		
		if(!hasData(p, q)){createData(p, q);}
		String column = "level";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, 
				"SELECT " + column + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?", 
				new Object[]{p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			if(map.containsKey(column)){
				
				try{
					return Integer.valueOf(map.get(column).toString());
				}catch(Exception e){
					
				}
			}
		}
		return 0;
	}
	public int drop(Player p, Quest q){
		// Only an accepted quest can be dropped; the state returns to 0 while donetimes and
		// history stay.
		if(!isAccept(p, q)){return -1;}

			String sql = "UPDATE " + TABLE_MAIN + " SET state=0 WHERE uuid=? AND quest=?";
			return SQLUtil.updata(this.sql, sql, new Object[]{p.getUniqueId().toString(),q.getID()});
	}
	public List<Map<String,Object>> getPlayerAcceptList(Player p){
	
		// Returns raw rows, each with a quest key, for every quest in state 1; no row is created
		// here.
		return SQLUtil.select(sql, "SELECT quest FROM " + TABLE_MAIN + " WHERE uuid=? AND state = 1", new Object[]{p.getUniqueId().toString()});
	}
	
	/**
	 * check player has accept the quest
	 * @param p  player
	 * @param q  quest
	 * @return  true if player has accept
	 */
	public boolean isAccept(Player p, Quest q){
		
		// True only when a row for this player and quest has state 1; a missing row is created
		// first and reads 0.
		if(!hasData(p, q)){createData(p, q);}

		String column = "state";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, 
				"SELECT " + column + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?", 
				new Object[]{p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			if(map.containsKey(column)){
				try{
					int state = Integer.valueOf(map.get(column).toString());
					if (state != 1) { 
						continue;
					} else {
						return true;
					}
				}catch(Exception e){
					
				}
			}
		}
		return false;
	}
	
	/**
	 * check if have data
	 * @param p
	 * @param q
	 * @return   true if have data
	 */
	public boolean hasData(Player p,Quest q){
		List<Map<String,Object>> list = SQLUtil.select(sql, 
				"SELECT id FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?", 
				new Object[]{p.getUniqueId().toString(),q.getID()});
		
		// Any number of matching rows counts as present; callers use this to decide whether
		// createData runs.
		if(list.size() > 0){
			return true;
		}else{return false;}
		
	}
	
	/**
	 * create data
	 * @param p
	 * @param q
	 * @return  1 if success
	 */
	public int createData(Player p, Quest q){
		// Only uuid, quest and the two timestamps are written; state, counters and current_quest
		// take the table defaults. No existence check is made, which is why callers check hasData
		// first.
		String sql = "INSERT INTO " + TABLE_MAIN + " (uuid,quest,lastaccepttime,lastresettime) VALUES (?,?,?,?)";
		Timestamp d = new Timestamp(new Date().getTime());
		return SQLUtil.updata(this.sql,sql,new Object[]{p.getUniqueId().toString(),q.getID(),d,d});
	}
	/**
	 *  get quest done times
	 * @param p  player
	 * @param q  quest
	 * @return   done times
	 */
	public int getTimes(Player p, Quest q){
		// donetimes rises only in done, so this counts completions across all accepts; 0 when
		// unreadable.
		if(!hasData(p, q)){createData(p, q);}
		String column = "donetimes";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, "SELECT " + column + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?", new Object[]{
		p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){

			if(map.containsKey(column)){
				try{
					return Integer.valueOf(map.get(column).toString());
				}catch(Exception e){
					
				}
			}
		}
		return 0;
	}
	
	/**
	 * The marking is lower-cased on every write and lookup, so "Zombie" and "zombie" reach the
	 * same counter.
	 */
	public int createTimesCountAmountData(Player p, Quest q ,String type ,String marking,int index){
		// amount is not given, so a new counter starts at the table default 0.
		String sql = "INSERT INTO " + TABLE_TIMES + " (uuid,quest,marking,type,index_slot) VALUES (?,?,?,?,?)";
		return SQLUtil.updata(this.sql,sql,new Object[]{p.getUniqueId().toString(),q.getID(),marking.toLowerCase(),type,index});
	}
	/**
	 * Returns -1 when no row matches, which hasTimesCountAmount uses to tell missing from zero.
	 */
	public int getTimesCountAmount(Player p,Quest q,String type, String marking,int index){
		String column = "amount";
		String sql = "SELECT " + column + " FROM " + TABLE_TIMES + " WHERE uuid=? AND quest = ? AND marking = ? AND type = ? AND index_slot = ?";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, sql, new Object[]{
				p.getUniqueId().toString(),q.getID(),marking.toLowerCase(),type,index});
		for(Map<String,Object> map : list){
			if(map.containsKey(column)){
				try{
					return Integer.valueOf(map.get(column).toString());
				}catch(Exception e){
					
				}
			}
		}
		return -1;
	}
	public boolean hasTimesCountAmount(Player p,Quest q,String type, String marking,int index){
		// A stored amount of 0 still yields true; only the -1 for a missing row yields false.
		if(getTimesCountAmount(p, q, type, marking.toLowerCase(), index) >= 0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * The marking is lower-cased to match how createTimesCountAmountData stored it.
	 */
	public int deleteTimesCountAmount(Player p,Quest q,String type, String marking,int index){
		String sql = "DELETE FROM " + TABLE_TIMES + " WHERE uuid = ? AND quest = ? AND marking = ? AND type = ? AND index_slot = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{
		p.getUniqueId().toString(),q.getID(),marking.toLowerCase(),type,index});
	}
	/**
	 * add count amount (times)
	 * @param p
	 * @param type
	 * @param marking
	 * @param amount
	 * @param index
	 * @return 1 if success add
	 */
	public int addTimesCountAmount(Player p, String type,String marking,int amount, int index){
		// No quest is given, so the amount is added to this slot for every quest of the player
		// with the same type and marking. Example: amount 3 on stored values 5 and 2 gives 8 and
		// 5.
		String sql = "UPDATE " + TABLE_TIMES + " SET amount = amount+? WHERE uuid = ? AND marking = ? AND type = ? AND index_slot = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{amount,p.getUniqueId().toString(),marking.toLowerCase(),type,index});
	}
	
	/**
	 * add count amount (times) on all slots
	 * @param p
	 * @param type
	 * @param marking
	 * @param amount
	 * @return quests of the matching records
	 */
	public List<String> addAllTimesCountAmount(Player p, String type,String marking,int amount){
		// Increments every slot of every quest that matches type and marking.
		String sql = "UPDATE " + TABLE_TIMES + " SET amount = amount+? WHERE uuid = ? AND marking = ? AND type = ?";
		SQLUtil.updata(this.sql, sql, new Object[]{amount,p.getUniqueId().toString(),marking.toLowerCase(),type});
		String col = "quest";
		String sql1 = "SELECT " + col + " FROM  " + TABLE_TIMES + "  WHERE uuid = ? AND marking = ? AND type = ?";
		// The quest list is read after the update from the same filter, so a quest appears once
		// per matching slot and may repeat.
		List<Map<String,Object>> list =SQLUtil.select(this.sql, sql1, new Object[]{p.getUniqueId().toString(),marking.toLowerCase(),type});
		List<String> quests = new ArrayList<>();
		for(Map<String,Object> e:list){
			if(e.containsKey(col)){
				quests.add(e.get(col).toString());
				}
		}
		return quests;
	}
	/**
	 * Like addTimesCountAmount, this matches across all quests because no quest filter is used.
	 */
	public int setTimesCountAmount(Player p, String type,String marking,int amount,int index){
		String sql ="UPDATE " + TABLE_TIMES + " SET amount = ? WHERE uuid = ? AND marking = ? AND type = ? AND index_slot = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{amount,p.getUniqueId().toString(),marking.toLowerCase(),type,index});
	}
	public int setAllTimesCountAmount(Player p, String type,String marking,int amount){
		String sql ="UPDATE " + TABLE_TIMES + " SET amount = ? WHERE uuid = ? AND marking = ? AND type = ?";
		// Overwrites every slot and quest matching type and marking with the same amount.
		return SQLUtil.updata(this.sql, sql, new Object[]{amount,p.getUniqueId().toString(),marking.toLowerCase(),type});
	}
	public String getTimesCountMarking(Player p, String type,Quest q, int index){
		String col = "marking";
		String sql = "SELECT " + col + " FROM " + TABLE_TIMES + " WHERE uuid=? AND quest = ? AND type = ? AND index_slot = ?";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, sql, new Object[]{p.getUniqueId().toString(),q.getID(),type,index});
		for(Map<String,Object> map : list){
			if(map.containsKey(col)){
				// Returns the marking as stored, which is lower-case; null when the slot has no
				// row.
				return map.get(col).toString();
			}
		}
		return null;
	}
	/**
	 * This and the two readers below do not create a missing row, so they return -1 for it.
	 */
	public int getTotalRound(Player p, Quest q){
		String col = "total_round";
		String sql = "SELECT " + col + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, sql, new Object[]{p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			if(map.containsKey(col)){
				try{
					return Integer.valueOf(map.get(col).toString());
				}catch(Exception e){
					
				}
			}
		}
		return -1;
	}
	public int getCurrentRound(Player p, Quest q){
		String col = "current_round";
		String sql = "SELECT " + col + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, sql, new Object[]{p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			if(map.containsKey(col)){
					try{
						return Integer.valueOf(map.get(col).toString());
					}catch(Exception e){
						
					}
			}
		}
		return -1;
	}
	public int getCurrentTimes(Player p, Quest q){
		
		String col = "current_times";
		String sql = "SELECT " + col + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, sql, new Object[]{p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			
			if(map.containsKey(col)){
					
					try{
						return Integer.valueOf(map.get(col).toString());
					}catch(Exception e){
						
					}
				}
		}
		return -1;
	}
	
	public int addCurrentTimes(Player p, Quest q, int add){
		String sql = "UPDATE " + TABLE_MAIN + " SET current_times = current_times+? WHERE uuid=? AND quest = ?";
		// Example: add 1 on current_times 3 stores 4; a missing row is not created and nothing
		// changes.
		return SQLUtil.updata(this.sql, sql, new Object[]{add,p.getUniqueId().toString(),q.getID()});
	}
	public void resetTimes(Player p, Quest q){
		// Resets both counters to 1, the same value the table uses as their default, then stamps
		// the reset time; each step is a separate update.
		setCurrentTimes(p, q, 1);
		setCurrentRound(p, q, 1);
		setLastResetTime(p, q, new Date());
	}
	/**
	 * Written as "yyyy-MM-dd HH:mm:ss" in the JVM's local zone, the same pattern getLastResetTime
	 * parses.
	 */
	public int setLastResetTime(Player p, Quest q,Date d){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String date = formatter.format(d);
		String sql = "UPDATE " + TABLE_MAIN + " SET lastresettime = ? WHERE uuid=? AND quest = ?";
		// Stored as formatted text, whereas createData writes a Timestamp into the same column.
		return SQLUtil.updata(this.sql, sql, new Object[]{date,p.getUniqueId().toString(),q.getID()});
	}
	public Date getLastResetTime(Player p, Quest q){
		

		String column = "lastresettime";
		List<Map<String,Object>> list = SQLUtil.select(this.getSql(), 
				"SELECT " + column + " FROM " + TABLE_MAIN + " WHERE uuid = ? AND quest = ?", 
				new Object[]{p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			if(map.containsKey(column)){
				
				// The column value is turned into text and parsed with the setter's pattern; a
				// value that fails moves on to the next row, and null results when none parses.
				String time = map.get(column).toString();
				
				SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				try {
					// DateFormat.parse reads from the start of the text and ignores trailing
					// characters, so extra text after the seconds still parses.
					return formatter.parse(time);
				} catch (ParseException e) {
					continue;
				}
				
			}
		}
		return null;
	
	}
	public int setCurrentTimes(Player p,Quest q,int set){
		String sql = "UPDATE " + TABLE_MAIN + " SET current_times = ? WHERE uuid=? AND quest = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{set, p.getUniqueId().toString(),q.getID()});
		
	}
	public int addCurrentRound(Player p,Quest q,int add){
		
		String sql = "UPDATE " + TABLE_MAIN + " SET current_round = current_round+? WHERE uuid=? AND quest = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{add,p.getUniqueId().toString(),q.getID()});
		
	}

	public int setCurrentRound(Player p, Quest q, int set) {
		
		String sql = "UPDATE " + TABLE_MAIN + " SET current_round = ? WHERE uuid=? AND quest = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{set, p.getUniqueId().toString(),q.getID()});
	}
	public int addTotalRound(Player p,Quest q,int add){
		String sql = "UPDATE " + TABLE_MAIN + " SET total_round = total_round+? WHERE uuid=? AND quest = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{add,p.getUniqueId().toString(),q.getID()});
		
	}
	public int setTotalRound(Player p, Quest q, int set){
		
		String sql = "UPDATE " + TABLE_MAIN + " SET total_round = ? WHERE uuid=? AND quest = ?";
		return SQLUtil.updata(this.sql, sql, new Object[]{set, p.getUniqueId().toString(),q.getID()});
	}
	public String getCurrentQuest(Player p, Quest q){
		String column = "current_quest";
		String sql = "SELECT " + column + " FROM " + TABLE_MAIN + " WHERE uuid=? AND quest = ?";
		List<Map<String,Object>> list = SQLUtil.select(this.sql, sql, new Object[]{
		p.getUniqueId().toString(),q.getID()});
		for(Map<String,Object> map : list){
			
			if(map.containsKey(column)){
				// Returns the stored text, which is the table default for a quest never set; null
				// when the row is missing.
				return map.get(column).toString();
			}
		}
		return null;
	}
	public int setCurrentQuest(Player p, Quest q,Quest newQuest){
		String sql = "UPDATE " + TABLE_MAIN + " SET current_quest = ? WHERE uuid=? AND quest = ?";
		// Stores the other quest's ID in this quest's row.
		return SQLUtil.updata(this.sql, sql, new Object[]{newQuest.getID(), p.getUniqueId().toString(),q.getID()});
	}
	public boolean clearCurrentQuest(Player p,Quest q){
		String sql = "UPDATE " + TABLE_MAIN + " SET current_quest = ? WHERE uuid=? AND quest = ?";
		// Writes an empty string, the same value the table uses as the default; true when at least
		// one row was updated.
		int success = SQLUtil.updata(this.sql, sql, new Object[]{"",p.getUniqueId().toString(),q.getID()});
		if(success > 0){
			return true;
		}else{
			return false;
		}
		
	}
	
	
	
}
