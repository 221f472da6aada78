/*
 * Groups card items under a title, label and position. The items vector is created lazily on first
 * access.
 */
package app.jalradex.visitingcardcreator.classes;

import java.util.Vector;

public class CardCategory {
	private String title, label;
	private int position;
	
	private Vector<CardItem> items;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Creates the vector on first call, so this never returns null and callers may add to the
	 * result directly.
	 */
	public Vector<CardItem> getItems() {
		if (null == items) {
			items = new Vector<CardItem>();
		}
		return items;
	}
	
}
