/*
 * Arranges up to four post pictures in a fixed set of six ImageViews. The number of pictures picks
 * the layout. Each visible view is sized in pixels from the screen metrics held by QzApplication,
 * reset to a placeholder, and handed to the shared ImageLoader with a URL made from a fixed host
 * prefix plus the picture's path. Views the chosen layout does not use are set to GONE, so they
 * take no space. Sizes and margins are written into each view's existing
 * LinearLayout.LayoutParams, which are changed in place.
 */
package com.zaltatia.qizhuang.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.zaltatia.qizhuang.QzApplication;
import com.zaltatia.qizhuang.model.PicVo;
import com.zaltatia.qizhuang.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Stateless helper; its one method reads screen metrics and display options from static fields of
 * QzApplication, so those must be set before it is called.
 */
public class ViewTool {
	
	
	/**
	 * imgContent must hold at least six views, since every branch touches indices 0 to 5. Each
	 * view's layout params must be LinearLayout.LayoutParams, or the cast fails. Only the params
	 * fields a branch assigns change; the rest keep what the layout or an earlier call left. For
	 * example, a rightMargin set while showing two pictures stays on view 0 when the same views
	 * later show one. An empty list, or five or more pictures, falls to default and hides all six
	 * views.
	 */
	public static void layoutImage(ImageView[] imgContent, List<PicVo> pic){
		// Converts 4dp to pixels and truncates: density 3 gives 12px, and density 2.75 gives 11px.
		int margin = (int)(4*QzApplication.dm.density);
		switch (pic.size()){
		case 1:// 只有一张的时候，
		{
			imgContent[0].setVisibility(View.VISIBLE);
			// Resetting to the placeholder before the asynchronous load keeps a reused view from
			// showing its old picture until the new one arrives.
			imgContent[0].setImageResource(R.drawable.iv_item);
			imgContent[1].setVisibility(View.GONE);
			imgContent[2].setVisibility(View.GONE);
			imgContent[3].setVisibility(View.GONE);
			imgContent[4].setVisibility(View.GONE);
			imgContent[5].setVisibility(View.GONE);
			
			PicVo item = pic.get(0);
			LayoutParams params = (LayoutParams) imgContent[0].getLayoutParams();
			// The longer side gets half the screen width and the other side keeps the aspect
			// ratio; with 1080px and a 400x300 picture that is 540x405. A picture of unknown size
			// (0x0) shows square.
			if(item.width > item.height){
				params.width = QzApplication.dm.widthPixels/2;
				// In this branch width is greater than height, so width is positive and the
				// division cannot divide by zero.
				params.height = params.width*item.height/item.width;
			}else{
				params.height = QzApplication.dm.widthPixels/2;
				params.width = item.height == 0 ? params.height : params.height*item.width/item.height;
			}
			
			params.topMargin = margin;
			params.bottomMargin = margin;
			imgContent[0].setLayoutParams(params);
			String pic1 = pic.get(0).pic;
			// displayImage loads asynchronously into the view; QzApplication.options supplies the
			// caching and display settings.
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic1, imgContent[0], QzApplication.options);
			break;
		}
		case 2:// 只有2张的时候
		{
			imgContent[0].setVisibility(View.VISIBLE);
			imgContent[0].setImageResource(R.drawable.iv_item);
			imgContent[1].setVisibility(View.VISIBLE);
			imgContent[1].setImageResource(R.drawable.iv_item);
			imgContent[2].setVisibility(View.GONE);
			imgContent[3].setVisibility(View.GONE);
			imgContent[4].setVisibility(View.GONE);
			imgContent[5].setVisibility(View.GONE);

			// Two square cells, each a quarter of the screen wide (270px on a 1080px screen). Only
			// the left cell gets a right margin, which forms the gap between them.
			int width2x2 = QzApplication.dm.widthPixels/4;
			
			LayoutParams params2x2 = (LayoutParams) imgContent[0].getLayoutParams();
			params2x2.width = width2x2;
			params2x2.height = width2x2;
			params2x2.rightMargin = margin;
			params2x2.topMargin = margin;
			params2x2.bottomMargin = margin;
			imgContent[0].setLayoutParams(params2x2);
			String pic1 = pic.get(0).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic1, imgContent[0], QzApplication.options);

			LayoutParams params2x22 = (LayoutParams) imgContent[1].getLayoutParams();
			params2x22.width = width2x2;
			params2x22.height = width2x2;
			params2x22.topMargin = margin;
			params2x22.bottomMargin = margin;
			imgContent[1].setLayoutParams(params2x22);
			String pic2 = pic.get(1).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic2, imgContent[1], QzApplication.options);
			
