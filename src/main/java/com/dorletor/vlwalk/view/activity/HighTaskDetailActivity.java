/*
 * Shows a task detail screen driven by HighTaskDetailPresenter, which calls back through
 * ImageListActions to navigate, share, pick an image or prompt for login. Picking an image runs in
 * steps. clearImageList checks the storage permissions, requesting them with code 10003 if needed.
 * pickImage opens the gallery with code 6663, and onActivityResult passes the returned URI to
 * compressImage. Luban then compresses the file and the result goes back to the presenter. Sharing
 * builds a WeChat webpage message and keeps a broadcast receiver that re-registers the app until
 * onDestroy unregisters it.
 */
package com.dorletor.vlwalk.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;

import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityHighTaskDetailBinding;
import app.home.HighTaskDetailPresenter;
import app.home.nav.ImageListActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Task detail screen. It handles the ImageListActions callbacks from the presenter and the EasyPermissions.PermissionCallbacks
 * permission callbacks.
 */
public class HighTaskDetailActivity extends BaseActivity implements ImageListActions, EasyPermissions.PermissionCallbacks {

    public ActivityHighTaskDetailBinding binding;
    public AlertDialog dialog;
    public HighTaskDetailPresenter presenter;
    /**
     * Read from the "task_id" extra; stays 0 when no extras are given.
     */
    public int taskId;
    public long lastClickTime;
    /**
     * Read from the "operate" extra and passed unchanged to the presenter; null without extras.
     */
    public String operate;
    /**
     * Recreated on each share, and the receiver below reads this field, so it re-registers
     * whichever instance was created last.
     */
    public IWXAPI wxApi;
    /**
     * Registered at most once per activity, on the first share made while WeChat is installed, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Both must be held before the picker opens; EasyPermissions checks them together.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Evaluated once, when the class loads, so the application context must already be available
     * then. It serves as the rationale text of the permission request.
     */
    public static final String title = VlwalkApplication.getAppContext().getString(R.string.permission_storage_deny);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_high_task_detail);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_high_task_detail);
        Bundle argument = getIntent().getExtras();
        if(argument != null){
            taskId = argument.getInt("task_id");
            operate = argument.getString("operate");
        }
        // Runs after taskId and operate are read, since the presenter receives both.
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new HighTaskDetailPresenter(this, this, this, binding, taskId, operate);
        binding.setPresenter(presenter);
    }

    // Accepts at most one call per second.
    public boolean isNotDoubleClick() {
        if (lastClickTime >= (SystemClock.uptimeMillis() - 1000L)) {
            return false;
        }
        lastClickTime = SystemClock.uptimeMillis();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent deliver) {
        super.onActivityResult(requestCode, resultCode, deliver);
        if (requestCode == 6663 && resultCode == RESULT_OK) {
            // 6663 matches pickImage, and deliver.getData() holds the chosen image's content URI.
            // A cancelled pick returns another result code and is ignored.
            compressImage(deliver.getData());
        }
    }

    @Override
    public void back() {
        if(isNotDoubleClick()){
            finish();
        }
    }

    @Override
    public void refreshImageList() {
        finish();
        Intent intent = new Intent(this, MyHighTaskActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MyHighTaskActivity is already in the task, the
        // activities above it are removed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_tab", "verify_tab");
        startActivity(intent);
    }

    @Override
    public void showImageList(ArrayList<String> images, int index) {
        startActivity(ShowImageActivity.newIntent(this, images, index));
    }

    @Override
    public void showImageEmpty() {
        // RESULT_OK tells a caller that started this screen for a result that it closed through
        // this path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveImageList(String shortId, String name, String description, Bitmap bitmap) {
        wxApi= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        // Without WeChat installed, nothing is sent and only a toast is shown.
        if(ScreenUtil.isWeChatInstalled(this, wxApi)){
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (wxRefreshReceiver == null) {
                // The refresh broadcast triggers registerApp again. The null check keeps repeated
                // shares from adding more receivers.
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    }
                };
                registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }

            WXWebpageObject webpage = new WXWebpageObject();
            // shortId is sent as the page URL, and name and description become the message's title
            // and text.
            webpage.webpageUrl = shortId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = name;
            msg.description = description;
            // The bitmap is turned into bytes for the message thumbnail.
            msg.thumbData = ScreenUtil.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A time-stamped transaction such as "webpage12345" lets a response be matched to this
            // request.
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            // WXSceneSession sends the message to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }else{
            Toast.makeText(this, R.string.not_install_wx_app, Toast.LENGTH_SHORT).show();
        }
    }

    public final String appendTimestamp(String id) {
        // Example: at 12345 ms, "webpage" gives "webpage12345" and null gives "12345".
        if (id == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return id + System.currentTimeMillis();
    }

    @Override
    public void onImageListDone() {
        // The shared flag keeps the dialog from being shown more than once at a time.
        if(!AppConfig.loginDialogShowing){
            dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.two_button_dialog, null);
            TextView title = view.findViewById(R.id.txt_title);
            title.setText(R.string.other_device_login_copy);
            Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
            Button btnSure = (Button)view.findViewById(R.id.btn_sure);
            // AlertDialog sets up its own layout on its first show, so the custom view is
            // installed after show() to take its place.
            dialog.show();
            // Only the two buttons or onDestroy close it, and each clears the shared flag.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Signs out locally: the token is saved as empty, and the cached user and
                    // WdAct value are set to null.
                    Prefs.saveToken(HighTaskDetailActivity.this, "", true, false);
                    AccountManager.getInstance(HighTaskDetailActivity.this).setUser(null);
                    AccountManager.getInstance(HighTaskDetailActivity.this).setWdAct(null);
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // openLogin starts LoginActivity. The flag is cleared after dismissal so that
                    // later prompts can appear.
                    openLogin();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            // The width is 320 dp in pixels and the height wraps the content.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 10003 is the code clearImageList uses, so the picker opens only once that request is
        // granted.
        if(requestCode == 10003){
            pickImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void openImageList() {
        if(isNotDoubleClick()){
            // A "NONE" network type shows a toast and stops before the web page opens.
            if(NetworkUtil.getNetworkType(this).equals("NONE")) {
                Toast.makeText(this, R.string.can_not_get_valid_detect, Toast.LENGTH_SHORT).show();
                return;
            }
            // WebActivity reads title, url and from; LoginActivity passes the same from value,
            // 3003.
            Intent intent = new Intent(this, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.topic_detail));
            bundle.putString("url", ApiManager.topicDetailUrl);
            bundle.putInt("from", 3003);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void clearImageList() {
        // If both permissions are held, the picker opens at once. Otherwise they are requested
        // with the denial text and code 10003, and onPermissionsGranted answers.
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            pickImage();
        }else{
            EasyPermissions.requestPermissions(HighTaskDetailActivity.this, title, 10003, storagePermissions);
        }
    }

    public final void pickImage() {
        Intent intent =new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 6663);
    }

    public final void compressImage(Uri uri) {
        // Makes sure the directory exists before Luban writes there. The same path string is given
        // to setTargetDir.
        File file = new File(getCacheDir() + "cropped");
        if (!file.isDirectory()) {
            file.mkdir();
        }
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the content URI to a file path through the DATA column. A null cursor or an
            // empty result throws and lands in the catch below.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();

            // GIF files are not compressed.
            Luban.with(this).load(filePath).ignoreBy(200).setTargetDir(getCacheDir() + "cropped")
                    .filter(new CompressionPredicate() {
                        public boolean apply(String path) {
                            // Also false for an empty path. In either case Luban passes the
                            // original file to onSuccess instead of a compressed copy.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        public void onStart() {
                        }

                        public void onSuccess(File file) {
                            // Luban delivers this on the main thread. The decoded bitmap and its
                            // file path go to the presenter together.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            presenter.onImageCompressed(bitmap, file.getAbsolutePath());
                        }

                        // Errors end silently, and the presenter gets no call.
                        public void onError(Throwable e) {
                        }
                    }).launch();
        } catch (Exception e) {
            // Exceptions from the lookup or from launching are only printed, leaving the screen as
            // it was.
            e.printStackTrace();
        }
    }

    public void openLogin(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onDestroy() {
        // Resets the shared flag when the screen is destroyed with the dialog open; otherwise no
        // screen could show the dialog again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        // The receiver exists only if a share reached WeChat, and unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        super.onDestroy();
    }
}
