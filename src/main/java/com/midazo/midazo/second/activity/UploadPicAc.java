/*
 * Collects up to nine photos and a comment for a course and posts them as one multipart form.
 * `pictures` holds the chosen image Uris, followed by an add-button Uri while fewer than nine are
 * chosen. `files` holds the upload file for each picture at the same index, so additions and
 * deletions must change both lists together. Tapping the add button opens a menu that starts
 * either a multi-select album picker or the camera, and their results come back through
 * onActivityResult, which appends to both lists via addPicView. Submit sends every entry of
 * `files` plus the text, course id, user id and detail type, then finishes with result 100 on
 * success.
 */
package com.midazo.midazo.second.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityUploadPicBinding;
import com.midazo.midazo.second.adapter.ChoosePicAdapter;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.util.Util;
import com.midazo.midazo.second.view.ExtraGridView;
import com.yanzhenjie.album.Album;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class UploadPicAc extends NfmomoAc {
    /**
     * Request codes for results handled in onActivityResult; REQUEST_CROP is only matched there,
     * while REQUEST_CAMERA is the code used when the camera is started.
     */
    private static final int REQUEST_CROP = 37;
    private static final int REQUEST_CAMERA = 38;
    /**
     * GALLERY and CAPTURE are not request codes but mode values passed to buildCropIntent; any
     * value other than GALLERY builds a camera intent.
     */
    private static final int GALLERY = 39;
    private static final int CAPTURE = 40;
    private ActivityUploadPicBinding binding;
    private Context context;
    private Uri drawableUri; //添加按钮的默认图片
    private List<Uri> pictures;//已选图片及添加按钮的Uri
    private List<File> files; //上传图片的文件
    private Uri superUri;//选中图片的Uri
    private Uri imageUri;//拍照生成文件的Uri
    private ArrayList<String> uploadPic=new ArrayList<>();
    private String courseId;
    private ChoosePicAdapter mAdapter;
    private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even though the comment box can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_upload_pic);
        context=this;

        initView();
    }

    private void initView() {
        binding.topbar.back.setVisibility(View.GONE);
        binding.topbar.leftWord.setVisibility(View.VISIBLE);
        binding.topbar.leftWord.setText(R.string.sec_uploadpic_cancel);
        binding.topbar.leftWord.setOnClickListener(v -> {
            // Cancel returns the same result code 100 as a successful post, so the caller cannot
            // tell them apart by code alone.
            setResult(100);
            finish();
        });
        binding.topbar.rightWord.setVisibility(View.VISIBLE);
        binding.topbar.rightWord.setText(R.string.sec_uploadpic_submit);
        binding.topbar.rightWord.setOnClickListener(v -> {
            // Posting requires comment text; pictures are optional, and an empty files list just
            // sends no file parts.
            if (binding.input.getText().toString().isEmpty()){
                toast("请填写评论内容");
            }else {
                okUploadPic();
            }

        });
        // The starting intent must carry extras with "id" and "type"; getExtras() is dereferenced
        // without a check.
        courseId=getIntent().getExtras().getString("id");
        type=getIntent().getExtras().getString("type");
        // initPic creates both lists and the adapter, which the grid callbacks and addPicView rely
        // on.
        initPic();
        initInput();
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
                // Shows the current length against 500, e.g. "(12/500)"; the listener only updates
                // the label.
                binding.count.setText("("+s.length()+"/500)");
            }
        });
    }

    private void okUploadPic() {
        PostFormBuilder builder= OkHttpUtils.post();

        // Each file is added under the same part name "allMultipartFile", so the server receives
        // them as a repeated field in list order.
        if (files.size()!=0){
            for (int i=0;i<files.size();i++){
                builder.addFile("allMultipartFile",files.get(i).getName(),files.get(i));
            }

        }
          builder.url(Urls.picUpdate)
                .tag(this)
                .addParams("courseid",courseId)
                .addParams("erpuserid",BMApplication.getUserData().getmUserInfo().getId()+"")
                .addParams("content",binding.input.getText().toString())
                .addParams("detailtype",type.equals("1")?"1":"2")
                .build()
                .execute(new ResultCallback<BaseBean>(context) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Block.verifyBean decides success; only then does the screen close with
                        // result 100 and show the success toast.
                        if (Block.verifyBean(context,response)){
                            setResult(100);
                            finish();
                            toast("发布成功");
                        }
                    }
                });
    }


    private void initPic() {
        // The list starts with just the add button, so pictures.size() is 1 and files is empty.
        drawableUri = Util.getDrawableUri(R.drawable.submit_def);
        pictures = new ArrayList<>();
        files=new ArrayList<>();
        pictures.add(drawableUri);
        setupExtraGridView(binding.gridview);

    }

    private void setupExtraGridView(ExtraGridView rv) {
        mAdapter = new ChoosePicAdapter(this, pictures);
        //设置每一个item的Callback
        mAdapter.setCallback(uri -> {
            // Compares against a freshly built Uri for the same drawable, so Uri equality, not
            // identity, picks out the add button; every other tap deletes that picture.
            if (uri.equals(Util.getDrawableUri(R.drawable.submit_def))) {
                showMenu();
            } else {
                deletePicture(uri);
            }

        });
        rv.setAdapter(mAdapter);
    }

    /**
     * choose pic type
     */
    private void showMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.choose_pic, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the album picker and item 1 the camera; positions follow the
                // entries of R.array.choose_pic.
                switch (which) {

                    case 0:
                        // Request code 20 must match the check in onActivityResult.
                        // `pictures.size()` counts the add button: with 2 pictures and the button,
                        // 10 - 3 = 7 may be picked.
                        Album.startAlbum(UploadPicAc.this, 20, 10 - pictures.size(), ContextCompat.getColor(context, R.color.black), ContextCompat.getColor(context, R.color.black));
                        break;
                    case 1:
                        // buildCropIntent also stores the output Uri in imageUri, which
                        // onActivityResult reads back when the camera returns no data Uri.
                        Intent intent = buildCropIntent(CAPTURE);
                        startActivityForResult(intent, REQUEST_CAMERA);
                        break;
                }
            }
        });

        builder.show();
    }


    private void deletePicture(Uri u) {
        //点击删除按钮触发
        //删除list中的uri， 刷新adapter

        int i = pictures.indexOf(u);
        pictures.remove(i);
        files.remove(i);
        // Only a full grid of nine pictures lacks the add button at the end; deleting one of nine
        // leaves eight pictures, so the button is appended again to make nine entries.
        if (!pictures.get(pictures.size()-1).equals(Util.getDrawableUri(R.drawable.submit_def))){
            drawableUri = Util.getDrawableUri(R.drawable.submit_def);
            pictures.add(drawableUri);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addPicView(Uri u, File file) {
        //添加一张图片，满9张时替换掉末尾的添加按钮
        int index = pictures.size();
        if (index == 9) {
            pictures.remove(index - 1);
            pictures.add(index - 1, u);
            mAdapter.notifyDataSetChanged();
        } else {
            pictures.add(index - 1, u);
            mAdapter.notifyDataSetChanged();
        }
        // files is appended in the same order as pictures, keeping the shared indexes that
        // deletePicture depends on.
        files.add(file);

    }

    /**
     * start photo picker list
     */
    public void dispatchGetPictureIntent(int actionCode) {
        // Opens the system picker for external images; a RESULT_OK comes back through the
        // non-album branch of onActivityResult, and the picture is added only if actionCode is
        // REQUEST_CROP or REQUEST_CAMERA.
        Intent pictureIntent = new Intent(
                Intent.ACTION_PICK, null);
        pictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pictureIntent, actionCode);
    }

    //拍照or相册
    private Intent buildCropIntent(int type) {
        Intent intent;
        if (type == GALLERY) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 指定照片保存路径（SD卡），以当前时间命名文件
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            // The name is the capture time down to the second, so two captures within the same
            // second get the same file name.
            String filename = sdf.format(date);
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File imgFile = new File(path, filename + ".jpg");
            // imageUri is kept in a field because onActivityResult falls back to it when the
            // camera result has no data Uri, and asks the media scanner to index it.
            imageUri = Uri.fromFile(imgFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        return intent;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Album results carry file paths; each is added uncompressed, with the original file as
        // its upload file.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            for (int i=0;i<pathList.size();i++){
                File file=new File(pathList.get(i));
                superUri=Uri.fromFile(file);
                addPicView(superUri, file);
                Log.e("AppLog",superUri.toString());
            }


        }else  if (resultCode == RESULT_OK) {
            // A camera capture written to EXTRA_OUTPUT may come back with no data Uri, so the
            // stored imageUri is used instead.
            Uri selectedUri = (null != data && null != data.getData()) ? data.getData() : imageUri;
            // Broadcasts a media scan of imageUri so a new camera photo shows up in the gallery;
            // this runs for every non-album result.
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBc.setData(imageUri);
            this.sendBroadcast(intentBc);
            Log.e("AppLog", selectedUri.toString());
            Log.e("AppLog", Block.getRealPath(selectedUri, this));
            // Block.getRealPath turns the Uri into a file path for Luban, which writes a
            // compressed copy and reports it through the listener.
            File file = new File(Block.getRealPath(selectedUri,this));
            Luban.get(this).load(file).putGear(3).launch(new OnCompressListener() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(File file) {
                    if (file != null) {
                        // The compressed file becomes the upload file while the displayed Uri
                        // stays the original; request codes other than these two add nothing.
                        switch (requestCode) {
                            case REQUEST_CROP:
                                superUri = selectedUri;
                                addPicView(superUri, file);
                                break;
                            case REQUEST_CAMERA:
                                superUri = selectedUri;
                                addPicView(superUri, file);
                                break;

                        }
                    }
                    // Loading is cancelled whether or not a file came back.
                    cancelLoading();
                }

                @Override
                public void onError(Throwable e) {
                    cancelLoading();
                    toast("图片压缩失败");
                }
            });

        }
    }


}
