/*
 * Runs through ApiUrls.runAsync when the third-party lookup finds no account. It loads the profile
 * picture into the fragment's avatar and uploads the nickname to the thirdPartyUrl built in
 * onComplete. If the bitmap loaded, a JPEG of it is added as "pic", and registCallback receives
 * the server reply.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.graphics.Bitmap;

import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.ui.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class PictureLoadRunnable implements Runnable {

    final QueryResponseHandler handler;

    PictureLoadRunnable(QueryResponseHandler queryResponseHandler) {
        this.handler = queryResponseHandler;
    }

    @Override
    public final void run() {
        handler.fragment.avatar = MyApp.loadBitmap(handler.fragment.userInfo.getPicture());
        Map params = new HashMap();
        params.put("ui.nickName", handler.fragment.userInfo.getNickName());
        Map files = new HashMap();
        if (handler.fragment.avatar != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 is the JPEG maximum. The bytes are copied into an input stream, so the
            // output stream can be closed before the upload reads them.
            handler.fragment.avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
            ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            files.put("pic", is);
        }
        ApiUrls.uploadFiles(handler.fragment.getActivity(),
                handler.fragment.thirdPartyUrl.toString(), params, files, handler.fragment.registCallback);

        System.out.println(handler.fragment.thirdPartyUrl.toString());
    }
}
