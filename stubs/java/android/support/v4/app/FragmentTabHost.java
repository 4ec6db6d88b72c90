// Stand-in for android.support.v4.app.FragmentTabHost (support-v4 r11 and later; the r7 on the
// classpath lacks it): a TabHost whose tabs are fragments, shown one at a time in the container
// given to setup(). The fragment of a tab left is detached and attached again on return.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private TabInfo lastTab;
	private boolean attached;

	public FragmentTabHost(Context context) {
		super(context, null);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		// TabHost needs a TabWidget (tabs) and a FrameLayout (tabcontent); made here unless the
		// layout has them
		if (findViewById(android.R.id.tabs) == null) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			addView(ll, new FrameLayout.LayoutParams(-1, -1));
			TabWidget tw = new TabWidget(context);
			tw.setId(android.R.id.tabs);
			ll.addView(tw, new LinearLayout.LayoutParams(-1, -2));
			FrameLayout fl = new FrameLayout(context);
			fl.setId(android.R.id.tabcontent);
			ll.addView(fl, new LinearLayout.LayoutParams(0, 0));
		}
		super.setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		// Unlike the support library's class, setOnTabChangedListener is not wrapped here, so a
		// caller's listener replaces this one and tabs stop swapping fragments.
		setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec spec, Class<?> clss, Bundle args) {
		final Context c = context;
		// the tab's own content is an empty view: the fragment shows in the container
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return new View(c);
			}
		});
		tabs.add(new TabInfo(spec.getTag(), clss, args));
		addTab(spec);
	}

	/**
	 * Unlike the support library's class, this host does not reuse fragments already in the
	 * manager under a tab's tag, and it saves no current tab in instance state.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		FragmentTransaction ft = doTabChanged(getCurrentTabTag());
		if (ft != null) {
			ft.commit();
			manager.executePendingTransactions();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	public void onTabChanged(String tabId) {
		if (attached) {
			FragmentTransaction ft = doTabChanged(tabId);
			if (ft != null)
				ft.commit();
		}
	}

	private FragmentTransaction doTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs)
			if (tab.tag.equals(tabId))
				newTab = tab;
		if (newTab == null || newTab == lastTab)
			return null;
		FragmentTransaction ft = manager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null)
			ft.detach(lastTab.fragment);
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		lastTab = newTab;
		return ft;
	}
}
