package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * Hands a click on a row's delete control to the list that the adapter's rows stand in.
 */
final class ItemViewListener implements View.OnClickListener {
	ItemViewListener(ItemListLayout.ItemAdapter adapter) {
	}

	@Override
	public void onClick(View delete) {
		// The delete control must sit exactly two levels below the list: its parent is the row,
		// and the row's parent is the ItemListLayout. Otherwise the cast fails.
		ItemListLayout.notifyItemDelete((ItemListLayout) delete.getParent().getParent(), delete);
	}
}
