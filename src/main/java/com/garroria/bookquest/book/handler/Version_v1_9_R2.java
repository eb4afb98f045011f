/*
 * Builds a written book whose pages are the given chat components, using the v1_9_R2 server
 * internals, and passes it with the player to BookQuestHandler.open.
 */
package com.garroria.bookquest.book.handler;

import com.garroria.packet.chat.ChatComponent;

import java.util.List;

import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.NBTTagList;
import net.minecraft.server.v1_9_R2.NBTTagString;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Version_v1_9_R2 extends BookQuestHandler {

	@Override
	public void openBook(Player p, List<ChatComponent> texts) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		net.minecraft.server.v1_9_R2.ItemStack nmsbook = CraftItemStack.asNMSCopy(book);
		NBTTagCompound tag = new NBTTagCompound();
		NBTTagList taglist = new NBTTagList();
		// One page per component, in list order, each stored as its JSON text; an empty list gives
		// a book with no pages.
		for(ChatComponent t : texts){
			taglist.add(new NBTTagString(t.toString()));
		}
		tag.set("pages", taglist);
		nmsbook.setTag(tag);
		// Rebuilt from the NMS stack so that the book passed on carries the pages tag.
		book = CraftItemStack.asBukkitCopy(nmsbook);
		BookQuestHandler.open(book,p);
	}

}
