/*
 * Holds one edit template as Gson fills it from the server's JSON fields.
 */
package com.midero.emojibattle.bean;

/**
 * 改图模板：图片地址和可选的配字
 */
public class ChangeEmoji {
	String model_url;
	String emojicontent;

	public String getModel_url() {
		return model_url;
	}

	public String getEmojicontent() {
		return emojicontent;
	}
}
