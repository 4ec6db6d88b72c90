/*
 * Shows one post's detail screen: a list header with the author, text, up to six pictures, a
 * praise button and, on the author's own post, a delete link, followed by the post's comments and
 * replies. onCreateView reads the post from the fragment arguments, fills the header and calls
 * getComment. Each network method (getComment, putZan, putComment, delete) reports back by posting
 * a Message to mHandler, and its what code decides how grdData, lstData and the views are
 * refreshed. The tag on edtComment holds the comment being replied to; onItemClick sets it, and a
 * successful post or a back press clears it. One shared ProgressDialog is shown by the write
 * requests and dismissed by most handler cases.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.QzApplication;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.model.CommentVo;
import com.zaltatia.qizhuang.model.ItemVo;
import com.zaltatia.qizhuang.model.PicVo;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.tools.ToastUtils;
import com.zaltatia.qizhuang.tools.ViewTool;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀秀详情
 */
public class DetailFragment extends BaseFragment implements View.OnClickListener, XListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * The one progress dialog used by every request. It is created at the end of onCreateView, and
     * most mHandler cases dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * The post being shown, read from the arguments in onCreateView. putComment and the case 7
     * reload use its id, so it must be set before they run.
     */
    private ItemVo data;

    /**
     * Header row holding the praise avatars. mHandler hides it while grdData is empty and shows it
     * otherwise.
     */
    private LinearLayout lltZan;
    private XListView lstComment;
    /**
     * Comment input. Its tag is the CommentVo being replied to, or null for a plain comment on the
     * post.
     */
    private EditText edtComment;

    /**
     * 点赞过的用户数据
     */
    private ArrayList<String> grdData = new ArrayList<String>();
    /**
     * 评论数据
     */
    private ArrayList<CommentVo> lstData = new ArrayList<CommentVo>();

    /**
     * Receives results from the request callbacks and applies them to the views. Codes 0 and 6
     * show an error toast, 2 leaves the screen after a delete, and 3 and 4 end a comment load with
     * or without data. Code 5 toggles a praise avatar and 7 resets the input after a comment is
     * posted. The no-argument Handler binds to the Looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Error text from putComment or delete. A getComment reply that does not parse
                    // as JSON also lands here, because its Message keeps the default what of 0.
                    dialog.dismiss();

                    ToastUtils.showMsg(String.valueOf(msg.obj));
                    break;
                case 2:
                    dialog.dismiss();

                    // A successful delete leaves the detail screen through the activity's back
                    // action.
                    getActivity().onBackPressed();
                    break;
                case 3:
                    dialog.dismiss();

                    // The praise row and the comment list both read the lists getComment has just
                    // filled, so both adapters are notified here on the handler's thread.
                    if (grdData.size() == 0) {
                        lltZan.setVisibility(View.GONE);
                    } else {
                        lltZan.setVisibility(View.VISIBLE);
                        grdAdapter.notifyDataSetChanged();
                    }
                    lstAdapter.notifyDataSetChanged();

                    // Comments are loaded once per call to getComment. Pull to refresh stays off
                    // because onRefresh does nothing.
                    lstComment.stopRefresh();
                    lstComment.setPullRefreshEnable(false);
                    break;
                case 4:
                    dialog.dismiss();

                    // A failed or rejected load leaves lstData and grdData as they were and only
                    // ends the refresh state.
                    lstComment.stopRefresh();
                    lstComment.setPullRefreshEnable(false);
                    break;
                case 5:
                    dialog.dismiss();

                    // msg.obj is the current user's picture path from putZan, not a user id, so
                    // the toggle matches on the picture string. If the path is already listed it
                    // is removed, otherwise it is appended, so each successful praise call flips
                    // the current user's avatar. Two users with the same picture share one entry.
                    String id = String.valueOf(msg.obj);
                    if (grdData.contains(id)) {
                        grdData.remove(id);
                    } else {
                        grdData.add(id);
                    }

                    if (grdData.size() == 0) {
                        lltZan.setVisibility(View.GONE);
                    } else {
                        lltZan.setVisibility(View.VISIBLE);
                        grdAdapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    dialog.dismiss();

                    ToastUtils.showMsg(String.valueOf(msg.obj));
                    break;
                case 7:
                    // The post succeeded, so the text and the reply target are cleared and the
                    // next post is a plain comment. The dialog is not dismissed here; it stays up
                    // until the reload started below is handled by case 3, 4 or 0.
                    edtComment.setText("");
                    edtComment.setHint("发表评论");
                    edtComment.setTag(null);
                    DialogUtil.hideKeyboard(getActivity(), edtComment);

                    getComment(data.id);
                    break;
            }
        }

    };

    /**
     * Child views of one comment row, kept as the row's tag so that recycled rows skip
     * findViewById. onItemClick also reads it to find the row's CommentVo.
     */
    private static class ViewHolder {
        ImageView imgPhoto;
        TextView txtName;
        TextView txtTime;
        TextView txtComment;
    }

    /**
     * 点赞用户头像
     */
    private BaseAdapter grdAdapter = new BaseAdapter() {

        // Builds a new square avatar view on each call and ignores convertView. The side is 40 dp
        // in pixels, so with density 2.0 it is 80 by 80. An empty picture path falls back to the
        // default avatar; any other path is appended to the server base address.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imgData = new ImageView(parent.getContext());
            int w = (int) (40 * QzApplication.dm.density);
            int h = w;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, h);
            imgData.setLayoutParams(params);
            imgData.setScaleType(ImageView.ScaleType.FIT_XY);

            String photo = grdData.get(position);
            if (!TextUtils.isEmpty(photo)) {
                ImageLoader.getInstance().displayImage("http://www.shop.example" + photo, imgData,
                        QzApplication.options);
            } else {
                imgData.setImageResource(R.drawable.ic_avatar);
            }
            return imgData;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return grdData.get(position);
        }

        @Override
        public int getCount() {
            return grdData.size();
        }
    };

    /**
     * 评论内容
     */
    private BaseAdapter lstAdapter = new BaseAdapter() {

        // Comment row built with the view-holder pattern. A row is inflated once, and later calls
        // reuse convertView and its tagged ViewHolder, so every field must be set on each call to
        // replace values left from the row's previous comment.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the layout parameters declared on the row
                // layout's root are not applied.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_comment, null);
                holder = new ViewHolder();
                convertView.setTag(holder);

                holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
                holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CommentVo item = lstData.get(position);
            if (!TextUtils.isEmpty(item.userPic)) {
                String userPic = item.userPic;
                ImageLoader.getInstance().displayImage("http://www.shop.example" + userPic, holder.imgPhoto,
                        QzApplication.options);
            } else {
                holder.imgPhoto.setImageResource(R.drawable.ic_avatar);
            }

            if (!TextUtils.isEmpty(item.userNickName)) {
                holder.txtName.setText(item.userNickName);
            } else {
                holder.txtName.setText("无昵称");
            }
            // The row's comment is stored on txtName so onItemClick can find what the user is
            // replying to.
            holder.txtName.setTag(item);

            if (!TextUtils.isEmpty(item.content)) {
                // A reply names its target. A comment with toUserNickName set shows as 回复, that
                // name, a colon and the trimmed text; one without it shows only the trimmed text.
                if (!TextUtils.isEmpty(item.toUserNickName)) {
                    String toUserNickName = item.toUserNickName;
                    String s = item.content.trim();
                    holder.txtComment.setText("回复" + toUserNickName + ": " + s);
                } else {
                    holder.txtComment.setText(item.content.trim());
                }
            } else {
                holder.txtComment.setText("");
            }
            holder.txtTime.setText(item.coltime);

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return lstData.get(position);
        }

        @Override
        public int getCount() {
            return lstData.size();
        }
    };
    /**
     * 点赞
     */
    private void putZan(final ItemVo vo) {
        // Sends a praise on vo by the current user. On returnFlag 1, mHandler gets code 5 with the
        // user's picture path, which toggles that avatar in grdData. Any other flag, a failed
        // request or an unparseable reply gives code 6, shown as a toast with returnMsg or the
        // error text.
        dialog.setMessage("正在提交，请耐心等待···");
        dialog.show();

        String url = "http://www.shop.example/commentPraise.do";

        HashMap<String, Object> map = new HashMap<String, Object>();
        // params is a JSON-like string with unquoted keys. For user U praising post P it reads
        // {userInfo:{id:"U"},showInfo:{id:"P"}}.
        map.put("params", "{userInfo:{id:\"" + MyApp.currentUser.getId() + "\"}" + ","// 当前登陆用户
                + "showInfo:{id:\"" + vo.id + "\"}}");// 评论对象

        HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, map, "post");
        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(String content) {
                Message msg = mHandler.obtainMessage();
                // Starts as code 6 so that a reply that cannot be parsed still dismisses the
                // dialog. Only returnFlag 1 switches it to 5.
                msg.what = 6;

                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    int returnFlag = 0;
                    String returnMsg = null;
                    try {
                        // If returnMsg is missing, the exception comes after returnFlag was read,
                        // so the flag still decides the outcome. If returnFlag is missing, it
                        // stays 0.
                        returnFlag = json.getInt("returnFlag");
                        returnMsg = json.getString("returnMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (returnFlag == 1) {
                        msg.what = 5;
                        msg.obj = MyApp.currentUser.getPicture();
                    } else {
                        msg.obj = returnMsg;
                    }
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                mHandler.sendMessage(mHandler.obtainMessage(6, errorMsg));
            }
        });
    }

    /**
     * 获得评论数据
     *
     * @param id
     */
    private void getComment(String id) {
        // Loads the comments and praises for post id. On returnFlag 1 it rebuilds lstData from
        // dataComment, appends new pictures from dataPraise to grdData and reports code 3;
        // otherwise it reports code 4. The handler then refreshes both adapters.
        String url = "http://www.shop.example/showComment.do";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("params", "{showInfo:{id:\"" + id + "\"}}");
        HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, map, "post");

        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(String content) {
                Message msg = mHandler.obtainMessage();

                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    int returnFlag = 0;
                    String returnMsg = null;
                    try {
                        returnFlag = json.getInt("returnFlag");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any flag other than 1, including a missing one left at 0, goes to code 4.
                    if (returnFlag == 1) {
                        msg.what = 3;
                        JSONArray array = null;
                        try {
                            // getString returns the array's text even when dataComment is a real
                            // JSON array, and that text is then parsed again into a JSONArray.
                            String temp = json.getString("dataComment");
                             array  = new JSONArray(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // lstData is cleared only when dataComment parsed as an array; if it is
                        // missing, the old comments stay. An empty array clears the list and skips
                        // parsing and sorting.
                        if (array != null) {
                            lstData.clear();
                            if (array.length() > 0) {
                                // Top-level comments are added first, and the loop below then adds
                                // each one's children, giving one flat list. The later sort
                                // interleaves replies with comments by time rather than keeping
                                // each reply under its parent.
                                List<CommentVo> temp = JsonUtil.parseList(array, CommentVo.class);
                                lstData.addAll(temp);

                                for (int i = 0; i < array.length(); i++) {
                                    JSONArray children = null;
                                    try {
                                        // An entry without a children array throws here. The
                                        // exception is printed, and that entry simply adds no
                                        // replies.
                                        children = array.getJSONObject(i).getJSONArray("children");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (children != null) {
                                        if (children.length() > 0) {
                                            List<CommentVo> temp1 = JsonUtil.parseList(children, CommentVo.class);
                                            lstData.addAll(temp1);
                                            System.out.println("children:" + temp1.size());
                                        }
                                    }
                                }

                                // Sorts oldest first by parsing coltime as yyyy-MM-dd HH:mm:ss.
                                // When lhs is an hour after rhs, compare returns 1 and lhs goes
                                // later. Equal times, or a coltime that fails to parse, give 0.
                                // Collections.sort is stable, so entries comparing as 0 keep their
                                // flattened order.
                                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Collections.sort(lstData, new Comparator<CommentVo>() {

                                    @Override
                                    public int compare(CommentVo lhs, CommentVo rhs) {
                                        int result = 0;
                                        try {
                                            if (sdf.parse(lhs.coltime).after(sdf.parse(rhs.coltime))) {
                                                result = 1;
                                            } else if (sdf.parse(lhs.coltime).before(sdf.parse(rhs.coltime))) {
                                                result = -1;
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        return result;
                                    }
                                });
                            }
                        }

                        JSONObject obj = null;
                        try {
                            // dataPraise is an object whose praises are keyed element0, element1
                            // and so on, each holding a userInfo object.
                            obj = json.getJSONObject("dataPraise");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj != null) {
                            // read element0, element1, ... until the first missing key
                            for (int i = 0; ; i++) {
                                // With keys element0 and element1 present, i reaches 2,
                                // getJSONObject throws and the loop breaks after two users. An
                                // element without userInfo also ends the loop, so any later
                                // elements are not read.
                                JSONObject temp = null;
                                UserInfo info = null;
                                try {
                                    temp = obj.getJSONObject("element" + i);
                                    info = JsonUtil.parse(temp.getJSONObject("userInfo"), UserInfo.class);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                if (info != null) {
                                    // grdData holds picture paths and is never cleared here, so a
                                    // reload only appends paths not already listed. An empty or
                                    // missing picture is kept once and shown as the default
                                    // avatar.
                                    if (!grdData.contains(info.getPicture())) {
                                        grdData.add(info.getPicture());
                                    }
                                }
                            }
                        }
                    } else {
                        msg.what = 4;
                        msg.obj = returnMsg;
                    }
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                // A transport failure ends the load the same way as a rejected reply, with no
                // message.
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * 点击返回
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns true only when the input was in reply mode (a CommentVo tag) and has now been
        // reset to a plain comment. False means there was nothing to undo here, so the back press
        // is not consumed.
        boolean result = false;

        if (edtComment.getTag() != null) {
            edtComment.setTag(null);
            edtComment.setText("");
            edtComment.setHint("发表评论");
            result = true;
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: the host activity's layout contains the tv_edit and tv_title views, since
        // both are looked up on it directly.
        getActivity().findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        TextView txtTitle = (TextView) getActivity().findViewById(R.id.tv_title);
        txtTitle.setText("详情");

        View layout = inflater.inflate(R.layout.fragment_detail, null);

        View header = inflater.inflate(R.layout.include_detail_header, null);

        edtComment = (EditText) layout.findViewById(R.id.edtComment);
        edtComment.setHint("发表评论");

        layout.findViewById(R.id.btnPublish).setOnClickListener(this);

        lstComment = (XListView) layout.findViewById(R.id.lstComment);
        lstComment.addHeaderView(header);
        lstComment.setAdapter(lstAdapter);
        // Pull to load and pull to refresh start disabled. onRefresh and onLoadMore are empty, so
        // comments arrive only through getComment.
        lstComment.setPullLoadEnable(false);
        lstComment.setPullRefreshEnable(false);
        lstComment.setXListViewListener(this);
        // Tapping a row starts a reply through onItemClick.
        lstComment.setOnItemClickListener(this);

        lltZan = (LinearLayout) header.findViewById(R.id.lltZan);
        GridView grdZan = (GridView) header.findViewById(R.id.grdZan);
        grdZan.setAdapter(grdAdapter);

        ImageView imgComment = (ImageView) header.findViewById(R.id.imgComment);
        TextView txtDelete = (TextView) header.findViewById(R.id.txtDelete);
        ImageView imgPhoto = (ImageView) header.findViewById(R.id.imgPhoto);
        ImageView[] imgContent = new ImageView[]{(ImageView) header.findViewById(R.id.imgContent0),
                (ImageView) header.findViewById(R.id.imgContent1),
                (ImageView) header.findViewById(R.id.imgContent2),
                (ImageView) header.findViewById(R.id.imgContent3),
                (ImageView) header.findViewById(R.id.imgContent4),
                (ImageView) header.findViewById(R.id.imgContent5)};
        TextView txtContent = (TextView) header.findViewById(R.id.txtContent);
        TextView txtName = (TextView) header.findViewById(R.id.txtName);
        TextView txtTime = (TextView) header.findViewById(R.id.txtTime);

        // The post arrives as a Serializable ItemVo keyed by this fragment's class name. Without
        // that key the header stays blank, nothing is loaded and data stays null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(getClass().getName())) {
                data = (ItemVo) args.getSerializable(getClass().getName());

                List<PicVo> pic = null;
                // pictures is a JSON array string. A parse failure or an empty value leaves pic
                // null, which hides all six image views below.
                if (!TextUtils.isEmpty(data.pictures)) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(data.pictures);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (array != null) {
                        pic = JsonUtil.parseList(array, PicVo.class);
                    }
                }

                // data.userInfo must not be null, because the nickname, the avatar and the owner
                // check below all read it.
                if (!TextUtils.isEmpty(data.userInfo.getNickName())) {
                    txtName.setText(data.userInfo.getNickName());
                } else {
                    txtName.setText("无昵称");
                }
                if (!TextUtils.isEmpty(data.content)) {
                    txtContent.setText(data.content.trim());
                } else {
                    txtContent.setText("");
                }
                txtTime.setText(data.coltime);

                if (!TextUtils.isEmpty(data.userInfo.getPicture())) {
                    String picture = data.userInfo.getPicture();
                    ImageLoader.getInstance().displayImage("http://www.shop.example/" + picture, imgPhoto,
                            QzApplication.options);
                } else {
                    imgPhoto.setImageResource(R.drawable.ic_avatar);
                }

                if (pic != null) {
                    if (pic.size() > 0) {
                        // layoutImage receives all six views and the picture list. The first five
                        // views then get this click handler and the list as their tag, so onClick
                        // can open the viewer.
                        ViewTool.layoutImage(imgContent, pic);

                        imgContent[0].setOnClickListener(this);
                        imgContent[1].setOnClickListener(this);
                        imgContent[2].setOnClickListener(this);
                        imgContent[3].setOnClickListener(this);
                        imgContent[4].setOnClickListener(this);
                        imgContent[0].setTag(pic);
                        imgContent[1].setTag(pic);
                        imgContent[2].setTag(pic);
                        imgContent[3].setTag(pic);
                        imgContent[4].setTag(pic);
                    } else {
                        imgContent[0].setVisibility(View.GONE);
                        imgContent[1].setVisibility(View.GONE);
                        imgContent[2].setVisibility(View.GONE);
                        imgContent[3].setVisibility(View.GONE);
                        imgContent[4].setVisibility(View.GONE);
                        imgContent[5].setVisibility(View.GONE);
                    }
                } else {
                    imgContent[0].setVisibility(View.GONE);
                    imgContent[1].setVisibility(View.GONE);
                    imgContent[2].setVisibility(View.GONE);
                    imgContent[3].setVisibility(View.GONE);
                    imgContent[4].setVisibility(View.GONE);
                    imgContent[5].setVisibility(View.GONE);
                }

                // The praise button carries the post as its tag, and onClick passes it to putZan.
                imgComment.setTag(data);
                imgComment.setImageResource(R.drawable.ic_praise);
                imgComment.setOnClickListener(this);

                // Only the post's author sees the delete link. For other users INVISIBLE, rather
                // than GONE, keeps its space in the header layout.
                if (data.userInfo.getId().equals(MyApp.currentUser.getId())) {
                    txtDelete.setTag(data);
                    txtDelete.setVisibility(View.VISIBLE);
                    txtDelete.setOnClickListener(this);
                } else {
                    txtDelete.setTag(null);
                    txtDelete.setVisibility(View.INVISIBLE);
                    txtDelete.setOnClickListener(null);
                }

                // Starts the first load; its result arrives through mHandler code 3 or 4.
                getComment(data.id);
            }
        }

        // The dialog is created after getComment has started, and it is the one later shown and
        // dismissed by every request.
        dialog = DialogUtil.showProgressDialog(getActivity(), "正在加载，请耐心等待···");

        return layout;
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id from the publish button, the picture views, the delete link
        // and the praise button. Each picture view reads the PicVo list stored as its tag.
        switch (v.getId()) {
            case R.id.btnPublish:
                // A CommentVo tag makes this a reply to that comment, and null posts a plain
                // comment. Only an empty string is rejected, so text made only of spaces is still
                // sent.
                CommentVo vo = (CommentVo) edtComment.getTag();
                String comment = edtComment.getText().toString();
                if (!TextUtils.isEmpty(comment)) {
                    putComment(vo, comment);
                } else {
                    ToastUtils.showMsg("评论内容不能为空!");
                }
                break;
            case R.id.imgContent0:
                // Opens the photo viewer with the picture paths under PhotoActivity's class name
                // key and the start index under Integer's class name key. With an empty or missing
                // list, only the index is sent.
                ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
                Intent photo = new Intent(getActivity(), PhotoActivity.class);
                if (pic != null) {
                    if (pic.size() > 0) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < pic.size(); i++) {
                            list.add(pic.get(i).pic);
                        }
                        photo.putExtra(PhotoActivity.class.getName(), list);
                    }
                }
                photo.putExtra(Integer.class.getName(), 0);
                startActivity(photo);
                break;
            case R.id.imgContent1:
                ArrayList<PicVo> pic1 =(ArrayList<PicVo>)v.getTag();
                Intent photo1 = new Intent(getActivity(), PhotoActivity.class);
                if (pic1 != null) {
                    if (pic1.size() > 0) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < pic1.size(); i++) {
                            list.add(pic1.get(i).pic);
                        }
                        photo1.putExtra(PhotoActivity.class.getName(), list);
                    }
                }
                photo1.putExtra(Integer.class.getName(), 1);
                startActivity(photo1);
                break;
            case R.id.imgContent2:
                ArrayList<PicVo> pic2 = (ArrayList<PicVo>)v.getTag();
                Intent photo2 = new Intent(getActivity(), PhotoActivity.class);
                if (pic2 != null) {
                    if (pic2.size() > 0) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < pic2.size(); i++) {
                            list.add(pic2.get(i).pic);
                        }
                        photo2.putExtra(PhotoActivity.class.getName(), list);
                    }
                }
                photo2.putExtra(Integer.class.getName(), 2);
                startActivity(photo2);
                break;
            case R.id.imgContent3:
                ArrayList<PicVo> pic3 = (ArrayList<PicVo>)v.getTag();
                Intent photo3 = new Intent(getActivity(), PhotoActivity.class);
                if (pic3 != null) {
                    if (pic3.size() > 0) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < pic3.size(); i++) {
                            list.add(pic3.get(i).pic);
                        }
                        photo3.putExtra(PhotoActivity.class.getName(), list);
                    }
                }
                photo3.putExtra(Integer.class.getName(), 2);
                startActivity(photo3);
                break;
            case R.id.imgContent4:
                ArrayList<PicVo> pic4 = (ArrayList<PicVo>)v.getTag();
                Intent photo4 = new Intent(getActivity(), PhotoActivity.class);
                if (pic4 != null) {
                    if (pic4.size() > 0) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < pic4.size(); i++) {
                            list.add(pic4.get(i).pic);
                        }
                        photo4.putExtra(PhotoActivity.class.getName(), list);
                    }
                }
                photo4.putExtra(Integer.class.getName(), 3);
                startActivity(photo4);
                break;
            case R.id.txtDelete:
                // The post comes from the delete link's tag, which is set only on the author's own
                // post. Deletion runs only after the confirm button is pressed.
                final ItemVo vo1 = (ItemVo) v.getTag();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确认删除吗？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        delete(vo1);
                    }
                });
                builder.create().show();
                break;
            case R.id.imgComment:
                ItemVo vo2 = (ItemVo) v.getTag();
                // Each tap sends a praise request; on success the handler toggles the current
                // user's avatar.
                putZan(vo2);
                break;
            default:
                break;
        }
    }

    /**
     * 提交评论
     *
     * @param vo
     * @param content
     */
    private void putComment(CommentVo vo, String content) {
        // Posts content as a comment on data, or as a reply when vo is set. Success reaches code
        // 7, which clears the input and reloads the comments; a rejection or failure reaches code
        // 0 with the message. The dialog keeps its last message text, since only putZan sets a new
        // one.
        dialog.show();

        String url = "http://www.shop.example/commentContent.do";
        HashMap<String, Object> paramMap = new HashMap<String, Object>();

        // escape the user text so it cannot break out of the JSON string
        String quoted = JSONObject.quote(content);
        // For the content say "hi", quote returns it escaped and wrapped in quote marks, and
        // substring drops those outer marks. That leaves say \"hi\", which goes between the quotes
        // appended below.
        String escaped = quoted.substring(1, quoted.length() - 1);

        StringBuilder params = new StringBuilder();
        params.append("{userInfo:{id:\"");
        params.append(MyApp.currentUser.getId());
        params.append("\"}, showInfo:{id:\"");
        params.append(data.id);
        // A reply adds parent with the replied comment's id, e.g. {userInfo:{id:"U"},
        // showInfo:{id:"P"}, content:"text",parent:{id:"C"}}. A plain comment ends right after
        // content.
        if (vo != null) {
            params.append("\"}, content:\"");
            params.append(escaped);
            params.append("\",parent:{id:\"");
            params.append(vo.id);
            params.append("\"}");
            params.append("}");
        } else {
            params.append("\"}, content:\"");
            params.append(escaped);
            params.append("\"}");
        }
        paramMap.put("params", params.toString());

        HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, paramMap, "post");
        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(String content) {
                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    int returnFlag = 0;
                    String returnMsg = null;
                    try {
                        returnFlag = json.getInt("returnFlag");
                        returnMsg = json.getString("returnMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (returnFlag == 1) {
                        mHandler.sendEmptyMessage(7);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = returnMsg;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                mHandler.sendMessage(mHandler.obtainMessage(0, errorMsg));
            }
        });
    }

    /**
     * 删除
     *
     * @param vo
     */
    private void delete(final ItemVo vo) {
        // Deletes post vo on the server, sending its owner's id as {userInfo:{id:"U"},id:"P"}.
        // returnFlag 1 leads to code 2, which closes the screen; anything else leads to code 0
        // with the server or error message.
        dialog.show();

        String url = "http://www.shop.example/delShow.do";
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("params","{userInfo:{id:\"" + vo.userInfo.getId() + "\"}" + ","
                + "id:\"" + vo.id + "\"}");

        HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, paramMap, "post");
        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(String content) {
                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    int returnFlag = 0;
                    String returnMsg = null;
                    try {
                        returnFlag = json.getInt("returnFlag");
                        returnMsg = json.getString("returnMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (returnFlag == 1) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = returnMsg;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                mHandler.sendMessage(mHandler.obtainMessage(0, errorMsg));
            }
        });
    }

    /**
     * Left empty: pull to refresh is disabled in onCreateView and again after every load.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Left empty: pull to load is disabled in onCreateView.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only comment rows built by lstAdapter carry a ViewHolder tag; a clicked view without one
        // is ignored.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            CommentVo vo = (CommentVo) holder.txtName.getTag();
            edtComment.requestFocus();
            DialogUtil.showKeyboard(getActivity(), edtComment);

            if (!TextUtils.isEmpty(vo.userNickName)) {
                edtComment.setHint("回复:" + vo.userNickName);
            } else {
                edtComment.setHint("回复");
            }
            // The CommentVo tag switches publishing to reply mode until a successful post or
            // onBackPressed clears it.
            edtComment.setTag(vo);
        }
    }

}
