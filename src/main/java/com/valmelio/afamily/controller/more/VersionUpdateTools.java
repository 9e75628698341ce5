/*
 * Checks whether a newer app build exists and, if the user agrees, downloads and installs it.
 * excute stores the listener and quiet flag, shows a progress dialog unless quiet, then calls
 * checkVersion, which reads the installed version and fetches the latest release either from the
 * JSON at jsonUrl or through CappSoftService. Both paths fill the shared newVer* fields, which the
 * prompt, download and install steps read later. A higher server code leads to a confirm dialog,
 * and confirming binds DownloadService, whose callback reports progress and, on finish, unbinds
 * and opens the installer. Every outcome reaches the caller through OnReInstallListener.
 */
package com.valmelio.afamily.controller.more;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.valmelio.afamily.R;
import com.valmelio.afamily.service.CappSoftService;
import com.valmelio.app.remote.model.CappSoft_;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.file.FileTool;
import com.valmelio.common.tool.net.NetworkTool;
import com.valmelio.common.tool.phone.PhoneManager;
import com.valmelio.eapp.support.service.ApkInstallUtils;
import com.valmelio.eapp.support.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 版本更新工具类 */
@EBean
public class VersionUpdateTools {

    private static final Logger logger = LoggerFactory.getLogger(VersionUpdateTools.class);

    /**
     * Result codes passed to alertInfor and on to the listener; code 2 goes to onApkLatest, the
     * others to onFailure.
     */
    public static final int ERROR_NETFAIL = 0;

    public static final int ERROR_SERVERTIMEOUT = 1;

    public static final int ERROR_NOWNEWVERSION = 2;

    public static final int ERROR_USERCANCEL = 3;

    /**
     * An empty value makes checkVersion use the RPC path; any other value is fetched as the
     * version JSON.
     */
    public String jsonUrl = "";

    public int curVerCode = 0;

    public String curVerName = "";

    /**
     * The newVer* fields are written by getServerVerCode or the RPC callback and read by
     * doNewVersionUpdate, DownSoft and update, so they must be set before any of those run.
     */
    public int newVerCode = 0;

    public String newVerName = "";

    public String newApkName = "";

    public String newApkUrl = "";

    public String newApkDesc = "";

    public Context context;
    // 供使用者回调使用
    public OnReInstallListener reInstallListener;
    // 静默模式
    public boolean quietMode;

    private CappSoftService cappSoftService = new CappSoftService();

    public VersionUpdateTools(Context context) {
        this.context = context;
    }

    /** 执行检测新版本 */
    public void excute(OnReInstallListener _reInstallListener, boolean _quietMode) {
        // This variant keeps whatever jsonUrl already holds, so with the default empty string the
        // RPC path is used.
        this.reInstallListener = _reInstallListener;
        this.quietMode = _quietMode;
        // The dialog opened here is closed by alertInfor or doNewVersionUpdate, whichever the
        // check reaches.
        showProgressDialog();
        checkVersion();
    }
    /** 执行检测新版本 */
    public void excute(String jsonUrl,OnReInstallListener _reInstallListener, boolean _quietMode) {
        // Setting a non-empty URL here selects the JSON path in checkVersion.
        this.jsonUrl = jsonUrl;
        this.reInstallListener = _reInstallListener;
        this.quietMode = _quietMode;
        showProgressDialog();
        checkVersion();
    }
    /**
     * Shared by the version-check dialog and the DownSoft task, which replaces it with a
     * horizontal download dialog.
     */
    public ProgressDialog progressDialog;

