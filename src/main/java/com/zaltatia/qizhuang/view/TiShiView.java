/*
 * Draws a row or column of dots, one per page, centred in the view. Its size comes from the count,
 * radius and gap read from XML attributes, so setCount re-measures while setCurrent only redraws;
 * any direction value other than 0 lays the dots out vertically.
 */
package com.zaltatia.qizhuang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatia.qizhuang.R;

/**
 * Page indicator: one dot per page (num), radius apart by jianju, in a row or a column (direction),
 * the current page's dot in selectColor, the others in unSelectColor.
 */
public class TiShiView extends View {
	private static final int HORIZONTAL = 0;

	private int num;
	private int current;
	private final float jianju;
	private final float radius;
	private final int selectColor;
	private final int unSelectColor;
	private final int direction;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TiShiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TiShiView);
		num = a.getInt(R.styleable.TiShiView_num, 0);
		jianju = a.getDimension(R.styleable.TiShiView_jianju, 6 * density);
		radius = a.getDimension(R.styleable.TiShiView_radius, 3 * density);
		selectColor = a.getColor(R.styleable.TiShiView_selectColor, Color.WHITE);
		unSelectColor = a.getColor(R.styleable.TiShiView_unSelectColor, Color.GRAY);
		direction = a.getInt(R.styleable.TiShiView_direction, HORIZONTAL);
		a.recycle();
	}

	/** Number of pages; the first one becomes current. */
	public void setCount(int count) {
		num = count;
		current = 0;
		requestLayout();
		invalidate();
	}

	public void setCurrent(int index) {
		current = index;
		invalidate();
	}

	private float length() {
		// Span of all dots along the row: three dots of radius 3 with gap 6 give 3 * 6 + 2 * 6 =
		// 30; zero or fewer pages span nothing.
		return num <= 0 ? 0 : num * 2 * radius + (num - 1) * jianju;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int along = (int) Math.ceil(length());
		int across = (int) Math.ceil(2 * radius);
		int w = (direction == HORIZONTAL ? along : across) + getPaddingLeft() + getPaddingRight();
		int h = (direction == HORIZONTAL ? across : along) + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Centre of the first dot, so the group sits in the middle: width 100 and span 30 give 50
		// - 15 + 3 = 38, then 50 and 62 for the next dots.
		float first = (direction == HORIZONTAL ? getWidth() : getHeight()) / 2f - length() / 2 + radius;
		for (int i = 0; i < num; i++) {
			// An index outside 0..num-1 leaves every dot in unSelectColor.
			paint.setColor(i == current ? selectColor : unSelectColor);
			float at = first + i * (2 * radius + jianju);
			if (direction == HORIZONTAL) {
				canvas.drawCircle(at, cy, radius, paint);
			} else {
				canvas.drawCircle(cx, at, radius, paint);
			}
		}
	}
}
