package com.garroria.bookquest.config;

/**
 * 用于 Plaintext Holders Data <br>
 * 将配置文件里的一段文字用另外一段文字代替
 *
 */
public class PHD {
	private String text;//可替换文本的内容
	private String replace;//替换成的文字内容
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getReplace() {
		return replace;
	}
	public void setReplace(String replace) {
		this.replace = replace;
	}
	
	
	/**
	 * 变量
	 * @param text 需要替换的内容
	 * @param replace 需要替换成的内容
	 */
	public PHD(String text, String replace) {
		super();
		this.text = text;
		this.replace = replace;
	}
	
	/**
	 * 变量
	 * @param text 需要替换的内容
	 * @param replace 需要替换成的内容
	 */
	public PHD(String text, Object replace) {
		super();
		this.text = text;
		// replace must not be null. For example, PHD("%n%", 5) stores "5".
		this.replace = replace.toString();
	}
	
	/**
	 * 替换text 用类中的 text -> replace
	 * @param text 需要替换的文字
	 * @return 已替换的文字
	 */
	public String handle(String text){
		// Literal replacement of every occurrence. For example, "a%n%b%n%" with ("%n%", "3") gives
		// "a3b3".
		return text.replace(this.text, replace);
	}
	
	/**
	 * 替换所有符合已设定正则表达式的text -> replace
	 * @param text 需要替换的文字
	 * @return 已替换的文字
	 */
	public String handleAll(String text){
		// Here text is a regex, and '$' or '\' in replace are read as group references and
		// escapes.
		return text.replaceAll(this.text, replace);
	}
	
}
