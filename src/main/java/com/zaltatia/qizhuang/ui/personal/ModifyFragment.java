/*
 * Sets the host activity's title to the change-password text, routes the activity's right button
 * to this fragment, and shows that button only while the fragment is resumed.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.R;

public class ModifyFragment extends BaseFragment implements
		View.OnClickListener {
	private View tvSure;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((TextView) getActivity().findViewById(R.id.titleText)).setText("修改密码");
		// The button is looked up in the activity, not this fragment's layout, so other screens
		// share it.
		tvSure = getActivity().findViewById(R.id.right_button);
		tvSure.setOnClickListener(this);
		View layout = inflater.inflate(R.layout.fragment_modify, null);
		return layout;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// INVISIBLE hides the button but keeps its space in the title bar.
		tvSure.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		tvSure.setVisibility(View.VISIBLE);
	}
}
