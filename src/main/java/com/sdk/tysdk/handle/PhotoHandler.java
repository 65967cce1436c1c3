/*
 * Lets the user take a photo or pick one from the gallery through a chooser dialog. In multi mode
 * it returns the raw file path; otherwise it crops the image to a square and uploads it as the
 * avatar. showChosseItem checks permissions and launches the camera or gallery with private
 * request codes. The host activity must forward its onActivityResult here, and that method routes
 * on the code. In single mode both sources go to a crop activity that writes a randomly named JPEG
 * under DCIM/Camera on external storage. That path is kept in headImgPath until the PHOTO_CROP
 * result arrives. uploadIMG then encodes the file, uploads it, and sets the returned URL as the
 * avatar before calling onSucc.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.ImgUtil;
import com.sdk.tysdk.utils.PermissionUtil;

import java.io.File;

public class PhotoHandler {

    /**
     * The request codes are 0x101, 0x102 and 0x103. They must not collide with other codes the
     * host activity uses, or results would be routed here.
     */
    private static final int PHOTO_PICKED = 0x101;
    private static final int CAMERA_TAKE = PHOTO_PICKED + 1;
    private static final int PHOTO_CROP = CAMERA_TAKE + 1;

    private TYActivity mActivity;
    private OnUploadCallBack mOnUploadCallBack;

    /**
     * Set when the camera is launched and read when the CAMERA_TAKE result arrives, so it must
     * survive between the two.
     */
    private Uri outputFileUri;
    /**
     * Holds the crop output path from the moment the crop starts until the PHOTO_CROP result reads
     * it back.
     */
    private String headImgPath = "";
    /**
     * When true, the chosen path goes straight to onSucc, with no crop or upload.
     */
    private boolean isMulti;

    /**
     * @param isMulti  是否多选
     */
    public PhotoHandler(TYActivity activity, boolean isMulti, OnUploadCallBack cb) {
        this.mActivity = activity;
        this.mOnUploadCallBack = cb;
        this.isMulti = isMulti;
    }


    public PhotoHandler(TYActivity activity, OnUploadCallBack cb) {
        this(activity, false, cb);
    }


    public String title;

    public void seletePhoto() {
        title = "选择头像";
        showChosseItem(title);
    }

    public void seletePhoto(String title) {
        this.title = title;
        showChosseItem(title);
    }

    /**
     * The first listener takes a camera photo and the second picks from the gallery. If a
     * permission is missing, it shows a toast and asks the host to request it, and the user must
     * tap again after granting.
     */
    public void showChosseItem(String title) {

        Dialogs.showChoosePhoto(mActivity, title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean granted = PermissionUtil.canCAMERA(mActivity);
                if (granted) {
                    // Keeps the target Uri returned by cameraPhoto so the CAMERA_TAKE branch can
                    // find the photo.
                    outputFileUri = AppUtils.cameraPhoto(mActivity, CAMERA_TAKE);
                } else {
                    Toast.makeText(mActivity, "请打开相机权限", Toast.LENGTH_SHORT).show();
                    if (mActivity != null) {
                        mActivity.requestPermissions_CAMERA();
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean granted = PermissionUtil.canREAD_WRITE(mActivity);
                if (granted) {
                    AppUtils.doPickPhotoFromGallery(mActivity, PHOTO_PICKED);
                } else {
                    Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
                    if (mActivity != null) {
                        mActivity.requestPermissions_WRITE();
                    }
                }
            }
        });

    }

    /**
     * @return false 是处理过了 true 是未处理
     */

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop intent is built up front but is started only in the single-mode branches.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // A result that is not OK, such as a cancel, returns true, the same as an unknown request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PICKED://相册
                    // A missing Intent or Uri counts as handled, with no message to the user.
                    if (data == null) return false;
                    Uri mUri = data.getData();
                    if (mUri == null) return false;
                    headImgPath = mUri.getPath();
                    if (isMulti) {
                        // In multi mode ImgUtil resolves the picked content into a path string.
                        // onSucc fires only on API 19 (KitKat) and above.
                        String s = ImgUtil.handleImageOnKitKat1(mActivity, data);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mOnUploadCallBack != null) {
                            mOnUploadCallBack.onSucc(s);
                        }
                    } else {
                        intent.setDataAndType(mUri, "image/*");

                        intent.putExtra("crop", true);
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        // Gallery crops come out at 400×400 and camera crops at 300×300, both with
                        // a 1:1 aspect ratio.
                        intent.putExtra("outputX", 400);
                        intent.putExtra("outputY", 400);
                        //裁剪后的图存储的URI指定
                        headImgPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                                + AppUtils.getRandomString(8) + ".jpg";
                        // The random 8-character name keeps each crop from overwriting an earlier
                        // one. The PHOTO_CROP branch reads back this same headImgPath.
                        File tmpfile = new File(headImgPath);
                        Uri outcropFileUri2 = Uri.fromFile(tmpfile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outcropFileUri2);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        mActivity.startActivityForResult(intent, PHOTO_CROP);
                    }

                    return false;
                case CAMERA_TAKE://拍照
                    if (isMulti) {
                        // Camera in multi mode returns the path of outputFileUri directly, with no
                        // encoding or upload.
                        String path = outputFileUri.getPath();
                        if (mOnUploadCallBack != null) {
                            mOnUploadCallBack.onSucc(path);
                        }
                    } else {
                        intent.setDataAndType(outputFileUri, "image/*");

                        intent.putExtra("crop", true);
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 300);
                        intent.putExtra("outputY", 300);
                        //裁剪后的图存储的URI指定
                        headImgPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                                + AppUtils.getRandomString(8) + ".jpg";
                        File file = new File(headImgPath);
                        Uri outcropFileUri = Uri.fromFile(file);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outcropFileUri);

                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        mActivity.startActivityForResult(intent, PHOTO_CROP);
                    }
                    return false;

                case PHOTO_CROP://图片

                    // If the crop produced no file at headImgPath, a failure toast is shown and
                    // the result still counts as handled.
                    File lastFile = new File(headImgPath);
                    if (lastFile != null) {
                        if (lastFile.exists()) {
                            uploadIMG(mActivity, lastFile);
                        } else {
                            Toast.makeText(mActivity, "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "获取图片失败", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                default:
                    return true;
            }

        }

        return true;
    }

    /**
     * Chains two requests. The upload returns an IMG whose fileurl is then sent to nickNameAvatar
     * with an empty second argument. onSucc runs only after both succeed, and either failure only
     * shows a toast with the server message.
     */
    private void uploadIMG(final Activity activity, File img) {

        // Decodes the full file on the calling thread, which is the thread that delivered
        // onActivityResult.
        final Bitmap bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
        String s = AppUtils.Bitmap2StrByBase64(bitmap);
        NetHandler.upload(s, new NetCallBack() {


            @Override
            public <T> void onInitSuccess(T result) {
                IMG img = (IMG) result;
                final String fileurl = img.fileurl;
                //用户修改头像
                NetHandler.nickNameAvatar(fileurl, "", new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
                        Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT).show();

                        if (mOnUploadCallBack != null) mOnUploadCallBack.onSucc(fileurl);
                    }


                    @Override
                    public <T> void onInitFail(T result) {
                        OnetError e = (OnetError) result;
                        Toast.makeText(activity, "头像上传失败" + e.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }


            @Override
            public <T> void onInitFail(T result) {
                OnetError e = (OnetError) result;
                Toast.makeText(activity, "上传失败" + e.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
