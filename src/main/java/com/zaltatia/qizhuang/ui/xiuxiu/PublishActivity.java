/*
 * Lets the user write a text post with picked images and uploads both. Tapping the add view opens
 * a GET_CONTENT image picker, and onActivityResult keeps each returned Uri in selectedImages and
 * adds a square thumbnail to imageContainer. A submit needs non-empty text. It disables the
 * button, hides the keyboard, shows the progress dialog and starts a PublishRunnable thread with
 * the text. submitComment reloads every kept Uri, downscales and PNG-encodes it, and passes the
 * text field and the image streams to ApiUrls.uploadFiles with PublishCallback.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.callback.ResultCallback;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 已选图片列表
     */
    private ArrayList selectedImages = new ArrayList();

    /*
     * 图片选择缩略图宽度
     */
    private int thumbWidth;
    /*
     * 图片选择缩略图高度
     */
    private int thumbHeight;
    /*
     * 屏幕像素密度
     */
    private float density;

    /**
     * 图片缩略图容器
     */
    private LinearLayout imageContainer;

    private EditText commentInput;

    /**
     * Disabled when a submit starts, to block repeat taps while the upload runs.
     */
    View submitButton;

    /**
     * Created once in onCreate and shown only while a submit is in progress.
     */
    ProgressDialog progressDialog;
    Handler handler = new PublishHandler(this);


    private ResultCallback callback = new PublishCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_publish);

        findViewById(R.id.back).setOnClickListener(this);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        commentInput = (EditText) findViewById(R.id.comment_input);

        View addImage = findViewById(R.id.publish_addImage);
        addImage.setOnClickListener(this);
        imageContainer = (LinearLayout) findViewById(R.id.publish_imageContainer);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addImage.getLayoutParams();
        // 边长为屏幕宽度减去 25dp 边距与间隙后的四分之一
        this.thumbWidth = this.thumbHeight = (int) ((dm.widthPixels - dm.density * 25) / 4);
        // For a 1080-pixel-wide screen at density 3, the side is (1080 - 75) / 4 = 251 pixels. The
        // add button and every later thumbnail use this size.
        params.width = this.thumbWidth;
        params.height = this.thumbHeight;
        this.density = dm.density;
        addImage.setLayoutParams(params);

        // Built once and dismissed at once, so the submit branch only has to show it.
        progressDialog = DialogUtil.showProgressDialog(this, "正在发表，请耐心等待···");
        progressDialog.dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.submit: {
                String input = commentInput.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.show("评论内容不能为空");
                    return;
                }

                // The button, keyboard and dialog are all handled before the thread starts, so the
                // screen is locked while the work runs off the main thread.
                submitButton.setEnabled(false);
                DialogUtil.hideKeyboard(this, commentInput);
                progressDialog.show();
                new Thread(new PublishRunnable(this, input)).start();

                break;
            }
            case R.id.publish_addImage:
                if (selectedImages.size() >= 5) {
                    ToastUtil.show("最多只能选择4张图片!");
                    return;
                }

                Intent intent = new Intent();

                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // onActivityResult matches request code 1 to treat the result as a picked image.
                startActivityForResult(intent, 1);
                break;
        }
    }

    public final void submitComment(String content) {
        ContentResolver resolver = getContentResolver();

        Map<String, String> stringParams = new HashMap();
        Map binaryParams = new HashMap();

        Bitmap bitmap;
        Logger.log("publish.size:" + selectedImages.size());
        // i walks every kept Uri, while ii counts only images that loaded. Upload keys therefore
        // run 0, 1, 2 with no gaps, even when a Uri fails to load.
        for (int i = 0, ii = 0; i < this.selectedImages.size(); i++) {
            Logger.log("publish.i:" + i);
            bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(resolver, (Uri) this.selectedImages.get(i));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap thumb;
            if (bitmap != null) {
                // Portrait images taller than 500 are scaled to height 1000, so 3000x4000 becomes
                // 750x1000. Other images wider than 300 are scaled to width 500, so 4000x3000
                // becomes 500x375. Smaller images keep their size, and square images take the
                // width branch.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    if (bitmap.getHeight() > 500)
                        thumb = Bitmap.createScaledBitmap(bitmap, 1000 * bitmap.getWidth() / bitmap.getHeight(), 1000, true);
                    else
                        thumb = null;
                } else {
                    if (bitmap.getWidth() > 300)
                        thumb = Bitmap.createScaledBitmap(bitmap, 500, 500 * bitmap.getHeight() / bitmap.getWidth(), true);
                    else
                        thumb = null;
                }

                if (thumb != null) {
                    bitmap = thumb;
                }
            }

            if (bitmap != null) {
                Logger.log("publish.ii:" + i);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect, and the whole encoded image
                // is held in memory as a byte array.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                binaryParams.put(String.valueOf(ii++), new ByteArrayInputStream(out.toByteArray()));
            }
        }

        // 评论内容按 JSON 字符串转义后再拼接
        stringParams.put("params", "{userInfo:{id:\"" + MyApp.getCurrentUser().getId() + "\"},content:" + JSONObject.quote(content) + "}");
        // The text travels in the single params field and the images as the numbered streams;
        // callback receives the outcome.
        ApiUrls.uploadFiles(getBaseContext(), "http://www.app-server.example/saveShow.do", stringParams, binaryParams, this.callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pick request is handled, and a cancelled pick leaves the selection unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                System.out.println("uri -- " + uri.toString());
                ContentResolver resolver = getContentResolver();
                Bitmap bitmap = null;
                try {
                    // This decode only builds the on-screen thumbnail; submitComment loads the
                    // image again from its Uri at upload time.
                    bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    // A Uri is kept only when it decodes, so each kept entry has a matching
                    // thumbnail.
                    this.selectedImages.add(uri);
                    Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, this.thumbWidth, this.thumbHeight, true);
                    ImageView imageView = new ImageView(getBaseContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.thumbWidth, this.thumbHeight);
                    // Each thumbnail gets a 5dp left margin, which is 15 pixels at density 3.
                    layoutParams.leftMargin = (int) (5.0F * this.density);
                    imageView.setImageBitmap(thumbnail);
                    // Inserting at size - 1 puts each thumbnail after the earlier ones and ahead
                    // of any other children in the container.
                    this.imageContainer.addView(imageView, this.selectedImages.size() - 1, layoutParams);
                    imageView.setOnClickListener(this);
                    // The Uri is stored as the tag, tying the thumbnail to its entry in
                    // selectedImages.
                    imageView.setTag(uri);
                }
            }

        }
    }
}
