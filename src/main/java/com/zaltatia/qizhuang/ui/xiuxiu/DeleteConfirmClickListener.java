/*
 * Dialog button listener that closes the dialog and then deletes the item captured at
 * construction. The static deleteItem is given the fragment explicitly.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.content.DialogInterface;

import com.zaltatia.qizhuang.model.ItemVo;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

	final ItemDetailFragment fragment;
	private final ItemVo item;
	
	DeleteConfirmClickListener(ItemDetailFragment fragment, ItemVo itemVo){
		this.fragment = fragment;
		item = itemVo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before deleteItem runs, so it is closed whatever the delete call
		// does.
		dialog.dismiss();
		ItemDetailFragment.deleteItem(fragment, item);
	}

}
