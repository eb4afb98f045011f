package com.garroria.bookquest.sql;

import com.garroria.bookquest.api.Quest;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Storage of quest progress per player. Every method finds its rows by the player's UUID and,
 * where given, the quest ID. Implementations supply the table definitions and the dialect-specific
 * time-range counts.
 */
public interface SQLOperation {
	public void createTable();

	public void addDoneTime(Player p, Quest q);
	
	public int getMainKey(Player p, Quest q);
	
	/**
	 * Counts completion log entries for this player and quest whose time lies between in and to,
	 * both ends included.
	 */
	public int getSameTimeDoneTimes(Player p, Quest q, Date in, Date to);
	
	/**
	 * Counts completion log entries for this player and quest that fall on the current day.
	 */
	public int getSameDayDoneTimes(Player p, Quest q);

	/**
	 * check player done quest
	 * @param p    check player
	 * @param q    check quest
	 * @return     true if player done or false not
	 */
	public boolean isDoned(Player p, Quest q);

	/**
	 * done the quest plus done times. if done fail, return -1
	 * @param p
	 * @param q
	 * @return     -1 if fail change state  0 if data not exists or state is unchanged 1 if success done
	 */
	public int done(Player p, Quest q);

	/**
	 *  accept quest
	 * @param p
	 * @param q
	 * @return -1 if error 1 if success change
	 */
	public int accept(Player p, Quest q);
	
	/**
	 * Player level recorded when the quest was last accepted.
	 */
	public int getAcceptQuestLevel(Player p, Quest q);

	public int drop(Player p, Quest q);
	
	public List<Map<String,Object>> getPlayerAcceptList(Player p);

	/**
	 * check player has accept the quest
	 * @param p  player
	 * @param q  quest
	 * @return  true if player has accept
	 */
	public boolean isAccept(Player p, Quest q);

	/**
	 * check if have data
	 * @param p
	 * @param q
	 * @return   true if have data
	 */
	public boolean hasData(Player p, Quest q);

	/**
	 * create data
	 * @param p
	 * @param q
	 * @return  1 if success
	 */
	public int createData(Player p, Quest q);
	
	/**
	 *  get quest done times
	 * @param p  player
	 * @param q  quest
	 * @return   done times
	 */
	public int getTimes(Player p, Quest q);

	/**
	 * Returns -1 when no counter row matches.
	 */
	public int getTimesCountAmount(Player p, Quest q, String type, String marking, int index);

	/**
	 * add count amount (times)
	 * @param p
	 * @param type
	 * @param marking
	 * @param amount
	 * @param index
	 * @return 1 if success add
	 */
	public int addTimesCountAmount(Player p, String type, String marking, int amount, int index);
	
	/**
	 * Adds amount to every slot matching type and marking across all quests. Returns the quest of
	 * each matching row.
	 */
	public List<String> addAllTimesCountAmount(Player p, String type, String marking, int amount);
	
	public String getTimesCountMarking(Player p, String type, Quest q, int index);

	public int setTimesCountAmount(Player p, String type, String marking, int amount,int index);

	public int setAllTimesCountAmount(Player p, String type, String marking, int amount);

	public int createTimesCountAmountData(Player p, Quest q, String type, String marking, int index);

	public boolean hasTimesCountAmount(Player p, Quest q, String type, String marking, int index);
	
	public int deleteTimesCountAmount(Player p, Quest q, String type, String marking, int index);


	public int getTotalRound(Player p, Quest q);

	public int getCurrentRound(Player p, Quest q);

	public int getCurrentTimes(Player p, Quest q);

	public int addCurrentTimes(Player p, Quest q, int add);

	public int setCurrentTimes(Player p, Quest q,int set);

	public int addCurrentRound(Player p, Quest q, int add);
	
	public int setCurrentRound(Player p,Quest q,int set);
	
	public int addTotalRound(Player p, Quest q, int add);
	
	public int setTotalRound(Player p, Quest q, int set);
	
	public String getCurrentQuest(Player p, Quest q);
	
	public int setCurrentQuest(Player p, Quest q,Quest newQuest);

	public boolean clearCurrentQuest(Player p, Quest q);

	public Date getLastResetTime(Player p, Quest q);
	
	public int setLastResetTime(Player p, Quest q,Date d);

	/**
	 * Sets current times and round back to 1 and records now as the reset time.
	 */
	public void resetTimes(Player p, Quest q);
}
