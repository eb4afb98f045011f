package com.garroria.bookquest.book.handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

/**
 * Looks up the server's internal classes by name. Their package carries the version taken from the
 * server class, for example "org.bukkit.craftbukkit.v1_9_R1" gives "v1_9_R1". A class that cannot
 * be found gives null, and the error is printed.
 */
public class Reflection {

	public static String getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static Class<?> getClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Class<?> getNMSClass(String name) {
		return getClass("net.minecraft.server." + getVersion() + "." + name);
	}

	public static Class<?> getOBCClass(String name) {
		return getClass("org.bukkit.craftbukkit." + getVersion() + "." + name);
	}

	public static Method getMethod(Class<?> clazz, String name, Class<?>... args) throws NoSuchMethodException {
		return clazz.getMethod(name, args);
	}

	public static Constructor<?> getConstructor(Class<?> clazz, Class<?>... args) throws NoSuchMethodException {
		return clazz.getConstructor(args);
	}

	/**
	 * Searches the class and its superclasses, and makes the field readable.
	 */
	public static Field getField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				continue;
			}
		}
		return null;
	}

	/**
	 * The first declared field whose type is the given type, made readable; null if none.
	 */
	public static Field getFirstFieldOfType(Class<?> clazz, Class<?> type) {
		for (Field f : clazz.getDeclaredFields()) {
			if (f.getType().equals(type)) {
				f.setAccessible(true);
				return f;
			}
		}
		return null;
	}
}
