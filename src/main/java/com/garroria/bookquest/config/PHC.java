/*
 * Pairs a piece of text to look for with the ChatComponent meant to stand in for it, the
 * chat-component counterpart of the plain-text PHD; it holds data only.
 */
package com.garroria.bookquest.config;

import com.garroria.packet.chat.ChatComponent;

public class PHC {
	private String text;//可替换文本的内容
	private ChatComponent chatComponent;//替换成的chatComponent
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public ChatComponent getReplace() {
		return chatComponent;
	}
	public void setReplace(ChatComponent chatComponent) {
		this.chatComponent = chatComponent;
	}
	
	public PHC(String text,ChatComponent chatComponent){
		this.text = text;
		this.chatComponent = chatComponent;
	}
	
	
}
