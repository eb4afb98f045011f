// Stand-in for the PxPrefix plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.prefix.api;

import java.util.ArrayList;
import java.util.List;

public class Prefix {
    private final String id;
    private final String displayChat;
    private final List<String> displayTag;

    public Prefix(String id, String displayChat, List<String> displayTag) {
        this.id = id;
        this.displayChat = displayChat;
        this.displayTag = displayTag;
    }

    public String getId() {
        return id;
    }

    /** The chat form, coloured. */
    public String getDisplayChat() {
        return displayChat;
    }

    /** The tag lines, coloured; a copy. */
    public List<String> getDisplayTag() {
        return new ArrayList<>(displayTag);
    }
}