    private void showProgressDialog() {
        if (!quietMode) {
            progressDialog = DialogUtils.showProgressDialog(context, "请稍候", "正在检测版本......");
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // The null check covers a quiet run, or a call made before any dialog was created.
        if (!quietMode && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * VersionUpdateTools_ overrides this to run on a background thread, so the network calls below
     * stay off the UI thread.
     */
    @Background
    public void checkVersion() {
        // 1.获取当前的版本
        curVerCode = PhoneManager.getVerCode(context);
        curVerName = PhoneManager.getVerName(context);

        // When offline, ERROR_NETFAIL is reported without contacting the server.
        if (NetworkTool.isNetworkAvailable(context)) {
            if (jsonUrl.equals(""))
                checkVersion_rpc();
            else 
                checkVersion_json();
        } else {
            alertInfor(ERROR_NETFAIL, "更新失败！请检查网络连接");
        }
    }

    // 获取服务器端应用最新版本号
    public boolean getServerVerCode() {
        // Returns true only when content was fetched and every field parsed; the result is
        // assigned after parsing, so an exception leaves it false even if some fields were already
        // overwritten.
        boolean bresult = false;
        try {
            String verjson = NetworkTool.getContent(jsonUrl);
            if (verjson != null) {
                JSONObject obj = new JSONObject(verjson);
                // verCode is read as a string and parsed, so "12" gives 12; a non-numeric value
                // throws and makes the method return false.
                this.newVerCode = Integer.parseInt(obj.getString("verCode"));
                this.newVerName = obj.getString("verName");
                this.newApkName = obj.getString("apkname");
                this.newApkUrl = obj.getString("apkUrl");
                this.newApkDesc = obj.getString("desc");
            }
            bresult = verjson != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bresult;
    }

    /** json版本更新 */
    private void checkVersion_json() {
        // 2.获取新版本号
        boolean connflag = getServerVerCode();
        // Any failure, whether no content or bad JSON, is reported as ERROR_SERVERTIMEOUT.
        if (!connflag)// 连接服务器失败
        {
            alertInfor(ERROR_SERVERTIMEOUT, "连接服务器超时");
        } else {
            // The comparison is strict: installed 12 against server 12 counts as up to date, and
            // the message then shows the server's version name.
            if (curVerCode < newVerCode) {
                logger.info("curVerCode:" + curVerCode);
                logger.info("newVerCode:" + newVerCode);
                doNewVersionUpdate();// 是否更新版本； 有新版本
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("您当前的版本是：");
                sb.append(newVerName);
                sb.append("\n您安装的已是最新版本");
                alertInfor(ERROR_NOWNEWVERSION, sb.toString());
            }
        }
    }

    /** rpc版本更新 */
    private void checkVersion_rpc() {
        // The result arrives in this asynchronous handler, which writes the shared version fields
        // before comparing codes.
        cappSoftService.getNewVersion(new AsyncResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                CappSoft_ cs = (CappSoft_) response;
                // A null response is also treated as up to date, and the message then uses
                // whatever newVerName already held, empty by default.
                if (cs != null) {
                    // 2.获取新版本号

                    newVerCode = cs.getVerCode();
                    newVerName = cs.getVerName();
                    newApkName = cs.getAppName();
                    newApkUrl = cs.getVerPath();
                    newApkDesc = cs.getVerRelease();
                    if (newVerCode > curVerCode) {
                        logger.info("curVerCode:" + curVerCode);
                        logger.info("newVerCode:" + cs.getVerCode());
                        doNewVersionUpdate();// 是否更新版本； 有新版本
                    } else {
                        // 无新版本，不更新
                        StringBuffer sb = new StringBuffer();
                        sb.append("您当前的版本是：");
                        sb.append(newVerName);
                        sb.append("\n您安装的已是最新版本！");
                        VersionUpdateTools.this.alertInfor(ERROR_NOWNEWVERSION, sb.toString());// UI操作
                    }
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("您当前的版本是：");
                    sb.append(newVerName);
                    sb.append("\n您安装的已是最新版本");
                    alertInfor(ERROR_NOWNEWVERSION, sb.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                // Any RPC failure is reported as a network failure.
                alertInfor(ERROR_NETFAIL, "更新失败！请检查网络连接");
            }

        });
    }

    /**
     * The latest-version code goes to onApkLatest at once in both modes. In quiet mode other codes
     * go to onFailure at once. Otherwise a dialog is shown and onFailure is called only when its
     * button is clicked.
     */
    @UiThread
    void alertInfor(final int ecode, final String msg) {
        dismissProgressDialog();
        if (ecode == ERROR_NOWNEWVERSION) {
            callBackApkLatest(ecode, msg);
        } else if (quietMode) {
            callBackFailure(ecode, msg);
        }
        if (!quietMode) {
            // 不是静默模式，需要提示用户
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (ecode != ERROR_NOWNEWVERSION) {
                        callBackFailure(ecode, msg);
                    }
                }
            };
            DialogUtils.showAlertDialog(context, "软件更新", msg, android.R.drawable.ic_dialog_info, new String[] { "确定" }, listener);
        }
    }

    /**
     * 执行新版本更新操作
     */
    @UiThread
    void doNewVersionUpdate() {
        // The check dialog is closed before the prompt is shown, since the check has finished.
        dismissProgressDialog();
        StringBuffer sb = new StringBuffer();
        sb.append("当前版本号：");
        sb.append(curVerName);
        sb.append("\n最新版本号：");
        sb.append(newVerName);
        sb.append("\n更新的内容：\n");
        sb.append(newApkDesc);
        sb.append("\n是否更新？");


        // The positive button starts the service download and the negative one reports
        // ERROR_USERCANCEL; any other button only closes the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    callBackFailure(ERROR_USERCANCEL, "用户取消升级");
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    // 是否下载to update,从URL下载安装
                    DownSoft();
                    break;
                default:
                    break;
                }
                dialog.dismiss();
            }
        };

