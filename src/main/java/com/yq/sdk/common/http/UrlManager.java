package com.yq.sdk.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.constant.YQUrlConstant;
import com.yq.sdk.common.utils.LogUtils;

import java.io.File;

/**
 * used for http request
 */
public class UrlManager {
    public static String getBaseUrl(){
        // TextUtils.isEmpty treats null and "" alike, so an empty configured base URL also falls
        // through to the fixed host.
        if(YQConstant.initParams!=null&&!TextUtils.isEmpty(YQConstant.initParams.getBaseUrl())){
            return YQConstant.initParams.getBaseUrl();
        }else{
            return YQConstant.isOnline?
                    "http://uc.test.example/":"http://uc.test.example/";
        }
    }

    public static String getEnterAppUrl(){
        // Paths are appended directly, so the base URL must end with "/". The fixed host does.
        return getBaseUrl()+"Operation/enterApp";
    }
    /**
     * 检测h5更新
     */
    public static String getCheckH5UpdateUrl(){
        return getBaseUrl()+"Operation/config";
    }
    /**
     * 获取功能开关
     */
    public static String getFunctionSwitchUrl(){
        return getBaseUrl()+"Operation/sdkSwitch";
    }
    /**
     * 一级页面的访问路径
     */
    public static String getOnelevelUrl(String urlPath){
        return "file:///"+YQConstant.DIST_PATH+ File.separator+YQConstant.DIST_NAME+File.separator+urlPath;
    }
    /**
     * 二级页面的访问路径（html 子目录）
     */
    public static String getTwolevelUrl(String urlPath){
        return "file:///"+YQConstant.DIST_PATH+ File.separator+YQConstant.DIST_NAME+File.separator+"html"+File.separator+urlPath;
    }
    public static boolean existHtml(Context context){
        boolean exist = false;
        if(context!=null){
            File distFile = DownloadDist.getDistDir(context,YQConstant.DIST_DIST_FOLDER_NAME);//dists文件夹

            if(distFile.exists()&&distFile.isDirectory()&&distFile.listFiles()!=null&&distFile.listFiles().length>0) {
                // File.listFiles guarantees no order, so this relies on the dists folder holding a
                // single unpacked folder.
                File f_dist = distFile.listFiles()[0];//dists文件夹下的dist文件夹
                if(f_dist.exists()&&f_dist.listFiles()!=null&&f_dist.listFiles().length>0) {
                    String distPath = f_dist.getAbsolutePath();
                    String indexPath = distPath+File.separator+ YQUrlConstant.INDEX;//登录界面的地址
                    String index2Path = distPath+File.separator+ YQUrlConstant.INDEX2;//登录界面的地址
                    String firstLoginPath = distPath+File.separator+"html"+File.separator+ YQUrlConstant.first_login;//首次登录界面的地址
                    // The checks run in order and only the first missing page is logged; exist
                    // stays false in every such branch.
                    if(!new File(indexPath).exists()){
                        LogUtils.i("检查到本地的登录html文件不存在："+indexPath);
                    }else if(!new File(index2Path).exists()){
                        LogUtils.i("检查到本地的登录html文件不存在："+index2Path);
                    }else if(!new File(firstLoginPath).exists()){
                        LogUtils.i("检查到本地的登录html文件不存在："+firstLoginPath);
                    }else{
                        String userCenterUrl = distPath+File.separator+"html"+File.separator+ YQUrlConstant.BIG_USERCENTER;//个人中心界面的地址
                        if(new File(userCenterUrl).exists()){
                            LogUtils.i("检查到本地的html文件（登录、个人中心、客服）存在");
                            exist=true;
                        }else{
                            LogUtils.i("检查到本地的个人中心html文件不存在："+userCenterUrl);
                        }
                    }
                }else{
                    LogUtils.i("检查到本地的html文件夹不存在："+f_dist.getAbsolutePath());
                }
            }else{
                LogUtils.i("检查到本地的html文件夹不存在："+distFile.getAbsolutePath());
            }
        }
        // Also false for a null context, without touching the disk.
        return exist;
    }
}
