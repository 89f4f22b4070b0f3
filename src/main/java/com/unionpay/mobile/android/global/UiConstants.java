package com.unionpay.mobile.android.global;

public final class UiConstants {
	/** Height of a list row, in pixels. */
	public static final int LIST_ITEM_HEIGHT = 96;
}
