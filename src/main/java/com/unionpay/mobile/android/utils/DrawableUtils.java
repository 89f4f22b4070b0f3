package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {
	private static final float RADIUS = 12f;
	public static final int PRESSED = 0xFFF3F9FD;
	public static final int UNPRESSED = 0xFF3F9FDF;

	/** A background with all four corners rounded, in the pressed or the unpressed colour. */
	public static Drawable roundedBackground(boolean pressed) {
		// 15 is 1|2|4|8, which rounds all four corners.
		return cornerBackground(pressed ? PRESSED : UNPRESSED, 15);
	}

	/**
	 * A background of the colour with the corners flagged in corners rounded: 1 top left, 2 top right,
	 * 4 bottom right, 8 bottom left (3 the top two, 12 the bottom two, 0 none).
	 */
	public static Drawable cornerBackground(int colour, int corners) {
		float[] radii = new float[8];
		for (int i = 0; i < 4; i++) {
			// Bit i sets the x and y radius pair radii[2i] and radii[2i+1], in GradientDrawable's
			// order: top left, top right, bottom right, bottom left. For example, 3 fills
			// radii[0..3] and leaves the bottom corners square. Bits above 8 are ignored.
			if ((corners & (1 << i)) != 0) {
				radii[2 * i] = RADIUS;
				radii[2 * i + 1] = RADIUS;
			}
		}
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(colour);
		drawable.setCornerRadii(radii);
		return drawable;
	}

	public static Drawable stateListBackground(Drawable pressed, Drawable unpressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		// The empty state set matches every state, and StateListDrawable takes the first match.
		// This line must therefore stay after the pressed state.
		drawable.addState(new int[0], unpressed);
		return drawable;
	}
}
