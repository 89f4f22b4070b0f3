/*
 * Reads colours, sizes, max, text flag and style from the view's attributes, with defaults. Each
 * draw then paints the ring, a progress arc or sector starting at twelve o'clock, and optionally
 * the percentage. It all fits in the top-left square of the view. setProgress stores the value and
 * asks for a redraw from whatever thread calls it.
 */
package norremex.cordova_plugin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import norremex.app.R;

/**
 * A ring with the progress drawn over it as an arc (STROKE) or a filled sector (FILL), and the percentage in
 * the middle; setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {
	public static final int STROKE = 0;
	public static final int FILL = 1;
	/**
	 * A single Paint is shared by ring, arc and text, so each drawing step sets its own style,
	 * width and colour first.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final int roundColor;
	private final int roundProgressColor;
	private final float roundWidth;
	private final int textColor;
	private final float textSize;
	private final int max;
	private final boolean textIsDisplayable;
	private final int style;
	/**
	 * volatile so a value set on another thread is seen by onDraw on the UI thread.
	 */
	private volatile int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each value falls back to its default when the attribute is absent, including when attrs
		// is null.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		// The TypedArray is recycled once all values are copied into fields.
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing uses the square of side min(width, height). The radius is inset by half the
		// stroke so the ring stays inside. For example, a 100 × 80 view with width 5 gives centre
		// 40 and radius 37.5.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		float radius = centre - roundWidth / 2;
		paint.setStrokeWidth(roundWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);

		paint.setColor(roundProgressColor);
		paint.setStyle(style == FILL ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// The start angle -90 is twelve o'clock and the sweep runs clockwise. Progress 25 of max
		// 100 sweeps 90°. useCenter makes FILL a sector.
		canvas.drawArc(oval, -90, 360f * progress / max, style == FILL, paint);

		if (textIsDisplayable) {
			// 100L keeps the product in long arithmetic. Progress 3 of max 8 shows "37%".
			String percent = (int) (100L * progress / max) + "%";
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// Text is centred by its measured width, and the baseline drops a third of the text
			// size so the digits sit near the middle.
			canvas.drawText(percent, centre - paint.measureText(percent) / 2, centre + textSize / 3, paint);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate schedules the redraw on the UI thread from any thread.
		postInvalidate();
	}
}
