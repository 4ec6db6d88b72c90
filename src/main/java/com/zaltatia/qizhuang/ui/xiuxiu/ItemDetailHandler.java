/*
 * Applies the results of the detail fragment's requests to its views, choosing the action by
 * message.what and reading message.obj as text. Codes 0 to 6, except 1, each dismiss the owner's
 * progressDialog and return. Code 7 skips the dismiss, resets the comment box, hides the keyboard
 * and reloads the comments. Unlisted codes do nothing.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.ToastUtil;

final class ItemDetailHandler
extends Handler {
    final ItemDetailFragment owner;

    ItemDetailHandler(ItemDetailFragment itemDetailFragment) {
        this.owner = itemDetailFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // String.valueOf turns a null obj into the text "null" instead of throwing.
        String text = String.valueOf(message.obj);
        switch (message.what) {
            default: {
                return;
            }
            // Codes 0 and 6 both dismiss the dialog and show the message text as a toast.
            case 0: {
                this.owner.progressDialog.dismiss();
                ToastUtil.show(text);
                return;
            }
            // Code 2 leaves the screen through the activity's back handling.
            case 2: {
                this.owner.progressDialog.dismiss();
                this.owner.getActivity().onBackPressed();
                return;
            }
            // Code 3 refreshes the praise grid and the comment list from the owner's data, hides
            // the grid's container while praisers is empty, and ends the list's loading state.
            case 3: {
                this.owner.progressDialog.dismiss();
                if (this.owner.praisers.size() == 0) {
                    this.owner.praiseLayout.setVisibility(View.GONE);
                } else {
                    this.owner.praiseLayout.setVisibility(View.VISIBLE);
                    this.owner.praiseAdapter.notifyDataSetChanged();
                }
                this.owner.commentAdapter.notifyDataSetChanged();
                this.owner.listView.stopRefresh();
                this.owner.listView.setPullLoadEnable(false);
                return;
            }
            // Code 4 only ends the loading state, with no data refresh.
            case 4: {
                this.owner.progressDialog.dismiss();
                this.owner.listView.stopRefresh();
                this.owner.listView.setPullLoadEnable(false);
                return;
            }
            // Code 5 toggles the text in praisers: an entry already present is removed, otherwise
            // it is added. For example, a second message with the same URL takes it out again.
            case 5: {
                this.owner.progressDialog.dismiss();
                if (this.owner.praisers.contains(text)) {
                    this.owner.praisers.remove(text);
                } else {
                    this.owner.praisers.add(text);
                }
                if (this.owner.praisers.size() == 0) {
                    this.owner.praiseLayout.setVisibility(View.GONE);
                } else {
                    this.owner.praiseLayout.setVisibility(View.VISIBLE);
                    this.owner.praiseAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 6: {
                this.owner.progressDialog.dismiss();
                ToastUtil.show(text);
                return;
            }
            // Code 7 has no body, so it falls out of the switch into the reset below; every other
            // listed case returns before reaching it.
            case 7: 
        }
        // Clears the text, hint and reply target, hides the keyboard, and reloads comments for the
        // shown item.
        this.owner.commentInput.setText("");
        this.owner.commentInput.setHint("发表评论");
        this.owner.commentInput.setTag(null);
        DialogUtil.hideKeyboard(this.owner.getActivity(), this.owner.commentInput);
        this.owner.loadComments(this.owner.item.id);
    }
}
