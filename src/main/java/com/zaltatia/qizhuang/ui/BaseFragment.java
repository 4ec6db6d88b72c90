package com.zaltatia.qizhuang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Common superclass of the app's fragments.
 *
 * support-v4 r7 has no nested fragments, so getChildFragmentManager() gives this fragment a
 * FragmentManager of its own: one more of the library's FragmentManagerImpl (package-private,
 * hence reached by reflection), bound to the activity and moved along this fragment's lifecycle.
 * Its fragments (e.g. the pages of a FragmentPagerAdapter) get their views once this fragment has
 * its view, lose them when it loses its view, and are destroyed with it.
 */
public class BaseFragment extends Fragment {
	// r7's Fragment states
	private static final int INITIALIZING = 0;
	private static final int CREATED = 1;
	private static final int ACTIVITY_CREATED = 2;
	private static final int STOPPED = 3;
	private static final int STARTED = 4;
	private static final int RESUMED = 5;

	/**
	 * Mirrors this fragment's lifecycle so a child manager created late can be brought up to it.
	 */
	private int state = INITIALIZING;
	private FragmentManager childManager;

	/**
	 * Created lazily, then the missed steps are replayed in order. Called in onResume, it gets
	 * create, activityCreated, start and resume. Created while STOPPED (3 < STARTED), it gets only
	 * create and activityCreated.
	 */
	public FragmentManager getChildFragmentManager() {
		if (childManager == null) {
			try {
				Constructor<?> c = Class.forName("android.support.v4.app.FragmentManagerImpl")
						.getDeclaredConstructor();
				c.setAccessible(true);
				childManager = (FragmentManager) c.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			invoke("attachActivity", new Class<?>[] { FragmentActivity.class }, getActivity());
			invoke("dispatchCreate", new Class<?>[0]);
			if (state >= ACTIVITY_CREATED) {
				invoke("dispatchActivityCreated", new Class<?>[0]);
			}
			if (state >= STARTED) {
				invoke("dispatchStart", new Class<?>[0]);
			}
			if (state >= RESUMED) {
				invoke("dispatchResume", new Class<?>[0]);
			}
		}
		return childManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		state = CREATED;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		move(ACTIVITY_CREATED, "dispatchActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		move(STARTED, "dispatchStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		move(RESUMED, "dispatchResume");
	}

	@Override
	public void onPause() {
		// Teardown tells the children before super; bring-up tells them after super, so children
		// never run ahead of this fragment.
		move(STARTED, "dispatchPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		move(STOPPED, "dispatchStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// the children's views sit in this fragment's view: they go with it
		state = CREATED;
		if (childManager != null) {
			// Back to CREATED without destroying: the children drop their views but stay alive
			// until onDestroy.
			invoke("moveToState", new Class<?>[] { int.class, boolean.class }, CREATED, false);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		move(INITIALIZING, "dispatchDestroy");
		// Dropped so a later call builds a fresh manager for the next lifecycle.
		childManager = null;
		super.onDestroy();
	}

	private void move(int newState, String dispatch) {
		state = newState;
		if (childManager != null) {
			invoke(dispatch, new Class<?>[0]);
		}
	}

	private void invoke(String name, Class<?>[] types, Object... args) {
		try {
			// The method must be declared on the library's FragmentManagerImpl itself; a missing
			// one throws IllegalStateException.
			Method m = childManager.getClass().getDeclaredMethod(name, types);
			m.setAccessible(true);
			m.invoke(childManager, args);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
