/*
 * Draws the 26 letters evenly spaced down its height and maps a touch to one of them; setListView
 * must be called before the first touch, since onTouchEvent reads both the list and the index map.
 */
package com.zaltatia.qizhuang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * A column of the letters A to Z beside a list; touching a letter scrolls the list to the first
 * row under that letter (alphaIndexer: letter -> row of the adapter).
 */
public class SideBar extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private XListView listView;
	private HashMap alphaIndexer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff666666);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(XListView listView, HashMap alphaIndexer) {
		this.listView = listView;
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Share of the height times 26: on a 520 px bar a touch at y = 100 gives 100 / 520 *
			// 26 = 5, the letter F; the clamp keeps drags above or below the bar on A or Z.
			int i = (int) (event.getY() / getHeight() * LETTERS.length());
			i = Math.max(0, Math.min(LETTERS.length() - 1, i));
			Object row = alphaIndexer.get("" + LETTERS.charAt(i));
			if (row != null) {
				// Adapter rows are offset by the list's headers, since setSelection counts header
				// views as positions; a letter with no entry leaves the list where it is.
				listView.setSelection((Integer) row + listView.getHeaderViewsCount());
			}
		}
		// Returning true keeps the MOVE events coming, so dragging along the bar keeps jumping.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getHeight() / (float) LETTERS.length();
		paint.setTextSize(Math.min(cell, getWidth()) * 0.7f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText("" + LETTERS.charAt(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
		}
	}
}
