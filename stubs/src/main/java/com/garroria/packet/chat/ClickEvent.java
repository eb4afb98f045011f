// Stand-in for the com.garroria.packet.chat library (JSON chat components), which no registry serves.
package com.garroria.packet.chat;

/** A click event of a chat component, backed by a bungee ClickEvent. */
public class ClickEvent {

    public enum Action {
        OPEN_URL,
        RUN_COMMAND,
        SUGGEST_COMMAND,
        CHANGE_PAGE
    }

    private final net.md_5.bungee.api.chat.ClickEvent handle;

    public ClickEvent(Action action, String value) {
        this.handle = new net.md_5.bungee.api.chat.ClickEvent(
                net.md_5.bungee.api.chat.ClickEvent.Action.valueOf(action.name()), value);
    }

    net.md_5.bungee.api.chat.ClickEvent toBungee() {
        return handle;
    }
}
