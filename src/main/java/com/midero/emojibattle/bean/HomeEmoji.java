/*
 * Holds one home-list entry, filled by Gson from the matching JSON fields of the server's answer.
 */
package com.midero.emojibattle.bean;

/**
 * 首页表情，字段名与服务器返回的一致
 */
public class HomeEmoji {
	String emoji_thumurl;
	String t_model_id;

	public String getEmoji_thumurl() {
		return emoji_thumurl;
	}

	public String getT_model_id() {
		return t_model_id;
	}
}