        DialogUtils.showAlertDialog(context, "软件更新", sb.toString(), android.R.drawable.ic_dialog_info, new String[] { "更新", "退出" },
                listener);
    }

    /**
     * Each callBack helper does nothing when no listener was given.
     */
    private void callBackFailure(final int ecode, String msg) {
        if (reInstallListener != null) {
            reInstallListener.onFailure(ecode, msg);
        }
    }

    private void callBackApkDown() {
        if (reInstallListener != null) {
            reInstallListener.onApkDown();
        }
    }
    private void callBackApkLatest(final int ecode, String msg) {
        if (reInstallListener != null) {
            reInstallListener.onApkLatest(ecode, msg);
        }
    }

    private void callBackProgressUpdate(int values) {
        if (reInstallListener != null) {
            reInstallListener.onProgressUpdate(values);
        }
    }

    /**
     * Set in onServiceConnected and cleared on unbind or disconnect; it decides whether DownSoft
     * must release an earlier binding first.
     */
    private boolean isBinded = false;

    private void DownSoft() {
        // Releasing an earlier binding first means a repeated update request starts a fresh
        // binding instead of reusing the old one.
        if (isBinded) {
            unbindService();
        }
        if (isBinded == false) {
            // Passes the download URL plus the app's launcher icon and name to DownloadService as
            // extras.
            Intent it = new Intent(context, DownloadService.class);
            it.putExtra("icon", R.drawable.app_launcher);

            it.putExtra("name", context.getResources().getString(R.string.app_name));
            it.putExtra("url", this.newApkUrl);
            // BIND_AUTO_CREATE creates the service if needed; the download itself starts in
            // onServiceConnected.
            context.bindService(it, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Cancels the download and its notification, unbinds, and stops the service when the binder
     * reports it was canceled.
     */
    private void unbindService() {
        binder.cancel();
        binder.cancelNotification();
        context.unbindService(conn);
        isBinded = false;
        if (binder != null) {
            if (binder.isCanceled()) {
                Intent it = new Intent(context, DownloadService.class);
                context.stopService(it);
            }
        }
    }

    private DownloadService.DownloadBinder binder;
    ServiceConnection conn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            isBinded = true;
            binder = (DownloadService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            // The callback is registered before start so that it is in place before progress is
            // reported.
            binder.addCallback(callback);
            binder.start();
        }
    };

    private DownloadService.ICallbackResult callback = new DownloadService.ICallbackResult() {

        @Override
        public void OnBackResult(Object ret) {
            // A finished download sends a string whose path follows '#', so "finish#/sdcard/a.apk"
            // installs "/sdcard/a.apk"; any other value is cast to Integer and forwarded as
            // progress.
            if (ret instanceof String && ((String) ret).startsWith("finish")) {
                // The service binding is released before the installer is launched.
                unbindService();
                installApk(((String) ret).split("#")[1]);// 获得下载完成路径
                DialogUtils.showToast("下载完毕");
            } else {
                int i = (Integer) ret;
                callBackProgressUpdate(i);
            }
        }
    };

    /** 旧方式：文件下载 */
    public class DownSoft extends AsyncTask<Void, Integer, Void> {

        private boolean failed = false;

        @Override
        protected void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(context, "正在下载", "请稍候...", ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(VersionUpdateTools.this.newApkUrl);
            HttpResponse response;
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                response = client.execute(get);
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                is = entity.getContent();
                if (is != null) {
                    // getName() keeps only the last path part, so "dl/app.apk" is saved as
                    // "app.apk".
                    File myTempFile = new File(FileTool.getSDPath(), new File(newApkName).getName());
                    fileOutputStream = new FileOutputStream(myTempFile);

                    byte[] buf = new byte[1024];
                    int ch = -1;
                    int count = 0;
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        count += ch;
                        // When the server sends no length, getContentLength returns a negative
                        // value and no progress is published.
                        if (length > 0) {

                            // Multiplying by 100L keeps the product in long range, for example
                            // 512000 of 1024000 bytes gives 50.
                            int d = (int) ((count * 100L) / length);

                            publishProgress(new Integer[] { d });// 根据进度 更新
                        }

                    }

                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                }
            } catch (ClientProtocolException e) {
                // The failed flag is read in onPostExecute to choose between an error alert and
                // installation.
                failed = true;
                e.printStackTrace();
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (failed) {
                alertInfor(ERROR_NETFAIL, "更新失败！请检查网络连接");
            } else {
                update();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);

        }
    }

    private void installApk(String saveFilePath) {
        callBackApkDown();
        ApkInstallUtils.installByNormal(context, saveFilePath);
    }

    /**
     * Notifies the listener, then opens the package installer on the APK file in external storage;
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    void update() {
        callBackApkDown();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), new File(newApkName).getName())),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** 监听升级失败的代理接口 */
    public static interface OnReInstallListener {
        /**
         * 服务器超时 或 用户取消升级
         * 1)errorCode=0 ： "更新失败！请检查网络连接"
         * 2)errorCode=1 :  "连接服务器超时"
         * 3)errorCode=3 :  "用户取消升级"
         * @param errorCode
         * @param msg
         */
        public void onFailure(final int errorCode, final String msg);
        /**已是最新版本*/
        public void onApkLatest(final int errorCode, final String msg);
        
        /**
         * Called just before the installer is launched, on either download path.
         */
        public void onApkDown();

        /**
         * Receives the percentage values that DownloadService passes to the callback.
         */
        public void onProgressUpdate(int progress);
    }
}
