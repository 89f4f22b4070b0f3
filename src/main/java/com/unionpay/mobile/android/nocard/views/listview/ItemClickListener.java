package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Hands a click on a row to its list.
 */
final class ItemClickListener implements View.OnClickListener {
	private final ItemListLayout layout;

	ItemClickListener(ItemListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View row) {
		// The row itself is passed on as the clicked view. This listener holds only the layout.
		ItemListLayout.notifyItemClick(layout, row);
	}
}
