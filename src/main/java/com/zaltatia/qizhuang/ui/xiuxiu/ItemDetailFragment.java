/*
 * Shows one posted item with its author, text, time and up to four pictures in a list header,
 * loads its comments, and lets the user comment, reply, praise, open a picture full screen and
 * delete their own item. onCreateView reads the ItemVo from the arguments, lays out the header and
 * calls loadComments, while onClick and deleteItem send the publish, praise and delete requests.
 * Each request goes through HttpUtil with a response handler that receives this fragment.
 * ItemDetailHandler, held in handler, then updates the views from its messages using the shared
 * praisers list, the two adapters, progressDialog and commentInput. A reply target is kept as the
 * CommentVo tag on commentInput: onItemClick sets it, publishing reads it, and resetCommentInput
 * or a handled message clears it.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.CommentVo;
import com.zaltatia.qizhuang.model.ItemVo;
import com.zaltatia.qizhuang.model.PicVo;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemDetailFragment
extends BaseFragment
implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    /**
     * Container of the praise avatar grid; ItemDetailHandler hides it while praisers is empty and
     * shows it otherwise.
     */
    LinearLayout praiseLayout;
    XListView listView;
    /**
     * Praise entries, each a String that PraiseAvatarAdapter loads as an image URL;
     * ItemDetailHandler adds or removes entries on message 5 and reads the size to show or hide
     * praiseLayout.
     */
    ArrayList praisers = new ArrayList();
    /**
     * Item being shown, taken from the fragment arguments in onCreateView; stays null if the
     * arguments lack it, and later clicks and handler messages read its id.
     */
    ItemVo item;
    /**
     * Comment text box; its tag holds the CommentVo being replied to, or null for a top-level
     * comment.
     */
    EditText commentInput;
    BaseAdapter praiseAdapter = new PraiseAvatarAdapter(this);
    /**
     * Fills listView below the header row; ItemDetailHandler calls notifyDataSetChanged on it
     * after a load.
     */
    BaseAdapter commentAdapter = new CommentAdapter(this);
    /**
     * Receives messages that dismiss progressDialog and refresh the praise grid, the comment list
     * and the comment box.
     */
    Handler handler = new ItemDetailHandler(this);
    /**
     * Shared by loading, publishing, praising and deleting; it is assigned at the end of
     * onCreateView, so every action that shows it relies on that having run.
     */
    ProgressDialog progressDialog;
    ArrayList tempList = new ArrayList();

    /**
     * Requests the comment list for showId as a GET with a single params value in a JSON-like form
     * with unquoted keys; showId is inserted between quotes as is. For example, showId 42 sends
     * {showInfo:{id:"42"}}. The response goes to CommentListHandler, which is given this fragment.
     */
    final void loadComments(String showId) {
        RequestParams params = new RequestParams();
        params.put("params", "{showInfo:{id:\"" + showId + "\"}}");
        HttpUtil.get("http://www.showcase.example/showComment.do", params, new CommentListHandler(this));
    }

    /**
     * Drops a pending reply target. If commentInput carries a CommentVo tag, this clears the tag
     * and the text, restores the default hint and returns true. With no reply pending it returns
     * false and leaves typed text alone.
     */
    public final boolean resetCommentInput() {
        boolean reset = false;
        if (this.commentInput.getTag() != null) {
            this.commentInput.setTag(null);
            this.commentInput.setText("");
            this.commentInput.setHint("\u53d1\u8868\u8bc4\u8bba");
            reset = true;
        }
        return reset;
    }

    /**
     * Hides the activity's tv_edit view and sets the title, then inflates the layout with the
     * detail header as the first list row and wires the comment list, publish button and praise
     * grid. If the arguments hold an ItemVo under this class's name, it fills the header and
     * starts loadComments. In either case progressDialog is obtained last and the root view is
     * returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getActivity().findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        ((TextView)this.getActivity().findViewById(R.id.tv_title)).setText("\u8be6\u60c5");
        View rootView = inflater.inflate(R.layout.fragment_detail, null);
        View header = inflater.inflate(R.layout.include_detail_header, null);
        this.commentInput = (EditText)rootView.findViewById(R.id.edtComment);
        this.commentInput.setHint("\u53d1\u8868\u8bc4\u8bba");
        rootView.findViewById(R.id.btnPublish).setOnClickListener(this);
        this.listView = (XListView)rootView.findViewById(R.id.lstComment);
        this.listView.addHeaderView(header);
        this.listView.setAdapter(this.commentAdapter);
        // Both pull gestures are disabled here, and ItemDetailHandler disables load-more again
        // after each load, so onRefresh and onLoadMore have nothing to do.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this);
        this.listView.setOnItemClickListener(this);
        this.praiseLayout = (LinearLayout)header.findViewById(R.id.lltZan);
        ((GridView)header.findViewById(R.id.grdZan)).setAdapter(this.praiseAdapter);
        ImageView praiseButton = (ImageView)header.findViewById(R.id.imgComment);
        TextView deleteButton = (TextView)header.findViewById(R.id.txtDelete);
        ImageView avatarView = (ImageView)header.findViewById(R.id.imgPhoto);
        ImageView[] imageViews = new ImageView[]{(ImageView)header.findViewById(R.id.imgContent0), (ImageView)header.findViewById(R.id.imgContent1), (ImageView)header.findViewById(R.id.imgContent2), (ImageView)header.findViewById(R.id.imgContent3), (ImageView)header.findViewById(R.id.imgContent4), (ImageView)header.findViewById(R.id.imgContent5)};
        TextView contentView = (TextView)header.findViewById(R.id.txtContent);
        TextView nicknameView = (TextView)header.findViewById(R.id.txtName);
        TextView timeView = (TextView)header.findViewById(R.id.txtTime);
        Bundle arguments = this.getArguments();
        // The argument key is the fragment's class name, so the caller must store the ItemVo under
        // exactly that key.
        if (arguments != null && arguments.containsKey(this.getClass().getName())) {
            this.item = (ItemVo)arguments.getSerializable(this.getClass().getName());
            List list = null;
            // pictures is a JSON array string of PicVo objects; if it is empty or fails to parse,
            // list stays null and the else branch below hides all six slots.
            if (!TextUtils.isEmpty(this.item.pictures)) {
                try {
                    list = JsonUtil.parseList(new JSONArray(this.item.pictures), PicVo.class);
                }
                catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            // userInfo must be non-null here, since its getters are called without a check, as is
            // getId for the delete button below.
            if (!TextUtils.isEmpty(this.item.userInfo.getNickName())) {
                nicknameView.setText(this.item.userInfo.getNickName());
            } else {
                nicknameView.setText("\u65e0\u6635\u79f0");
            }
            if (!TextUtils.isEmpty(this.item.content)) {
                contentView.setText(this.item.content.trim());
            } else {
                contentView.setText("");
            }
            timeView.setText(this.item.coltime);
            if (!TextUtils.isEmpty(this.item.userInfo.getPicture())) {
                MyApp.displayImageDefault(this.item.userInfo.getPicture(), avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_avatar);
            }
            // The slot layout depends on the picture count. One picture keeps its aspect ratio,
            // two sit in a row, three sit in a row at a fifth of the screen width, four form a
            // two-by-two grid, and any count above four hides every slot.
            if (list != null && list.size() > 0) {
                // Four density-independent pixels converted to pixels, e.g. 8 px at density 2.0,
                // used as the gap between pictures.
                int margin = (int)(4.0f * DisplayUtil.getDensity(MyApp.getInstance()));
                switch (list.size()) {
                    // Reached for five or more pictures, because this branch only runs when the
                    // list is non-empty.
                    default: {
                        imageViews[0].setVisibility(View.GONE);
                        imageViews[1].setVisibility(View.GONE);
                        imageViews[2].setVisibility(View.GONE);
                        imageViews[3].setVisibility(View.GONE);
                        imageViews[4].setVisibility(View.GONE);
                        imageViews[5].setVisibility(View.GONE);
                        break;
                    }
                    // Four pictures fill slots 0, 1 and 3, 4 as two rows of two with slots 2 and 5
                    // hidden, so picture 2 lands in slot 3 and picture 3 in slot 4. Each side is a
                    // quarter of the screen width, e.g. 270 px on a 1080 px screen. Only the left
                    // column gets a right margin and only the top row a top margin.
                    case 4: {
                        imageViews[0].setVisibility(View.VISIBLE);
                        imageViews[0].setImageResource(R.drawable.iv_item);
                        imageViews[1].setVisibility(View.VISIBLE);
                        imageViews[1].setImageResource(R.drawable.iv_item);
                        imageViews[2].setVisibility(View.GONE);
                        imageViews[3].setVisibility(View.VISIBLE);
                        imageViews[3].setImageResource(R.drawable.iv_item);
                        imageViews[4].setVisibility(View.VISIBLE);
                        imageViews[4].setImageResource(R.drawable.iv_item);
                        imageViews[5].setVisibility(View.GONE);
                        int size = DisplayUtil.getScreenWidth(MyApp.getInstance()) / 4;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageViews[0].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.rightMargin = margin;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[0].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(0)).pic, imageViews[0]);
                        layoutParams = (LinearLayout.LayoutParams)imageViews[1].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[1].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(1)).pic, imageViews[1]);
                        layoutParams = (LinearLayout.LayoutParams)imageViews[3].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.rightMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[3].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(2)).pic, imageViews[3]);
                        layoutParams = (LinearLayout.LayoutParams)imageViews[4].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.bottomMargin = margin;
                        imageViews[4].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(3)).pic, imageViews[4]);
                        break;
                    }
                    // Three pictures share one row in slots 0 to 2 at a fifth of the screen width
                    // each, e.g. 216 px on a 1080 px screen, with right margins after the first
                    // two.
                    case 3: {
                        imageViews[0].setVisibility(View.VISIBLE);
                        imageViews[0].setImageResource(R.drawable.iv_item);
                        imageViews[1].setVisibility(View.VISIBLE);
                        imageViews[1].setImageResource(R.drawable.iv_item);
                        imageViews[2].setVisibility(View.VISIBLE);
                        imageViews[2].setImageResource(R.drawable.iv_item);
                        imageViews[3].setVisibility(View.GONE);
                        imageViews[4].setVisibility(View.GONE);
                        imageViews[5].setVisibility(View.GONE);
                        int size = DisplayUtil.getScreenWidth(MyApp.getInstance()) / 5;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageViews[0].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.rightMargin = margin;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[0].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(0)).pic, imageViews[0]);
                        layoutParams = (LinearLayout.LayoutParams)imageViews[1].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.rightMargin = margin;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[1].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(1)).pic, imageViews[1]);
                        layoutParams = (LinearLayout.LayoutParams)imageViews[2].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[2].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(2)).pic, imageViews[2]);
                        break;
                    }
                    // Two pictures sit side by side in slots 0 and 1 at a quarter of the screen
                    // width, with a right margin only on the first.
                    case 2: {
                        imageViews[0].setVisibility(View.VISIBLE);
                        imageViews[0].setImageResource(R.drawable.iv_item);
                        imageViews[1].setVisibility(View.VISIBLE);
                        imageViews[1].setImageResource(R.drawable.iv_item);
                        imageViews[2].setVisibility(View.GONE);
                        imageViews[3].setVisibility(View.GONE);
                        imageViews[4].setVisibility(View.GONE);
                        imageViews[5].setVisibility(View.GONE);
                        int size = DisplayUtil.getScreenWidth(MyApp.getInstance()) / 4;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageViews[0].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.rightMargin = margin;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[0].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(0)).pic, imageViews[0]);
                        layoutParams = (LinearLayout.LayoutParams)imageViews[1].getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[1].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(1)).pic, imageViews[1]);
                        break;
                    }
                    case 1: {
                        imageViews[0].setVisibility(View.VISIBLE);
                        imageViews[0].setImageResource(R.drawable.iv_item);
                        imageViews[1].setVisibility(View.GONE);
                        imageViews[2].setVisibility(View.GONE);
                        imageViews[3].setVisibility(View.GONE);
                        imageViews[4].setVisibility(View.GONE);
                        imageViews[5].setVisibility(View.GONE);
                        PicVo picture = (PicVo)list.get(0);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageViews[0].getLayoutParams();
                        // keep the single picture's aspect ratio, longer side at half the screen width
                        if (picture.width > picture.height) {
                            // Example on a 1080 px screen: an 800x600 picture gets width 540 and
                            // height 540*600/800 = 405. This branch requires width > height, so
                            // the divisor is never zero.
                            layoutParams.width = DisplayUtil.getScreenWidth(MyApp.getInstance()) / 2;
                            layoutParams.height = layoutParams.width * picture.height / picture.width;
                        } else {
                            layoutParams.height = DisplayUtil.getScreenWidth(MyApp.getInstance()) / 2;
                            // Here height is half the screen width and width scales by
                            // width/height, e.g. 300x600 on a 1080 px screen gives 540 high and
                            // 270 wide. A zero height falls back to a square instead of dividing
                            // by zero.
                            layoutParams.width = picture.height == 0 ? layoutParams.height : layoutParams.height * picture.width / picture.height;
                        }
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        imageViews[0].setLayoutParams(layoutParams);
                        MyApp.displayImageDefault(((PicVo)list.get(0)).pic, imageViews[0]);
                        break;
                    }
                    case 0: {
                        imageViews[0].setVisibility(View.GONE);
                        imageViews[1].setVisibility(View.GONE);
                        imageViews[2].setVisibility(View.GONE);
                        imageViews[3].setVisibility(View.GONE);
                        imageViews[4].setVisibility(View.GONE);
                        imageViews[5].setVisibility(View.GONE);
                    }
                }
                // Only slots 0 to 4 get the click listener and the picture list as their tag;
                // every case above leaves slot 5 hidden. onClick builds the URL list for
                // PhotoActivity from this tag.
                imageViews[0].setOnClickListener(this);
                imageViews[1].setOnClickListener(this);
                imageViews[2].setOnClickListener(this);
                imageViews[3].setOnClickListener(this);
                imageViews[4].setOnClickListener(this);
                imageViews[0].setTag(list);
                imageViews[1].setTag(list);
                imageViews[2].setTag(list);
                imageViews[3].setTag(list);
                imageViews[4].setTag(list);
            } else {
                imageViews[0].setVisibility(View.GONE);
                imageViews[1].setVisibility(View.GONE);
                imageViews[2].setVisibility(View.GONE);
                imageViews[3].setVisibility(View.GONE);
                imageViews[4].setVisibility(View.GONE);
                imageViews[5].setVisibility(View.GONE);
            }
            // The praise and delete buttons carry the item as their tag, so onClick reads it from
            // the clicked view instead of the field.
            praiseButton.setTag(this.item);
            praiseButton.setImageResource(R.drawable.ic_praise);
            praiseButton.setOnClickListener(this);
            // The delete button is shown only when the item's author id equals MyApp.currentUser's
            // id; INVISIBLE keeps its space in the header row.
            if (this.item.userInfo.getId().equals(MyApp.currentUser.getId())) {
                deleteButton.setTag(this.item);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this);
            } else {
                deleteButton.setTag(null);
                deleteButton.setVisibility(View.INVISIBLE);
                deleteButton.setOnClickListener(null);
            }
            this.loadComments(this.item.id);
        }
        // Assigned after loadComments has started its request; ItemDetailHandler dismisses it when
        // a message arrives, and onClick shows it again for later requests.
        this.progressDialog = DialogUtil.showProgressDialog(this.getActivity(), "\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u00b7\u00b7\u00b7");
        return rootView;
    }

    /**
     * Dispatches on the clicked view's id, and ids not listed are ignored. Publish, praise and
     * delete show progressDialog before sending, so the handler's dismiss closes it again.
     */
    @Override
    public final void onClick(View view) {
        int i;
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.btnPublish: {
                // Non-null when the user tapped a comment row first (see onItemClick), which makes
                // this comment a reply.
                CommentVo commentVo = (CommentVo)this.commentInput.getTag();
                String content = this.commentInput.getText().toString();
                // An empty text is rejected before any dialog or request. Whitespace-only text
                // still passes, because TextUtils.isEmpty only checks for null or length zero.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a!");
                    return;
                }
                this.progressDialog.show();
                RequestParams params = new RequestParams();
                // escape the typed text so it stays a single JSON string value
                String quoted = JSONObject.quote(content);
                // JSONObject.quote wraps the text in quotes and escapes quotes, backslashes and
                // control characters. Stripping the outer pair leaves only the escaped body, so
                // typed a"b becomes a\"b.
                String escaped = quoted.substring(1, quoted.length() - 1);
                StringBuilder stringBuilder = new StringBuilder("{userInfo:{id:\"");
                stringBuilder.append(MyApp.currentUser.getId());
                stringBuilder.append("\"}, showInfo:{id:\"");
                stringBuilder.append(this.item.id);
                // A reply adds the parent comment id. With user U, item S, text hi and parent C,
                // the string is {userInfo:{id:"U"}, showInfo:{id:"S"},
                // content:"hi",parent:{id:"C"}}. Without a parent it ends right after
                // content:"hi"}.
                if (commentVo != null) {
                    stringBuilder.append("\"}, content:\"");
                    stringBuilder.append(escaped);
                    stringBuilder.append("\",parent:{id:\"");
                    stringBuilder.append(commentVo.id);
                    stringBuilder.append("\"}}");
                } else {
                    stringBuilder.append("\"}, content:\"");
                    stringBuilder.append(escaped);
                    stringBuilder.append("\"}");
                }
                params.put("params", stringBuilder.toString());
                HttpUtil.get("http://www.showcase.example/commentContent.do", params, new CommentResponseHandler(this));
                return;
            }
            // Each picture slot opens PhotoActivity with every picture URL from the tag list,
            // stored under PhotoActivity's class name, and the start index, stored under Integer's
            // class name. The index is the picture's position in the list, which differs from the
            // slot number in the four-picture grid.
            case R.id.imgContent0: {
                ArrayList pictures = (ArrayList)view.getTag();
                ArrayList<String> urls = new ArrayList<String>();
                Intent intent = new Intent(this.getActivity(), PhotoActivity.class);
                // A missing or empty tag list still starts PhotoActivity, only without the URL
                // extra.
                if (pictures != null && pictures.size() > 0) {
                    for (i = 0; i < pictures.size(); ++i) {
                        urls.add(((PicVo)pictures.get(i)).pic);
                    }
                    intent.putExtra(PhotoActivity.class.getName(), urls);
                }
                intent.putExtra(Integer.class.getName(), 0);
                this.startActivity(intent);
                DialogUtil.applyForwardTransition(this.getActivity());
                return;
            }
            case R.id.imgContent1: {
                ArrayList pictures = (ArrayList)view.getTag();
                ArrayList<String> urls = new ArrayList<String>();
                Intent intent = new Intent(this.getActivity(), PhotoActivity.class);
                if (pictures != null && pictures.size() > 0) {
                    for (i = 0; i < pictures.size(); ++i) {
                        urls.add(((PicVo)pictures.get(i)).pic);
                    }
                    intent.putExtra(PhotoActivity.class.getName(), urls);
                }
                intent.putExtra(Integer.class.getName(), 1);
                this.startActivity(intent);
                DialogUtil.applyForwardTransition(this.getActivity());
                return;
            }
            case R.id.imgContent2: {
                ArrayList pictures = (ArrayList)view.getTag();
                ArrayList<String> urls = new ArrayList<String>();
                Intent intent = new Intent(this.getActivity(), PhotoActivity.class);
                if (pictures != null && pictures.size() > 0) {
                    for (i = 0; i < pictures.size(); ++i) {
                        urls.add(((PicVo)pictures.get(i)).pic);
                    }
                    intent.putExtra(PhotoActivity.class.getName(), urls);
                }
                intent.putExtra(Integer.class.getName(), 2);
                this.startActivity(intent);
                DialogUtil.applyForwardTransition(this.getActivity());
                return;
            }
            // Slot 3 shows a picture only in the four-picture grid, where it holds picture 2, so
            // index 2 is sent.
            case R.id.imgContent3: {
                ArrayList pictures = (ArrayList)view.getTag();
                ArrayList<String> urls = new ArrayList<String>();
                Intent intent = new Intent(this.getActivity(), PhotoActivity.class);
                if (pictures != null && pictures.size() > 0) {
                    for (i = 0; i < pictures.size(); ++i) {
                        urls.add(((PicVo)pictures.get(i)).pic);
                    }
                    intent.putExtra(PhotoActivity.class.getName(), urls);
                }
                intent.putExtra(Integer.class.getName(), 2);
                this.startActivity(intent);
                DialogUtil.applyForwardTransition(this.getActivity());
                return;
            }
            // Slot 4 shows a picture only in the four-picture grid, where it holds picture 3.
            case R.id.imgContent4: {
                ArrayList pictures = (ArrayList)view.getTag();
                ArrayList<String> urls = new ArrayList<String>();
                Intent intent = new Intent(this.getActivity(), PhotoActivity.class);
                if (pictures != null && pictures.size() > 0) {
                    for (i = 0; i < pictures.size(); ++i) {
                        urls.add(((PicVo)pictures.get(i)).pic);
                    }
                    intent.putExtra(PhotoActivity.class.getName(), urls);
                }
                intent.putExtra(Integer.class.getName(), 3);
                this.startActivity(intent);
                DialogUtil.applyForwardTransition(this.getActivity());
                return;
            }
            // Asks for confirmation first. Only the positive button hands the tagged item to
            // DeleteConfirmClickListener; the negative button just closes the dialog.
            case R.id.txtDelete: {
                ItemVo tag = (ItemVo)view.getTag();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setMessage("\u786e\u8ba4\u5220\u9664\u5417\uff1f");
                builder.setNegativeButton("\u53d6\u6d88", null);
                builder.setPositiveButton("\u786e\u8ba4", new DeleteConfirmClickListener(this, tag));
                builder.create().show();
                return;
            }
            // Sends a praise request for the tagged item as the current user. The dialog's message
            // is replaced before showing, and later shows of progressDialog keep this text until
            // it is set again.
            case R.id.imgComment: {
                ItemVo tag = (ItemVo)view.getTag();
                this.progressDialog.setMessage("\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u00b7\u00b7\u00b7");
                this.progressDialog.show();
                RequestParams params = new RequestParams();
                params.put("params", "{userInfo:{id:\"" + MyApp.currentUser.getId() + "\"},showInfo:{id:\"" + tag.id + "\"}}");
                HttpUtil.get("http://www.showcase.example/commentPraise.do", params, new PraiseResponseHandler(this));
                return;
            }
        }
    }

    /**
     * Shows the fragment's progressDialog and sends a delete request built from the item's own
     * author id and item id, e.g. author U and item S give {userInfo:{id:"U"},id:"S"}. The
     * response goes to DeleteResponseHandler. Because the method is static, the fragment must be
     * passed in.
     */
    static void deleteItem(ItemDetailFragment fragment, ItemVo vo) {
        fragment.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("params", "{userInfo:{id:\"" + vo.userInfo.getId() + "\"},id:\"" + vo.id + "\"}");
        HttpUtil.get("http://www.showcase.example/delShow.do", params, new DeleteResponseHandler(fragment));
    }

    /**
     * Left empty; pull refresh and load-more are disabled on listView.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
    }

    /**
     * Turns a tapped comment into the reply target. The row's CommentViewHolder keeps the
     * CommentVo as the tag of its nickname view, and this copies it onto commentInput for the
     * publish branch of onClick. Rows whose tag is null are ignored. When a holder is present, its
     * nickname tag must be non-null.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CommentViewHolder holder = (CommentViewHolder)view.getTag();
        if (holder != null) {
            CommentVo commentVo = (CommentVo)holder.nickname.getTag();
            this.commentInput.requestFocus();
            DialogUtil.showKeyboard(this.getActivity(), this.commentInput);
            // The hint names the user being replied to, or uses the plain reply prompt when the
            // nickname is empty.
            if (!TextUtils.isEmpty(commentVo.userNickName)) {
                this.commentInput.setHint("\u56de\u590d:" + commentVo.userNickName);
            } else {
                this.commentInput.setHint("\u56de\u590d");
            }
            this.commentInput.setTag(commentVo);
        }
    }
}
