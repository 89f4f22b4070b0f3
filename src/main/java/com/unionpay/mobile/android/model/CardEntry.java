package com.unionpay.mobile.android.model;

/**
 * A card shown as a row of a list: its type (0 marks the rows that take the list's item drawable) and label.
 */
public class CardEntry {
	/**
	 * Both fields are set once in the constructor and have no setters.
	 */
	private final int type;
	private final String label;

	public CardEntry(int type, String label) {
		this.type = type;
		this.label = label;
	}

	public int getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}
}
