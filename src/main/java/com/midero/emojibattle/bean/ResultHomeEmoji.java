/*
 * Wraps the home and search answers whose list field holds the emoji entries.
 */
package com.midero.emojibattle.bean;

import java.util.List;

public class ResultHomeEmoji {
	List<HomeEmoji> list;

	public List<HomeEmoji> getList() {
		return list;
	}
}
