package com.zaltatia.qizhuang.ui.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;

import java.util.ArrayList;
import java.util.List;

//相册：左右滑动查看图片，可保存当前图片
public class PhotoActivity extends BaseActivity {

	//图片地址
	List<String> photoUrls;

	ViewPager pager;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		// Callers put the list under this class's name and the start index under Integer's.
		photoUrls = (ArrayList<String>) getIntent().getSerializableExtra(PhotoActivity.class.getName());
		pager = (ViewPager) findViewById(R.id.vpgPhoto);
		pager.setAdapter(new PhotoPagerAdapter(this));
		// After the adapter is set, so the start index applies; it is 0 when the extra is absent.
		pager.setCurrentItem(getIntent().getIntExtra(Integer.class.getName(), 0));
	}

	// the save control under the pictures (activity_photo, android:onClick)
	public void savePhoto(View view) {
		// The shown picture is in the image cache, so it is read from there.
		new SavePhotoTask(this).run();
	}

	//把图片存入系统相册
	static void saveBitmap(Bitmap bitmap) {
		// A null bitmap saves nothing.
		if (bitmap == null) {
			return;
		}
		// The title carries the current time in milliseconds, so each save gets its own name; the
		// description is left null.
		MediaStore.Images.Media.insertImage(MyApp.getInstance().getContentResolver(), bitmap,
				"qizhuang_" + System.currentTimeMillis(), null);
	}
}
