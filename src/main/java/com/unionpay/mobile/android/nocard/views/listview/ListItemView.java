package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of ItemListLayout: the leading drawable, the label, the item's trailing drawable and the delete
 * control (the trailing drawable, or a button that says so).
 */
final class ListItemView extends LinearLayout {
	private final TextView label;
	private final View delete;

	/**
	 * A null leading or itemTrailing drawable leaves that image out. The delete control is always
	 * added.
	 */
	ListItemView(Context context, Drawable leading, Drawable itemTrailing, Drawable trailing) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		if (leading != null) {
			addView(image(context, leading));
		}
		label = new TextView(context);
		label.setTextColor(Color.BLACK);
		// Width 0 with weight 1 gives the label all the width left over after the images and the
		// delete control.
		addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (itemTrailing != null) {
			addView(image(context, itemTrailing));
		}
		// A null trailing drawable falls back to a text button, so the delete control is never
		// missing.
		if (trailing != null) {
			delete = image(context, trailing);
		} else {
			Button button = new Button(context);
			button.setText("删除");
			delete = button;
		}
		addView(delete);
	}

	private static ImageView image(Context context, Drawable drawable) {
		ImageView view = new ImageView(context);
		view.setImageDrawable(drawable);
		return view;
	}

	void setLabel(String text) {
		label.setText(text);
	}

	void setItemListener(ItemViewListener listener) {
		// Only the delete control gets this listener. Clicks on the rest of the row are not
		// handled here.
		delete.setOnClickListener(listener);
	}

	/** The delete control carries the row's position as its tag. */
	void setPosition(int position) {
		// The tag is stored as a boxed Integer, so listeners read it back with an (Integer) cast.
		// It must be set for each position the row shows.
		delete.setTag(Integer.valueOf(position));
	}
}
