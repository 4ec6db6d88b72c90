/*
 * Handles the reply to the category-list request that ZiXunFragment makes when nothing is cached.
 * Each entry's id and name are appended to the static MainActivity.ziXunListType. The fragment's
 * initData then builds the tabs and pages, and the progress bar is hidden.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.View;

import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the type list into MainActivity.ziXunListType and builds the tabs.
 */
final class ZiXunTypeResponseHandler extends TextHttpResponseHandler {
    final ZiXunFragment fragment;
    ZiXunTypeResponseHandler(ZiXunFragment fragment){
        this.fragment = fragment;
    }

    @Override public final void onSuccess(int statusCode, Header[] headers, String data){
        Logger.log("dealZiXunTypeData.data:" + data);
        try{
            JSONObject jsonObject = new JSONObject(data);
            // A missing "allTypes" array or an entry without an id or name throws. Categories
            // already appended stay in the list, and both initData and hiding the progress bar are
            // skipped.
            JSONArray jsonArray = jsonObject.getJSONArray("allTypes");
            int len = jsonArray.length();
            JSONObject ztJSON;
            ZiXunTypeInfo info;
            for (int i = 0; i < len; i++){
                info = new ZiXunTypeInfo();
                ztJSON = jsonArray.getJSONObject(i);
                info.id = ztJSON.getString("id");
                info.name = ztJSON.getString("name");
                MainActivity.ziXunListType.add(info);
            }

            fragment.initData();
            fragment.progressBar.setVisibility(View.GONE);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable){
        throwable.printStackTrace();
        // On failure, the progress bar is hidden after 100 ms through the fragment handler. The
        // list stays empty, so the next view creation requests it again.
        fragment.handler.postDelayed(new HideProgressTask(this), 100);
    }
}
