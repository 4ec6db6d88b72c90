/*
 * Hosts the personal-center pages in the fltPersonal container, one fragment at a time. A fresh
 * start shows the page class from the intent, or LoginFragment, with no back-stack entry; later
 * pages swap in through showFragment, with or without a back-stack entry.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;

/**
 * 个人中心：登录、注册、个人信息等页面的宿主。
 * 第一个页面的类由 extra PersonalActivity.class.getName() 给出，没有时为登录页。
 */
public class PersonalActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		// Skipped on re-creation, because the fragment manager restores the shown page itself.
		if (savedInstanceState == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Fragment> first = (Class<? extends Fragment>) getIntent()
					.getSerializableExtra(PersonalActivity.class.getName());
			if (first == null) {
				first = LoginFragment.class;
			}
			showFragment(first, null, false);
		}
	}

	/**
	 * 在容器中显示一个页面
	 */
	public void showFragment(Class<? extends Fragment> fragmentClass, Bundle args, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace drops whatever page is in the container, and without a back-stack entry Back
		// cannot bring it back.
		transaction.replace(R.id.fltPersonal, Fragment.instantiate(this, fragmentClass.getName(), args));
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
