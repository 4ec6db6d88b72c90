package com.zaltatia.qizhuang.ui.fragment;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.zaltatia.qizhuang.ui.personal.LoginFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.ui.xiuxiu.CommentFragment;
import com.zaltatia.qizhuang.ui.xiuxiu.DetailFragment;
import com.zaltatia.qizhuang.ui.xiuxiu.MineFragment;
import com.zaltatia.qizhuang.ui.xiuxiu.PublishActivity;
import com.zaltatia.qizhuang.ui.xiuxiu.XiuxiuActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀秀
 */
public class XiuXiuFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
    /**
     * Page size. It is sent as pageSize, and a reply with fewer items than this marks the last
     * page and turns load-more off.
     */
    private static final int size = 20;
    private XListView lstData;
    private ImageView imgUser;
    private TextView txtName, txtMessage;
    private ProgressDialog dialog;

    /**
     * Keyed by item id. Iteration order is display order, and the adapter resolves a position by
     * copying this key set.
     */
    private LinkedHashMap<String, ItemVo> data = new LinkedHashMap<String, ItemVo>();
    private HashMap<String, List<PicVo>> pictures = new HashMap<String, List<PicVo>>();
    private ArrayList<CommentVo> comments = new ArrayList<CommentVo>();

    /**
     * Network callbacks post here, so list, dialog and view updates happen on the thread that
     * created this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog, so a delete ends the wait whether it
            // succeeds or fails.
            dialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                // Message codes: 0 error toast, 1 page loaded, 2 redraw, 3 unread count, 4 unread
                // request refused, 10 raw page to parse.
                case 0:
                    ToastUtils.showMsg(String.valueOf(msg.obj));
                    lstData.stopRefresh();
                    lstData.stopLoadMore();
                    break;
                case 1:
                    if (msg.arg1 < size) {
                        lstData.setPullLoadEnable(false);
                    } else {
                        lstData.setPullLoadEnable(true);
                    }
                    lstData.stopRefresh();
                // Case 1 has no break and falls through into case 2, so a loaded page also redraws
                // the list.
                case 2:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    if (msg.arg1 > 0) {
                        txtMessage.setVisibility(View.VISIBLE);
                        txtMessage.setText(msg.arg1 + "条新消息");
                    } else {
                        txtMessage.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    txtMessage.setVisibility(View.INVISIBLE);
                    ToastUtils.showMsg(String.valueOf(msg.obj));
                    break;
                case 10:
                    if (msg.obj != null) {
                        JSONArray item = (JSONArray) msg.obj;
                        // handleData must run before setPullLoadEnable below, because it reads the
                        // flag left by the previous load to decide whether to clear the list
                        // first.
                        handleData(item);
                    }
                    if (msg.arg1 < size) {
                        lstData.setPullLoadEnable(false);
                    } else {
                        lstData.setPullLoadEnable(true);
                    }
                    lstData.stopRefresh();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private ResultInterface dataResult = new ResultInterface() {

        @Override
        public void success(String content) {
            Message msg = mHandler.obtainMessage();
            // Starts as an error message. Only a reply with returnFlag 1 and a data.items array
            // upgrades it to code 10.
            msg.what = 0;

            JSONObject json = null;
            try {
                json = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {

                // A missing or unreadable returnFlag stays 0 and is treated as failure.
                int returnFlag = 0;
                String returnMsg = null;
                try {
                    returnFlag = json.getInt("returnFlag");
                    returnMsg = json.getString("returnMsg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (returnFlag == 1) {

                    JSONObject obj = null;
                    try {
                        obj = json.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (obj != null) {
                        JSONArray item = null;
                        try {
                            item = obj.getJSONArray("items");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (item != null) {
                            // The item count travels in arg1 so the handler can tell whether this
                            // was the last page.
                            msg.arg1 = item.length();
                            msg.what = 10;
                            msg.obj = item;
                        }
                    }
                } else {
                    msg.obj = returnMsg;
                }
            }
            mHandler.sendMessage(msg);
        }

        @Override
        public void failed(int errorCode, String errorMsg) {
            mHandler.sendMessage(mHandler.obtainMessage(0, errorMsg));
        }
    };

    private void request(int page) {
        String url = "http://www.showcase.example/allShow.do";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Both values are sent as one form field holding a JSON-like string. The page number is
        // 1-based.
        map.put("params", "{pageNo:" + page + ",pageSize:" + size + "}");

        HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, map, "post");

        HttpTool.request(getActivity(), req, dataResult);

        // Each list load also refreshes the unread count when logged in, so onResume asks for it
        // twice.
        if (MyApp.loggedIn) {
            getComment();
        }
    }

    private void getComment() {
        String url = "http://www.showcase.example/noReadMsg.do";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("params", "{userInfo:{id:\"" + MyApp.currentUser.getId() + "\"}}");

        HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, map, "post");
        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(String content) {
                // If the body is not JSON, what stays 0 and the message takes the error branch.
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
                    if (returnFlag == 1) {
                        msg.what = 3;

                        JSONObject obj = null;
                        try {
                            // The data field arrives as a string and is parsed a second time into
                            // an object.
                            String temp = json.getString("data");
                            obj = new JSONObject(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The count is a top-level field, not part of data.
                            msg.arg1 = json.getInt("num");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (msg.arg1 > 0) {
                            // The stored comments are replaced only when the count is positive. A
                            // count of 0 keeps the previous list.
                            comments.clear();
                            for (int i = 0; i < msg.arg1; i++) {
                                // Entries are keyed element0 through element(num - 1); for
                                // example, num 3 reads element0, element1 and element2. A missing
                                // key is skipped.
                                StringBuilder key = new StringBuilder("element");
                                key.append(i);
                                try {
                                    CommentVo cv = JsonUtil.parse(obj.getJSONObject(key.toString()), CommentVo.class);
                                    comments.add(cv);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        msg.obj = obj;
                    } else {
                        msg.what = 4;
                        msg.obj = returnMsg;
                    }
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void failed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Merges one page of items into data by id, records each item's picture list, and then
     * re-sorts the whole map newest first by coltime.
     */
    private void handleData(JSONArray item) {
        // Load-more is disabled only before the first page or after a short last page, so a fresh
        // first page replaces the list and later pages are appended.
        if (!lstData.getPullLoadEnable()) {
            data.clear();
        }
        for (int i = 0; i < item.length(); i++) {
            try {
                // 动态信息
                ItemVo temp = JsonUtil.parse(item.getJSONObject(i), ItemVo.class);
                // A repeated id replaces the earlier entry, so overlapping pages never add
                // duplicate rows.
                data.put(temp.id, temp);

                // 图片信息
                if (!TextUtils.isEmpty(temp.pictures)) {
                    // The pictures field is itself a JSON array string. If parsing it throws, the
                    // item stays in data with no pictures entry, and getView treats that as no
                    // pictures.
                    JSONArray array = new JSONArray(temp.pictures);
                    List<PicVo> list = JsonUtil.parseList(array, PicVo.class);
                    if (list != null) {
                        pictures.put(temp.id, list);
                    } else {
                        pictures.put(temp.id, new ArrayList<PicVo>());
                    }
                } else {
                    pictures.put(temp.id, new ArrayList<PicVo>());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 排序
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map.Entry<String, ItemVo>> keys = new ArrayList<Map.Entry<String, ItemVo>>(data.entrySet());
        // Sorts in descending order, so when left is earlier it returns 1 and newer items come
        // first. A coltime that does not match the pattern makes the comparison return 0.
        Collections.sort(keys, new Comparator<Map.Entry<String, ItemVo>>() {
            public int compare(Map.Entry<String, ItemVo> o1, Map.Entry<String, ItemVo> o2) {
                int result = 0;
                try {
                    java.util.Date left = sdf.parse(o1.getValue().coltime);
                    java.util.Date right = sdf.parse(o2.getValue().coltime);
                    if (left.before(right)) {
                        result = 1;
                    } else if (left.after(right)) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return result;
            }
        });

        // A LinkedHashMap cannot be reordered in place, so it is refilled in sorted order. Adapter
        // positions index this insertion order.
        data.clear();
        for (int i = 0; i < keys.size(); i++) {
            data.put(keys.get(i).getKey(), keys.get(i).getValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.loggedIn) {
            UserInfo info = MyApp.currentUser;
            if (!TextUtils.isEmpty(info.getPicture())) {
                String picture = info.getPicture();
                ImageLoader.getInstance().displayImage("http://www.showcase.example" + picture, imgUser, QzApplication.options);
            }
            if (!TextUtils.isEmpty(info.getNickName())) {
                txtName.setText(info.getNickName());
            }
            getComment();
        }
        request(1);
        // The flag is set false after the request is queued but before its reply reaches the
        // handler, so handleData sees it disabled and replaces the list with page 1.
        lstData.setPullLoadEnable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_xiuxiu, null);

        lstData = (XListView) layout.findViewById(R.id.lstData);
        View header = inflater.inflate(R.layout.include_xiuxiu_header, null);
        imgUser = (ImageView) header.findViewById(R.id.imgUser);
        imgUser.setOnClickListener(this);

        lstData.addHeaderView(header);
        lstData.setAdapter(mAdapter);
        lstData.setXListViewListener(this);
        layout.findViewById(R.id.txtPublish).setOnClickListener(this);

        txtMessage = (TextView) layout.findViewById(R.id.txtMessage);
        txtMessage.setVisibility(View.INVISIBLE);
        txtMessage.setOnClickListener(this);

        txtName = (TextView) header.findViewById(R.id.txtName);
        // The refresh animation runs only when nothing is loaded yet, as when a retained fragment
        // recreates its view.
        if (data.size() == 0) {
            lstData.startRefresh();
            lstData.setPullLoadEnable(false);
        }
        // Created and dismissed at once so the field is never null for the handler's dismiss and
        // delete's show.
        dialog = DialogUtil.showProgressDialog(getActivity(), "");
        dialog.dismiss();
        return layout;
    }

    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Copies the keys on every call, so position lookups cost time in proportion to the
            // item count.
            String keys[] = data.keySet().toArray(new String[0]);
            ItemVo vo = data.get(keys[position]);
            return vo;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = getActivity().getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_xiuxiu, null);
                holder = new ViewHolder();
                holder.imgComment = (ImageView) convertView.findViewById(R.id.imgComment);
                holder.txtDelete = (TextView) convertView.findViewById(R.id.txtDelete);
                holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
                holder.imgContent[0] = (ImageView) convertView.findViewById(R.id.imgContent0);
                holder.imgContent[1] = (ImageView) convertView.findViewById(R.id.imgContent1);
                holder.imgContent[2] = (ImageView) convertView.findViewById(R.id.imgContent2);
                holder.imgContent[3] = (ImageView) convertView.findViewById(R.id.imgContent3);
                holder.imgContent[4] = (ImageView) convertView.findViewById(R.id.imgContent4);
                holder.imgContent[5] = (ImageView) convertView.findViewById(R.id.imgContent5);
                holder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Object[] keys = data.keySet().toArray();
            ItemVo item = data.get(keys[position]);

            // May be null when the item's picture string failed to parse.
            List<PicVo> pic = pictures.get(item.id);

            if (!TextUtils.isEmpty(item.userInfo.getNickName())) {
                holder.txtName.setText(item.userInfo.getNickName());
            } else {
                holder.txtName.setText("无昵称");
            }
            if (!TextUtils.isEmpty(item.content)) {
                holder.txtContent.setText(item.content.trim());
            } else {
                holder.txtContent.setText("");
            }
            holder.txtTime.setText(item.coltime);

            // 加载头像
            if (!TextUtils.isEmpty(item.userInfo.getPicture())) {
                String picture = item.userInfo.getPicture();
                ImageLoader.getInstance().displayImage("http://www.showcase.example" + picture, holder.imgPhoto, QzApplication.options);
            } else {
                holder.imgPhoto.setImageResource(R.drawable.ic_avatar);
            }
            holder.imgPhoto.setTag(item);
            holder.imgPhoto.setOnClickListener(XiuXiuFragment.this);

            // 加载图片
            if (pic != null && pic.size() > 0) {
                ViewTool.layoutImage(holder.imgContent, pic);
                holder.imgContent[0].setOnClickListener(XiuXiuFragment.this);
                holder.imgContent[1].setOnClickListener(XiuXiuFragment.this);
                holder.imgContent[2].setOnClickListener(XiuXiuFragment.this);
                holder.imgContent[3].setOnClickListener(XiuXiuFragment.this);
                holder.imgContent[4].setOnClickListener(XiuXiuFragment.this);
                holder.imgContent[0].setTag(pic);
                holder.imgContent[1].setTag(pic);
                holder.imgContent[2].setTag(pic);
                holder.imgContent[3].setTag(pic);
                holder.imgContent[4].setTag(pic);
            } else {
                // All six cells are hidden because a recycled row may still show the previous
                // item's images.
                holder.imgContent[0].setVisibility(View.GONE);
                holder.imgContent[1].setVisibility(View.GONE);
                holder.imgContent[2].setVisibility(View.GONE);
                holder.imgContent[3].setVisibility(View.GONE);
                holder.imgContent[4].setVisibility(View.GONE);
                holder.imgContent[5].setVisibility(View.GONE);
            }

            // 评论
            holder.imgComment.setTag(item);
            holder.imgComment.setOnClickListener(XiuXiuFragment.this);

            // 删除
            if (item.userInfo.getId().equals(MyApp.currentUser.getId())) {
                holder.txtDelete.setTag(item);
                holder.txtDelete.setVisibility(View.VISIBLE);
                holder.txtDelete.setOnClickListener(XiuXiuFragment.this);
            } else {
                holder.txtDelete.setTag(null);
                holder.txtDelete.setVisibility(View.INVISIBLE);
                holder.txtDelete.setOnClickListener(null);
            }

            return convertView;
        }

    };

    /**
     * Holds six picture cells, matching imgContent0 to imgContent5 in the row layout.
     */
    private static class ViewHolder {
        private ImageView imgPhoto, imgComment;
        private ImageView imgContent[] = new ImageView[6];
        private TextView txtName, txtContent, txtTime, txtDelete;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtPublish: {
                if (MyApp.loggedIn) {
                    Intent publish = new Intent(getActivity(), PublishActivity.class);
                    // Request code 2 has no case in onActivityResult. The list reloads in onResume
                    // on return.
                    startActivityForResult(publish, 2);
                } else {
                    Intent login = new Intent(getActivity(), PersonalActivity.class);
                    login.putExtra(PersonalActivity.class.getName(), LoginFragment.class);
                    // Request code 1 makes onActivityResult open the publish screen once login
                    // succeeds.
                    startActivityForResult(login, 1);
                }
                break;
            }
            case R.id.imgPhoto: {
                ItemVo vo = (ItemVo) v.getTag();
                Intent mine = new Intent(getActivity(), XiuxiuActivity.class);
                mine.putExtra(XiuxiuActivity.class.getName(), MineFragment.class);
                // Tapping your own avatar opens MineFragment without a user extra. Anyone else's
                // avatar passes their item.
                if (!MyApp.currentUser.getId().equals(vo.userInfo.getId())) {
                    mine.putExtra(MineFragment.class.getName(), vo);
                }
                startActivity(mine);
                break;
            }
            case R.id.imgContent0: {
                @SuppressWarnings("unchecked")
                ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
                Intent photo = new Intent(getActivity(), PhotoActivity.class);
                if (pic != null && pic.size() > 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < pic.size(); i++) {
                        list.add(pic.get(i).pic);
                    }
                    photo.putExtra(PhotoActivity.class.getName(), list);
                }
                // Start position in the viewer, matching the tapped cell.
                photo.putExtra(Integer.class.getName(), 0);
                startActivity(photo);
                break;
            }
            case R.id.imgContent1: {
                @SuppressWarnings("unchecked")
                ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
                Intent photo = new Intent(getActivity(), PhotoActivity.class);
                if (pic != null && pic.size() > 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < pic.size(); i++) {
                        list.add(pic.get(i).pic);
                    }
                    photo.putExtra(PhotoActivity.class.getName(), list);
                }
                photo.putExtra(Integer.class.getName(), 1);
                startActivity(photo);
                break;
            }
            case R.id.imgContent2: {
                @SuppressWarnings("unchecked")
                ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
                Intent photo = new Intent(getActivity(), PhotoActivity.class);
                if (pic != null && pic.size() > 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < pic.size(); i++) {
                        list.add(pic.get(i).pic);
                    }
                    photo.putExtra(PhotoActivity.class.getName(), list);
                }
                photo.putExtra(Integer.class.getName(), 2);
                startActivity(photo);
                break;
            }
            case R.id.imgContent3: {
                @SuppressWarnings("unchecked")
                ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
                Intent photo = new Intent(getActivity(), PhotoActivity.class);
                if (pic != null && pic.size() > 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < pic.size(); i++) {
                        list.add(pic.get(i).pic);
                    }
                    photo.putExtra(PhotoActivity.class.getName(), list);
                }
                photo.putExtra(Integer.class.getName(), 2);
                startActivity(photo);
                break;
            }

            case R.id.imgContent4: {
                @SuppressWarnings("unchecked")
                ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
                Intent photo = new Intent(getActivity(), PhotoActivity.class);
                if (pic != null && pic.size() > 0) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < pic.size(); i++) {
                        list.add(pic.get(i).pic);
                    }
                    photo.putExtra(PhotoActivity.class.getName(), list);
                }
                photo.putExtra(Integer.class.getName(), 3);
                startActivity(photo);
                break;
            }
            case R.id.txtDelete: {
                final ItemVo vo = (ItemVo) v.getTag();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确认删除吗？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delete(vo);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case R.id.imgComment:
                Intent detail = new Intent(getActivity(), XiuxiuActivity.class);
                detail.putExtra(XiuxiuActivity.class.getName(), DetailFragment.class);
                ItemVo vo = (ItemVo) v.getTag();
                detail.putExtra(DetailFragment.class.getName(), vo);
                startActivity(detail);
                break;

            case R.id.imgUser:
                if (MyApp.loggedIn) {
                    // 跳转到我的秀秀
                    Intent mine = new Intent(getActivity(), XiuxiuActivity.class);
                    mine.putExtra(XiuxiuActivity.class.getName(), MineFragment.class);
                    startActivity(mine);
                } else {
                    // 跳转到登录
                    Intent login = new Intent(getActivity(), PersonalActivity.class);
                    login.putExtra(PersonalActivity.class.getName(), LoginFragment.class);
                    // Request code 0 makes onActivityResult open your own page once login
                    // succeeds.
                    startActivityForResult(login, 0);
                }
                break;
            case R.id.txtMessage:
                Intent comment = new Intent(getActivity(), XiuxiuActivity.class);
                comment.putExtra(XiuxiuActivity.class.getName(), CommentFragment.class);
                // Passes the unread comments from the last successful getComment.
                comment.putExtra(CommentFragment.class.getName(), comments);
                startActivity(comment);
                break;

        }
    }

    private void delete(final ItemVo vo) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // Sends the post owner's id together with the post id.
        paramMap.put("params", "{userInfo:{id:\"" + vo.userInfo.getId() + "\"},id:\"" + vo.id + "\"}");
        HttpUriRequest req = HttpTool.getHttpUriRequest("http://www.showcase.example/delShow.do", null, paramMap, "post");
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
                        // The item is removed before message 2 asks the adapter to redraw.
                        data.remove(vo.id);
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
        // The dialog opens after the request is queued, and the handler closes it on the reply.
        dialog.setMessage("正在删除，请耐心等待···");
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Code 0 follows an avatar login and code 1 follows a publish
        // login.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                Intent mine = new Intent(getActivity(), XiuxiuActivity.class);
                mine.putExtra(XiuxiuActivity.class.getName(), MineFragment.class);
                startActivity(mine);
            } else if (requestCode == 1) {
                Intent publish = new Intent(getActivity(), PublishActivity.class);
                startActivityForResult(publish, 2);
            }
        }
    }

    @Override
    public void onRefresh() {
        request(1);
    }

    @Override
    public void onLoadMore() {
        // Page numbers start at 1 and follow from how many items are held; for example, 45 items
        // give 45 / 20 + 1 = page 3. Any overlap with earlier pages is merged by item id in
        // handleData.
        request(data.size() / size + 1);
    }
}
