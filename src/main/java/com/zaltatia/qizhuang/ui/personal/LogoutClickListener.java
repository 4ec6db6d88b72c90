/*
 * A positive-button listener for the logout confirmation. It closes the dialog, clears the
 * logged-in flag, calls MyApp.logout, and finishes the host activity with RESULT_CANCELED.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.zaltatia.qizhuang.ui.MyApp;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	final Fragment fragment;

	LogoutClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		MyApp.loggedIn = false;
		MyApp.logout();

		fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		fragment.getActivity().finish();
	}
}
