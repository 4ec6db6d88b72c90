package com.zaltatia.qizhuang.ui.xiuxiu;

import android.content.DialogInterface;

import com.zaltatia.qizhuang.model.ItemVo;

/**
 * Closes the dialog first, then hands the bound item to the fragment's show.
 */
final class ItemDialogClickListener implements DialogInterface.OnClickListener {

	final ItemDetailFragment activity;
	private final ItemVo item;
	
	ItemDialogClickListener(ItemDetailFragment act, ItemVo itemVo){
		activity = act;
		item = itemVo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ItemDetailFragment.deleteItem(activity, item);
	}

}
