/*
 * Opens a written book for a player. It puts the book into the held slot for a moment, sends a
 * custom payload packet, and then restores the slot. The static initializer looks up the server
 * classes, constructors, field and methods by reflection once. It stores them in static fields
 * that open reuses on every call. Subclasses implement openBook to build the book item for their
 * server version. Static helpers build clickable and hoverable chat components to use as the
 * book's pages.
 */
package com.garroria.bookquest.book.handler;

import com.garroria.packet.chat.ChatComponent;
import com.garroria.packet.chat.ClickEvent;
import com.garroria.packet.chat.HoverEvent;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class BookQuestHandler {

	private static Constructor<?>  packetDataSerializer;
	private static Constructor<?>  packetPlayOutCustomPayload;
	/**
	 * Resolved only outside the 1.8 versions, and open invokes it only in that same case.
	 */
	private static Method writeEnum;
	
	private static Method getHandle; 
	private static Class<?> enumHandClazz;
	private static Class<?> craftPlayer; 
	
	/**
	 * Stays null on the 1.8 versions, or when no enum constant is named MAIN_HAND.
	 */
	private static Enum<?> MAIN_HAND;
	private static Field playerConnection; 
	private static Method sendPacket;
	
	public BookQuestHandler() {}
	
	static {
		try {
			Class<?> packetDataSerializerClazz = Reflection.getNMSClass("PacketDataSerializer");
			craftPlayer = Reflection.getOBCClass("entity.CraftPlayer");
			getHandle = Reflection.getMethod(craftPlayer, "getHandle");
			playerConnection = Reflection.getField(Reflection.getNMSClass("EntityPlayer"), "playerConnection");
			Class<?> playerConnectionClass = Reflection.getNMSClass("PlayerConnection");
			sendPacket = Reflection.getMethod(playerConnectionClass, "sendPacket", Reflection.getNMSClass("Packet"));
			
			packetDataSerializer = Reflection.getConstructor(packetDataSerializerClazz, Reflection.getClass("io.netty.buffer.ByteBuf"));
			Class<?> packetPlayOutCustomPayloadClass = Reflection.getNMSClass("PacketPlayOutCustomPayload");
			packetPlayOutCustomPayload = packetPlayOutCustomPayloadClass.getConstructor(String.class, packetDataSerializerClazz);
			
			// only versions after 1.8 write the main hand into the book-open payload
			switch (Reflection.getVersion()) {
			case "v1_8_R1":
			case "v1_8_R2":
			case "v1_8_R3": {
				break;
			}
			default:{
				// The serializer method taking an Enum parameter; open invokes it on the buffer
				// with MAIN_HAND as the argument.
				writeEnum = packetDataSerializerClazz.getMethod("a", Enum.class);
				enumHandClazz = Reflection.getNMSClass("EnumHand");
				// The constants are matched by their toString name, so if none matches, MAIN_HAND
				// keeps its previous value.
				if (enumHandClazz.isEnum())
					for (Object o : enumHandClazz.getEnumConstants()) {
						if(o.toString().equals("MAIN_HAND")) {
							MAIN_HAND = (Enum<?>) o;
						}
				}	
			}
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} 
	}
	
	public abstract void openBook(Player p, List<ChatComponent> texts);
	
	/**
	 * The payload names no item, so the book must sit in the held slot while the packet is sent.
	 */
	public static void open(ItemStack book, Player p) {
		int slot = p.getInventory().getHeldItemSlot();
		ItemStack old = p.getInventory().getItem(slot);
		p.getInventory().setItem(slot, book);
		try {
			// Each call gets a fresh unpooled buffer; on the 1.8 versions it is sent with nothing
			// written into it.
			Object packetdataserializer = packetDataSerializer.newInstance( Unpooled.buffer());
			switch(Reflection.getVersion()){
			case "v1_8_R1":
			case "v1_8_R2":
			case "v1_8_R3":{
				break;
			}
			default:{
				writeEnum.invoke(packetdataserializer,  MAIN_HAND);
				break;
			}
			}
			// Goes from the Bukkit player to its server-side handle and connection, then sends the
			// payload on the MC|BOpen channel.
			Object entityPlayer = getHandle.invoke(p);
			Object pc =  playerConnection.get(entityPlayer);
			sendPacket.invoke(pc,  packetPlayOutCustomPayload.newInstance("MC|BOpen", packetdataserializer));
		} catch (InstantiationException e) {
			// Reflection failures are printed and swallowed, so the caller cannot tell whether the
			// book opened.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} finally {
			// This runs whatever the sending throws, so the player's item is restored.
			p.getInventory().setItem(slot, old);
		}
	}
	
	/**
	 * Builds the clickable component, then attaches the hover text to that same object.
	 */
	public static ChatComponent regClickCmdEvent(String text,String hover,String command){
		return regHoverEvent(regClickCmdEvent( text, command), hover);
	}
	
	/**
	 * Both the text and the command get their '&' codes translated, so "&aHi" becomes a
	 * section-sign colour code followed by "Hi".
	 */
	public static ChatComponent regClickCmdEvent(String text,String command){
		ChatComponent t = new ChatComponent(ChatColor.translateAlternateColorCodes('&', text));
		t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, ChatColor.translateAlternateColorCodes('&', command)));
		return t;
	}
	/**
	 * Unlike the String overload, this uses the command as given, without '&' translation; it
	 * mutates and returns t.
	 */
	public static ChatComponent regClickCmdEvent(ChatComponent t,String command){
		t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
		return t;
	}
	
	/**
	 * The hover text is translated and wrapped as the single component of a SHOW_TEXT event.
	 */
	public static ChatComponent regHoverEvent(String text,String hover) {
		ChatComponent t = new ChatComponent(ChatColor.translateAlternateColorCodes('&', text));
		t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponent[]{ new ChatComponent(ChatColor.translateAlternateColorCodes('&', hover))}));
		return t;
	}
	/**
	 * Mutates the given component in place and returns it, so calls can be chained.
	 */
	public static ChatComponent regHoverEvent(ChatComponent t,String hover) {
		t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponent[]{ new ChatComponent(ChatColor.translateAlternateColorCodes('&', hover))}));
		return t;
	}
	
	/**
	 * Uses the display name as the visible text. The lore becomes hover text, prefixed by that
	 * text and a newline. For example, name "Sword" with lore ["A","B"] gives the hover text
	 * "Sword\nA\nB".
	 */
	public static ChatComponent itemToChatComponent(ItemStack item){
		ChatComponent t = new ChatComponent();
		if(item.getItemMeta().hasDisplayName()){
			t.setText(item.getItemMeta().getDisplayName());
		}
		if(item.getItemMeta().hasLore()){
			String lore = t.getText()+"\n";
			for(int i =0 ; i<item.getItemMeta().getLore().size();i++){
				String s = item.getItemMeta().getLore().get(i);
				// Newlines go only between lore lines, so the hover text never ends with a
				// newline.
				if(i!=0)lore+="\n";
				lore += s;
			}
			regHoverEvent(t, lore);
			return t;
		}else{
			return t;
		}
	}
}
