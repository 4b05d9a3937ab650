/*
 * Records a short video, copies it to a fixed file on external storage with a thumbnail as its
 * cover, and posts both with a comment for a course. onCreate reads the course id and type, then
 * starts the camera at once. onActivityResult copies the recording, calls deleteDefaultFile to
 * save the thumbnail path into `image` and delete the system's original, and then shows a preview.
 * `tmpFile` and `image` are the state the submit path checks and sends, so posting only works
 * after a recording has come back and been copied.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityUploadVideoBinding;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class UploadVideoAc extends NfmomoAc {
    /**
     * Request code for the video capture; onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE=1;
    private ActivityUploadVideoBinding binding;
    private Context context;
    private File tmpFile;
    private String type="";
    private String courseId="";
    private String image="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_upload_video);
        context=this;
        // The intent must carry extras with "type" and "id"; they are read before the camera is
        // launched.
        type=getIntent().getExtras().getString("type");
        courseId=getIntent().getExtras().getString("id");

        initView();
        initInput();
        // Capture starts immediately, so this screen receives the result when the user returns
        // from the camera.
        openVideo();
    }

    private void okUploadPic() {
        // tmpFile stays null until a copy succeeds and is reset to null when a copy fails.
        if (tmpFile == null || image == null) {
            toast("请先录制视频");
            return;
        }
        File videoImg=new File(image);

        // Video and cover go under separate part names to the same endpoint as the picture upload;
        // only a type of "1" sends detailtype "1".
        OkHttpUtils.post()
                .addFile("allVideoFile",tmpFile.getName(),tmpFile)
                .addFile("allvideoCoverFile",videoImg.getName(),videoImg)
                .url(Urls.picUpdate)
                .tag(this)
                .addParams("courseid",courseId)
                .addParams("erpuserid",BMApplication.getUserData().getmUserInfo().getId()+"")
                .addParams("content",binding.input.getText().toString())
                .addParams("detailtype",type.equals("1")?"1":"2")
                .build()
                .execute(new ResultCallback<BaseBean>(context) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (Block.verifyBean(context,response)){
                            Log.e("AppLog","上传");
                            setResult(100);
                            finish();
                            toast("发布成功");
                        }
                    }
                });
    }

    private void initInput() {
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.count.setText("("+s.length()+"/500)");
            }
        });
    }
    private void openVideo() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks the camera for high quality, and the limit stops recordings at 5 seconds.
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        //设置录制时间，单位为s
        startActivityForResult(i, REQUEST_CODE);
    }


    private void initView() {
        binding.topbar.back.setVisibility(View.GONE);
        binding.topbar.leftWord.setVisibility(View.VISIBLE);
        binding.topbar.leftWord.setText(R.string.sec_uploadpic_cancel);
        binding.topbar.leftWord.setOnClickListener(v -> {
            setResult(100);
            finish();
        });
        binding.topbar.rightWord.setVisibility(View.VISIBLE);
        binding.topbar.rightWord.setText(R.string.sec_uploadpic_submit);
        binding.topbar.rightWord.setOnClickListener(v -> {
            if (binding.input.getText().toString().isEmpty()){
                toast("请填写评论内容");
            }else {
                okUploadPic();
            }

        });

        // The player view stays hidden until a recording has been copied and its thumbnail is
        // ready.
        binding.video.setVisibility(View.GONE);
    }

    /**
     * For a content Uri, reads the file path and media id from the first row; the id fetches a
     * mini video thumbnail, which Block.saveBitmap saves and whose returned path becomes `image`.
     * The original file is then deleted; a non-content Uri leaves image unchanged and deletes
     * nothing.
     */
    private void deleteDefaultFile(Uri uri) {
        String fileName = null;
        if (uri != null && uri.getScheme().toString().compareTo("content") == 0) { // content://开头，系统相册图片
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToNext()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                fileName = cursor.getString(column_index); // 获取绝对路径
                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                 Bitmap mbitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), _id,MediaStore.Video.Thumbnails.MINI_KIND,null);
                image=Block.saveBitmap(mbitmap);
                // If the path neither starts with "/mnt" nor exists, the same path prefixed with
                // "/mnt/" is tried for deletion instead.
                if (!fileName.startsWith("/mnt") && !new File(fileName).exists()) { // 文件路径不带/mnt,添加上
                    fileName = "/mnt/" + fileName;
                }
            }
            cursor.close();
        }
        if (fileName == null) {
            return;
        }
        File file = new File(fileName);
        // A file that is not found is skipped without error.
        if (file.exists()) {// 存在就删除
            file.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE:
                    // Every recording overwrites the same recordvideo.mp4 in the external storage
                    // root, which the preview also plays.
                    tmpFile = new File(Environment.getExternalStorageDirectory(), "recordvideo.mp4");
                    // try-with-resources closes the descriptor and both streams; the loop copies 1
                    // KB at a time until read reports the end of the stream.
                    try (AssetFileDescriptor videoAsset = getContentResolver().openAssetFileDescriptor(intent.getData(), "r");
                         FileInputStream fis = videoAsset.createInputStream();
                         FileOutputStream fos = new FileOutputStream(tmpFile)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = fis.read(buf)) > 0) {
                            fos.write(buf, 0,len);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After a failed copy no video is kept, so submit asks the user to record
                        // first.
                        tmpFile = null;
                        toast("视频保存失败");
                        return;
                    }
                    //删除源文件
                    deleteDefaultFile(intent.getData());
                    try {
                        binding.video.setVisibility(View.VISIBLE);
                        binding.video.backButton.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(image)
                                .into(binding.video.thumbImageView);
                        // Both the thumbnail and the start button play the copied file full
                        // screen, not the deleted original.
                        binding.video.thumbImageView.setOnClickListener(v -> {JCFullScreenActivity.startActivity(context, Environment.getExternalStorageDirectory() + "/recordvideo.mp4", JCVideoPlayerStandard.class, "小视频");
            });
                        binding.video.startButton.setOnClickListener(v -> {JCFullScreenActivity.startActivity(context, Environment.getExternalStorageDirectory() + "/recordvideo.mp4", JCVideoPlayerStandard.class, "小视频");
                        });
                    }catch (Exception e){
                        Log.e("AppLog","视频崩溃");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

}
