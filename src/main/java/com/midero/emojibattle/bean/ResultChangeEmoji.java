/*
 * Wraps the server answer whose list field holds the edit templates.
 */
package com.midero.emojibattle.bean;

import java.util.List;

public class ResultChangeEmoji {
	List<ChangeEmoji> list;

	public List<ChangeEmoji> getList() {
		return list;
	}
}
