// Stand-in for the com.garroria.packet.chat library (JSON chat components), which no registry serves.
package com.garroria.packet.chat;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

/**
 * A text chat component with extras, click and hover events, backed by a bungee TextComponent.
 * Legacy § colour codes are kept verbatim in the text.
 */
public class ChatComponent {

    private final TextComponent handle;

    public ChatComponent() {
        this("");
    }

    public ChatComponent(String text) {
        this.handle = new TextComponent(text == null ? "" : text);
    }

    /** A deep copy of {@code other}, including its extras and events. */
    public ChatComponent(ChatComponent other) {
        this.handle = other.handle.duplicate();
    }

    public void addExtra(String text) {
        if (text != null) {
            handle.addExtra(new TextComponent(text));
        }
    }

    public void addExtra(ChatComponent component) {
        if (component != null) {
            handle.addExtra(component.handle);
        }
    }

    public void setText(String text) {
        handle.setText(text == null ? "" : text);
    }

    public String getText() {
        return handle.getText();
    }

    public void setClickEvent(ClickEvent event) {
        handle.setClickEvent(event == null ? null : event.toBungee());
    }

    public void setHoverEvent(HoverEvent event) {
        handle.setHoverEvent(event == null ? null : event.toBungee());
    }

    /** The underlying bungee component. */
    BaseComponent toBungee() {
        return handle;
    }

    /** The component as JSON. */
    @Override
    public String toString() {
        return ComponentSerializer.toString(handle);
    }
}
