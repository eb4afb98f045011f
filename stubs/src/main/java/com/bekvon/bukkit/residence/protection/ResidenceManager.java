// Stand-in for the Residence plug-in's API, which no registry serves: only the members BookQuest calls.
package com.bekvon.bukkit.residence.protection;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/** The areas in the order listed. */
public class ResidenceManager {
    private final List<ClaimedResidence> areas = new ArrayList<>();

    public void add(ClaimedResidence area) {
        areas.add(area);
    }

    /** The last listed area holding the location (a sub-area before its parent), or null. */
    public ClaimedResidence getByLoc(Location location) {
        ClaimedResidence found = null;
        for (ClaimedResidence area : areas) {
            if (area.contains(location)) {
                found = area;
            }
        }
        return found;
    }
}
