/*
 * Inflates the banner layout once, in the constructor, and adds it as a list header. Each getter
 * searches that one inflated view by id on every call instead of keeping the child views.
 */
package com.zaltatia.qizhuang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;

/**
 * An XListView whose second header is a news banner: pager, title of the shown page and its dots.
 */
public class XZiXunListView extends XListView {
	private final View head;

	public XZiXunListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With a null parent, the layout parameters on the XML root are not applied at inflation.
		head = LayoutInflater.from(context).inflate(R.layout.xlistview_zixun_header, null);
		addHeaderView(head);
	}

	public View getHead() {
		return head;
	}

	public ViewPager getViewPager() {
		return (ViewPager) head.findViewById(R.id.vp_xsclistview_header_);
	}

	public TiShiView getTiShiView() {
		return (TiShiView) head.findViewById(R.id.tsv_xsclistview_header_tishi);
	}

	public TextView getTextViewContent() {
		return (TextView) head.findViewById(R.id.tv_xsclistview_header_content);
	}
}
