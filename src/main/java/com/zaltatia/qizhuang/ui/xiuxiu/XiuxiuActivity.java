/*
 * Hosts the xiuxiu pages in the fltXiuxiu container. A fresh start shows the page class from the
 * intent, with the whole extras bundle as that page's arguments; launcher swaps pages later,
 * optionally on the back stack. Back is offered first to the shown detail page, which may consume
 * it, before the normal back handling.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;

/**
 * 秀秀：动态、详情、我的秀秀、评论列表等页面的宿主。
 * 页面的类由 extra XiuxiuActivity.class.getName() 给出；其余 extra（如 DetailFragment.class.getName()
 * 下的 ItemVo）作为该页面的 arguments。标题栏的 tv_title、tv_edit 由各页面设置。
 */
public class XiuxiuActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiuxiu);
		// On re-creation the fragment manager restores the shown page, so nothing is added.
		if (savedInstanceState == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Fragment> first = (Class<? extends Fragment>) getIntent()
					.getSerializableExtra(XiuxiuActivity.class.getName());
			launcher(first, getIntent().getExtras(), false);
		}
	}

	/**
	 * 在容器中显示一个页面，addToBackStack 为 true 时返回键回到上一个页面
	 */
	public void launcher(Class<? extends Fragment> fragmentClass, Bundle args, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fltXiuxiu, Fragment.instantiate(this, fragmentClass.getName(), args));
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// a reply in progress is dropped first
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.fltXiuxiu);
		// Each check reads the fragment now in the container; a true answer means the page handled
		// the press, so the activity neither pops a page nor finishes.
		if (current instanceof DetailFragment && ((DetailFragment) current).onBackPressed()) {
			return;
		}
		if (current instanceof ItemDetailFragment && ((ItemDetailFragment) current).resetCommentInput()) {
			return;
		}
		super.onBackPressed();
	}
}
