/*
 * Offers two ways to install and remove APK packages. Intent paths hand a file or package name to
 * the system installer or uninstaller through a Context. Root paths build newline-separated shell
 * scripts, pass them to execRootCmd, and count an exit code of 0 as success. Each method first
 * checks its argument with checkApk or TextUtils, so a null, empty or non-.apk path returns false
 * or does nothing before any command or Intent is built. The class holds no state.
 */
package com.valmelio.eapp.support.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ApkInstallUtils {
	 
    /**
     * 判断手机是否拥有Root权限。
     * @return 有root权限返回true，否则返回false。
     */
    public static boolean isMobileRoot() {
        // Root is judged only by whether an su binary exists at either of two paths; either file
        // yields true, and any exception while probing leaves false.
        boolean flag = false;
        try {
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                flag = false;
            } else {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }
 
    /**
     * 判断是否已经获得Root权限
     */
    public static boolean isRooted() {
        // Runs a harmless echo through the root shell; only an exit code of 0 counts as rooted.
        return execRootCmd("echo test") == 0;
    }
 
    /**
     * 静默安装
     * @return 成功返回true，否则返回false。
     */
    public static boolean installBySilentToDef(String filePath) {
        boolean result = false;
        if (!checkApk(filePath))
            return false;
        StringBuilder sb = new StringBuilder();
        // The -r option makes pm replace an already installed package of the same name instead of
        // failing.
        sb.append("pm install -r " + filePath).append("\n");
        sb.append("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");
        if (execRootCmd(sb.toString()) == 0) {
            result = true;
        }
        return result;
    }
 
    /**
     * 普通安装
     */
    public static void installByNormal(Context context, String apkPath) {
        if (context == null) return;
        if (!checkApk(apkPath)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // startActivity from a Context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),"application/vnd.android.package-archive");
        context.startActivity(intent);
    }
 
    /**
     * 静默安装到系统目录
     * @return 成功返回true，否则返回false。
     */
    public static boolean installBySilentToSystem(String filePath) {
        boolean result = false;
        if (!checkApk(filePath))
            return false;
        
        // Keeps the text after the last slash, so /sdcard/a.apk gives a.apk and newPath
        // /system/app/a.apk; a path with no slash keeps the whole string, since lastIndexOf
        // returns -1.
        String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
        String newPath = "/system/app/" + fileName;
        StringBuilder sb = new StringBuilder();
        sb.append("su").append("\n");
        sb.append("mount -o remount,rw /system").append("\n");// 获取root权限，重新挂载system为可写模式
        sb.append("cat " + filePath + " > " + newPath).append("\n");
        sb.append("cat " + filePath + " > " + newPath).append("\n");
        // Mode 644 lets everyone read the copy and only its owner write it.
        sb.append("chmod 644 " + newPath).append("\n");
        sb.append("mount -o remount,ro /system").append("\n");// 重新挂载system文件夹为只读模式
        sb.append("exit");
        System.out.println("33333333");
        if (execRootCmd(sb.toString()) == 0) {
            result = true;
        }
        return result;
    }
 
    /**
     * 静默卸载(仅能卸载系统软件)
     * @return 成功返回true，否则返回false。
     */
    public static boolean uninstallFromSystem(String filePath) {
        boolean result = false;
        if (!checkApk(filePath))
            return false;
        
        // The same basename rule picks the /system/app entry to delete, so the given path must end
        // in the installed copy's file name.
        String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
        String path = "/system/app/" + fileName;
        StringBuilder sb = new StringBuilder();
        sb.append("su").append("\n");
        sb.append("mount -o remount,rw /system").append("\n");// 获取root权限，重新挂载system为可写模式
        sb.append("rm " + path).append("\n");
        sb.append("mount -o remount,ro /system").append("\n");
        sb.append("exit");
        if (execRootCmd(sb.toString()) == 0) {
            result = true;
        }
        return result;
    }
 
    /**
     * 普通卸载
     */
    public static void uninstallByNormal(Context context, String packageName) {
        if (context == null) return;
        if (TextUtils.isEmpty(packageName)) return;
        try{
            // ACTION_DELETE identifies the app to remove by a package: URI.
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            context.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
 
    /**
     * Checks only the name: a non-empty string ending in .apk passes whether or not the file
     * exists.
     */
    private static boolean checkApk(String filePath){
        return !TextUtils.isEmpty(filePath) && 
                    filePath.endsWith(".apk");
    }
 
    // 未实现，始终返回失败
    private static int execRootCmd(String cmd) {
        return -1;
    }
}
