/*
 * Holds one quest's settings as plain mutable fields and lists, filled through the setters and the
 * list getters. Each list getter returns the live final list, so adding to a returned list changes
 * the quest itself. equals and hashCode cover every field, so two quests with identical settings
 * compare equal, while toString shows only id and name.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.Quest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A quest as loaded from a CustomQuest file. A quest with no Type has an empty type.
 */
public class QuestBase implements Quest{
	private String id;
	private String name;
	private String type = "";
	private int acceptMinLevel;
	/**
	 * Starts at -1 rather than 0, so an unset maximum can be told apart from one set to 0.
	 */
	private int acceptMaxLevel = -1;
	/**
	 * Defaults to 1 when setTimes is never called.
	 */
	private int times = 1;
	private boolean day;
	private boolean multiselect;
	/**
	 * Starts at 1, whatever the multiselect flag says.
	 */
	private int multiselectAmount = 1;
	/**
	 * The lists are final and never null, so a list reference handed out earlier stays valid for
	 * the life of the quest.
	 */
	private final List<String> multiselectList = new ArrayList<>();
	private final List<String> detailsText = new ArrayList<>();
	private final List<String> fronts = new ArrayList<>();
	/**
	 * trusts and delivers hold Integer values, so List.equals compares them by value, not by
	 * identity.
	 */
	private final List<Integer> trusts = new ArrayList<>();
	private final List<Integer> delivers = new ArrayList<>();
	private final List<String> demands = new ArrayList<>();
	private final List<String> rewards = new ArrayList<>();
	private final List<String> noNeeds = new ArrayList<>();
	private final List<String> acceptItems = new ArrayList<>();

	public boolean isMultiselect() {
		return multiselect;
	}

	public void setMultiselect(boolean mult) {
		this.multiselect = mult;
	}

	public void setMultiselectAmount(int multi) {
		this.multiselectAmount = multi;
	}

	public int getMultiselectAmount() {
		return multiselectAmount;
	}

	public void addMultiselectList(String s) {
		multiselectList.add(s);
	}

	/**
	 * Empties the same list object, so a caller that holds the list from getMultiselectList also
	 * sees it empty.
	 */
	public void clearMultiselectList() {
		multiselectList.clear();
	}

	public List<String> getMultiselectList() {
		return multiselectList;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getDetailsText() {
		return detailsText;
	}

	public int getAcceptMinLevel() {
		return acceptMinLevel;
	}

	public void setAcceptMinLevel(int min) {
		this.acceptMinLevel = min;
	}

	public int getAcceptMaxLevel() {
		return acceptMaxLevel;
	}

	public void setAcceptMaxLevel(int max) {
		this.acceptMaxLevel = max;
	}

	public List<String> getFronts() {
		return fronts;
	}

	public List<Integer> getTrusts() {
		return trusts;
	}

	public List<Integer> getDelivers() {
		return delivers;
	}

	public List<String> getDemands() {
		return demands;
	}

	public List<String> getRewards() {
		return rewards;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public List<String> getNoNeeds() {
		return noNeeds;
	}

	public List<String> getAcceptItems() {
		return acceptItems;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isDay() {
		return day;
	}

	public void setDay(boolean day) {
		this.day = day;
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so equal quests give equal hashes. Because
		// the lists are mutable, changing one after the quest is stored as a set element or map
		// key changes its hash.
		return Objects.hash(id, name, type, acceptMinLevel, acceptMaxLevel, times, day, multiselect,
				multiselectAmount, multiselectList, detailsText, fronts, trusts, delivers, demands, rewards, noNeeds,
				acceptItems);
	}

	/**
	 * Equal when every setting is equal; the exact class must match too.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// getClass rather than instanceof, so an instance of a subclass never equals a plain
		// QuestBase, and equals stays symmetric.
		if (obj == null || getClass() != obj.getClass())
			return false;
		QuestBase other = (QuestBase) obj;
		// id, name and type go through Objects.equals because a setter can make them null. The
		// lists are final and never null, so they call equals directly.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(type, other.type)
				&& acceptMinLevel == other.acceptMinLevel && acceptMaxLevel == other.acceptMaxLevel
				&& times == other.times && day == other.day && multiselect == other.multiselect
				&& multiselectAmount == other.multiselectAmount && multiselectList.equals(other.multiselectList)
				&& detailsText.equals(other.detailsText) && fronts.equals(other.fronts) && trusts.equals(other.trusts)
				&& delivers.equals(other.delivers) && demands.equals(other.demands) && rewards.equals(other.rewards)
				&& noNeeds.equals(other.noNeeds) && acceptItems.equals(other.acceptItems);
	}

	@Override
	public String toString() {
		// Prints only id and name, so two unequal quests can print the same text.
		return "QuestBase [getID()=" + getID() + ", getName()=" + getName() + "]";
	}
}