			break;
		}
		case 3:
		{
			imgContent[0].setVisibility(View.VISIBLE);
			imgContent[0].setImageResource(R.drawable.iv_item);
			imgContent[1].setVisibility(View.VISIBLE);
			imgContent[1].setImageResource(R.drawable.iv_item);
			imgContent[2].setVisibility(View.VISIBLE);
			imgContent[2].setImageResource(R.drawable.iv_item);
			imgContent[3].setVisibility(View.GONE);
			imgContent[4].setVisibility(View.GONE);
			imgContent[5].setVisibility(View.GONE);

			// Three cells share the row, so each is a fifth of the width (216px on 1080px), with
			// right margins on the first two only.
			int width3x3 = QzApplication.dm.widthPixels/5;
			
			LayoutParams params3x3 = (LayoutParams) imgContent[0].getLayoutParams();
			params3x3.width = width3x3;
			params3x3.height = width3x3;
			params3x3.rightMargin = margin;
			params3x3.topMargin = margin;
			params3x3.bottomMargin = margin;
			imgContent[0].setLayoutParams(params3x3);
			String pic1 = pic.get(0).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic1, imgContent[0], QzApplication.options);

			LayoutParams params3x33 = (LayoutParams) imgContent[1].getLayoutParams();
			params3x33.width = width3x3;
			params3x33.height = width3x3;
			params3x33.rightMargin = margin;
			params3x33.topMargin = margin;
			params3x33.bottomMargin = margin;
			imgContent[1].setLayoutParams(params3x33);
			String pic2 = pic.get(1).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic2, imgContent[1], QzApplication.options);
			
			LayoutParams params3x3333 = (LayoutParams) imgContent[2].getLayoutParams();
			params3x3333.width = width3x3;
			params3x3333.height = width3x3;
			params3x3333.topMargin = margin;
			params3x3333.bottomMargin = margin;
			imgContent[2].setLayoutParams(params3x3333);
			String pic3 = pic.get(2).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic3, imgContent[2], QzApplication.options);
			
			break;
		}
		case 4:
		{
			imgContent[0].setVisibility(View.VISIBLE);
			imgContent[0].setImageResource(R.drawable.iv_item);
			imgContent[1].setVisibility(View.VISIBLE);
			imgContent[1].setImageResource(R.drawable.iv_item);
			// Four pictures form a 2x2 grid: views 0 and 1 make the first row and views 3 and 4
			// the second. Views 2 and 5 stay hidden, so picture index 2 goes to view 3 and index 3
			// to view 4.
			imgContent[2].setVisibility(View.GONE);
			imgContent[3].setVisibility(View.VISIBLE);
			imgContent[3].setImageResource(R.drawable.iv_item);
			imgContent[4].setVisibility(View.VISIBLE);
			imgContent[4].setImageResource(R.drawable.iv_item);
			imgContent[5].setVisibility(View.GONE);

			int width2x2x4 = QzApplication.dm.widthPixels/4;
			
			LayoutParams params2x2x4 = (LayoutParams) imgContent[0].getLayoutParams();
			params2x2x4.width = width2x2x4;
			params2x2x4.height = width2x2x4;
			params2x2x4.rightMargin = margin;
			params2x2x4.topMargin = margin;
			params2x2x4.bottomMargin = margin;
			imgContent[0].setLayoutParams(params2x2x4);
			String pic1 = pic.get(0).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic1, imgContent[0], QzApplication.options);
			
			LayoutParams params2x2x42 = (LayoutParams) imgContent[1].getLayoutParams();
			params2x2x42.width = width2x2x4;
			params2x2x42.height = width2x2x4;
			params2x2x42.topMargin = margin;
			params2x2x42.bottomMargin = margin;
			imgContent[1].setLayoutParams(params2x2x42);
			String pic2 = pic.get(1).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic2, imgContent[1], QzApplication.options);
			
			// Second-row cells set no top margin and keep whatever the params already hold; the
			// first row's bottom margin separates the rows.
			LayoutParams params2x2x44 = (LayoutParams) imgContent[3].getLayoutParams();
			params2x2x44.width = width2x2x4;
			params2x2x44.height = width2x2x4;
			params2x2x44.rightMargin = margin;
			params2x2x44.bottomMargin = margin;
			imgContent[3].setLayoutParams(params2x2x44);
			String pic3 = pic.get(2).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic3, imgContent[3], QzApplication.options);
			
			LayoutParams params2x2x444 = (LayoutParams) imgContent[4].getLayoutParams();
			params2x2x444.width = width2x2x4;
			params2x2x444.height = width2x2x4;
			params2x2x444.bottomMargin = margin;
			imgContent[4].setLayoutParams(params2x2x444);
			String pic4 = pic.get(3).pic;
			ImageLoader.getInstance().displayImage("http://www.pictures.example" + pic4, imgContent[4], QzApplication.options);
			
			break;
		}
		default:
			imgContent[0].setVisibility(View.GONE);
			imgContent[1].setVisibility(View.GONE);
			imgContent[2].setVisibility(View.GONE);
			imgContent[3].setVisibility(View.GONE);
			imgContent[4].setVisibility(View.GONE);
			imgContent[5].setVisibility(View.GONE);
			break;
		}
	}

}
