/*
 * Holds app-wide state in static fields. These are the current title, flag, model id and emoji
 * text set by screens; three string lists of collected, sent and made images; and the base URLs
 * that other classes put in front of relative paths. Nothing is synchronized, and the getters
 * return the live lists, so any class that adds to a list changes it for every reader.
 */
package com.midero.emojibattle.utils;

import java.util.ArrayList;
import java.util.List;

public class ConstantSet {
	static String title;
	static	String flag;
	static	String ModelId;
	static	String emojiContent;
	/**
	 * makeList holds the object keys of uploaded images. QianNiuBigUpdown appends to it and saves
	 * it, and creates a new list if it is null.
	 */
	public static  List<String> collectList = new ArrayList<String>();
	public static  List<String> sendList = new ArrayList<String>();
	public static  List<String> makeList = new ArrayList<String>();

	/**
	 * Prefix for the relative image paths loaded by SetLocalImage.
	 */
	public static String home ="http://203.0.113.10:999/";
	public static String homeAddress ="http://203.0.113.10:999/WOE/WOE_home.php";
	/**
	 * Default prefix used by SetGifImage when no address is passed.
	 */
	public static String imageThumbAdress ="http://cdn-images.example/";
	/**
	 * Prefix joined with upload object keys to form the public image URL. It is shown in the share
	 * dialog and used as the watermark source.
	 */
	public static String imageAdress ="http://cdn-images.example/";
	public static String searchAddress = "http://203.0.113.10:999/WOE/WOE_search.php";
	/**
	 * QianNiuBigUpdown posts each finished upload's key and user name here.
	 */
	public static String jiluAddress = "http://203.0.113.10:999/WOE/WOE_makePicture.php";
	
	
	
	public static String getTitle() {
		return title;
	}
	public static void setTitle(String title) {
		ConstantSet.title = title;
	}
	public static String getFlag() {
		return flag;
	}
	public static void setFlag(String flag) {
		ConstantSet.flag = flag;
	}
	public static String getModelId() {
		return ModelId;
	}
	public static void setModelId(String modelId) {
		ModelId = modelId;
	}
	public static String getEmojiContent() {
		return emojiContent;
	}
	public static void setEmojiContent(String emojiContent) {
		ConstantSet.emojiContent = emojiContent;
	}
	public static List<String> getCollectList() {
		return collectList;
	}
	/**
	 * Replaces the reference rather than copying, so later changes to the passed list show through
	 * here.
	 */
	public static void setCollectList(List<String> collectList) {
		ConstantSet.collectList = collectList;
	}
	public static List<String> getSendList() {
		return sendList;
	}
	public static void setSendList(List<String> sendList) {
		ConstantSet.sendList = sendList;
	}
	public static List<String> getMakeList() {
		return makeList;
	}
	public static void setMakeList(List<String> makeList) {
		ConstantSet.makeList = makeList;
	}
	
	
	

}
