// Stand-in for the com.garroria.packet.chat library (JSON chat components), which no registry serves.
package com.garroria.packet.chat;

import net.md_5.bungee.api.chat.BaseComponent;

/** A hover event of a chat component, backed by a bungee HoverEvent. */
public class HoverEvent {

    public enum Action {
        SHOW_TEXT
    }

    private final net.md_5.bungee.api.chat.HoverEvent handle;

    /** Uses bungee's legacy "value" form, which older clients read. */
    @SuppressWarnings("deprecation")
    public HoverEvent(Action action, ChatComponent[] value) {
        int n = value == null ? 0 : value.length;
        BaseComponent[] parts = new BaseComponent[n];
        for (int i = 0; i < n; i++) {
            parts[i] = value[i] == null ? new ChatComponent().toBungee() : value[i].toBungee();
        }
        this.handle = new net.md_5.bungee.api.chat.HoverEvent(
                net.md_5.bungee.api.chat.HoverEvent.Action.valueOf(action.name()), parts);
    }

    net.md_5.bungee.api.chat.HoverEvent toBungee() {
        return handle;
    }
}
