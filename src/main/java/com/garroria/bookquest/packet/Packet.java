/*
 * Sends action-bar text to a player by reaching the server's internal chat classes through
 * reflection. init looks up the serializer, the chat packet constructor, the player handle, the
 * connection field and the send method once, and caches them in static fields. Both sendBar
 * variants then turn the text into a component, wrap it in a chat packet at position 2 (the
 * action-bar slot), and push it down the player's connection. init must have returned true before
 * sendBar is called, because the cached members are null until then.
 */
package com.garroria.bookquest.packet;

import com.garroria.bookquest.book.handler.Reflection;
import com.garroria.packet.chat.ChatComponent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Packet {
	private static Method chatSerializerMethod,getHandle;
	private static Constructor<?> packetPlayOutChat;
	private static Class<?> craftPlayer;
	private static Field playerConnection;
	private static Method sendPacket;

	@SuppressWarnings("rawtypes")
	public static boolean init(Plugin plugin){
		
		try {
			Class chatSerializer = Reflection.getNMSClass("IChatBaseComponent$ChatSerializer");
			// The static method "a" parses a JSON text string into a chat component, and it is
			// invoked with a null receiver because it is static.
			chatSerializerMethod = chatSerializer.getDeclaredMethod("a",String.class);
			Class<?> packetPlayOutChatClass = Reflection.getNMSClass("PacketPlayOutChat");
			packetPlayOutChat = packetPlayOutChatClass.getConstructor(Reflection.getNMSClass("IChatBaseComponent"),
					byte.class);
			craftPlayer = Reflection.getOBCClass("entity.CraftPlayer");
			getHandle = craftPlayer.getDeclaredMethod("getHandle");
			Class<?> entityPlayer= Reflection.getNMSClass("EntityPlayer");
			Class<?> playerConnectionClass= Reflection.getNMSClass("PlayerConnection");
			// The field is found by type rather than by name, so the first field of EntityPlayer
			// that holds a PlayerConnection is used.
			playerConnection = Reflection.getFirstFieldOfType(entityPlayer, playerConnectionClass);
			sendPacket = playerConnectionClass.getDeclaredMethod("sendPacket",Reflection.getNMSClass("Packet"));
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	public static void sendBar(Player p,String title){
		try {
			// Colour codes are translated before the text is placed in the JSON "text" value.
			Object icbc = chatSerializerMethod.invoke(null, "{\"text\": \""+ChatColor.translateAlternateColorCodes('&',title)+"\"}");
			Object bar = packetPlayOutChat.newInstance(icbc,(byte)2);
			Object player = craftPlayer.cast(p);
			Object handle = getHandle.invoke(player);
			Object connection = playerConnection.get(handle);
			sendPacket.invoke(connection, bar);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}
	public static void sendBar(Player p,ChatComponent title){
		try {
			// The component's toString output is handed to the parser as the JSON text.
			Object icbc = chatSerializerMethod.invoke(null, title.toString());
			Object bar = packetPlayOutChat.newInstance(icbc,(byte)2);
			Object player = craftPlayer.cast(p);
			Object handle = getHandle.invoke(player);
			Object connection = playerConnection.get(handle);
			sendPacket.invoke(connection, bar);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

}
