/*
 * Runs the startup check for a downloadable HTML UI bundle and reports the outcome through
 * YQInitListener. CheckUpData shows a dialog and posts signed app and device data; on code 0
 * getUIData reads the bundle version, download URL and pay URLs, puts the URLs into YQUrlConstant,
 * and compares the version with the one saved under "Dist_VER". If they match and an extracted
 * HTML bundle is present, init succeeds at once; otherwise CheckZip downloads the zip, unzips it
 * through AsyncUnzipUtils, saves the new version and reports success. One dialog instance is
 * shared across these steps and switched between types 1 and 2.
 */
package com.yq.sdk.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.constant.YQUrlConstant;
import com.yq.sdk.common.http.DownloadDist;
import com.yq.sdk.common.http.UrlManager;
import com.yq.sdk.common.http.YQHttpManage;
import com.yq.sdk.common.interfaces.YQHttpListener;
import com.yq.sdk.common.interfaces.YQInitListener;
import com.yq.sdk.common.interfaces.YQUIDownloadListener;
import com.yq.sdk.common.view.CommonAlertDialog;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadUIUtils {

    /**
     * Gets 1 on success and 0 with a message on failure; it may be null, so every call is guarded.
     */
    private YQInitListener mInitListener;
    /**
     * Created lazily by CheckUpData or CheckZip; closeCommonAlterDialog nulls it, so a later phase
     * builds a fresh one.
     */
    private CommonAlertDialog mCommonAlertDialog;
    private boolean isLocal = false;
    /**
     * Overwritten from UrlManager.existHtml in getUIData and used as the last condition for
     * reusing the local bundle.
     */
    private boolean isHtml = false;
    private DownloadDist downloadDist;
    private Activity mActivity;
    /**
     * Holds "Dist_VER", the version of the last bundle that unzipped successfully; written only
     * through save after a good unzip.
     */
    private SharedPreferences sPreferences;
    /**
     * Told only after a successful unzip, after the init listener; not called when the local
     * bundle is reused.
     */
    private YQUIDownloadListener mUIDownloadListener;

    public DownLoadUIUtils(Activity activity, YQInitListener initlistener, @NonNull SharedPreferences sPreferences, YQUIDownloadListener downloadlistener) {
        this.mActivity = activity;
        this.mInitListener = initlistener;
        this.sPreferences = sPreferences;
        this.mUIDownloadListener = downloadlistener;
    }

    /**
     * Entry point of the check. With a null activity it returns without calling any listener.
     */
    public void CheckUpData() {
        if (mActivity != null) {

            // Type 1 is used for the search phase and type 2 for the download in CheckZip; an
            // existing dialog is switched rather than replaced, so only one is shown.
            if (mCommonAlertDialog == null) {
                mCommonAlertDialog = new CommonAlertDialog(mActivity, 1);
            }else {
                mCommonAlertDialog.changeAlertType(1);
            }

            mCommonAlertDialog.getProgressHelper().setBarColor(
                    mActivity.getResources().getColor(ResourcesUtils.colorId("progressbar_color")));

            mCommonAlertDialog.setTitleText("检索中..").show();
            LogUtils.w("CheckUpData,mCommonAlertDialog(检索中) show");

            // Starts from the shared fields and adds platform, app version and device fields;
            // same-named keys such as version and manufacturer are simply put again before
            // signing.
            Map<String, String> datas = EnvelopedDataUtil.commonData(mActivity);
            datas.put("platform", "2");
            datas.put("AppVersionCode", "" + SDKUtils.getAppVersionCode(mActivity, mActivity.getPackageName()));
            datas.put("AppVersionName", SDKUtils.getAppVersionName(mActivity, mActivity.getPackageName()));

            datas.put("androidId", PhoneUtils.getAndroidId(mActivity));
            datas.put("manufacturer", PhoneUtils.getManufacturer(mActivity));
            datas.put("version", PhoneUtils.getVersion(mActivity));
            datas.put("sdkVersion",YQConstant.initParams.getSdkVersionName());
            // Signing comes after every field is in the map, and the returned map replaces datas,
            // so any key added after this line would not be covered.
            datas= SDKDataUtils.signMapData(datas);
            LogUtils.d("CheckUpData", UrlManager.getCheckH5UpdateUrl(), datas);
            YQHttpManage.getInstance().post(UrlManager.getCheckH5UpdateUrl(), datas, new YQHttpListener() {
                @Override
                public void succeed(String result) {
                    LogUtils.d("CheckUpData", result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int errCode = jsonObject.getInt("code");
                        // Only code 0 moves on; any other code, a JSON error and a network failure
                        // all close the dialog and report 0.
                        if (errCode == 0) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            getUIData(dataObject);
                        } else {
                            closeCommonAlterDialog();
                            if (mInitListener != null) {
                                mInitListener.initListener(0, "初始化失败    参数错误");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        closeCommonAlterDialog();
                        if (mInitListener != null) {
                            mInitListener.initListener(0, "初始化失败    参数错误");
                        }
                    }
                }

                @Override
                public void fail(String message) {
                    //如果第一步检索失败，dialog消失，初始化也失败
                    LogUtils.e("CheckUpData", message);
                    closeCommonAlterDialog();
                    if (mInitListener != null) {
                        mInitListener.initListener(0, "初始化失败");
                    }
                }
            });

        }
    }

    /**
     * Decides between reusing the extracted bundle and downloading a new one. Example: saved
     * Dist_VER "1.2" and server "new" "1.2", with an extracted folder and HTML present, reports
     * success directly; "1.3" goes to CheckZip even when files exist.
     */
    private void getUIData(JSONObject dataObject) {
        if (dataObject == null) {
            closeCommonAlterDialog();
            if (mInitListener != null) {
                mInitListener.initListener(0, "返回信息为空");
            }

        } else {
            // The empty default means a first install only matches when the server version is also
            // empty; the comparison below ignores case.
            String oldversions = sPreferences.getString("Dist_VER", "");//上一个版本信息记录，用于比较
            String newVersion;//用于下载成功后保存
            String upUrlString;//下载地址
            try {
                // getString throws on a missing key, which ends init with 0 before any download;
                // checkUrl is optional and becomes an empty string when absent.
                newVersion = dataObject.getString("new");
                upUrlString = dataObject.getString("updateURL");
                YQUrlConstant.PayUrl = dataObject.getString("payWayURL");
                YQUrlConstant.QueryOrderURL = (dataObject.has("checkUrl") ? dataObject.getString("checkUrl") : "");
            } catch (Exception e) {
                e.printStackTrace();
                closeCommonAlterDialog();
                if (mInitListener != null) {
                    mInitListener.initListener(0, "初始化失败    参数错误");
                }
                return;
            }
            LogUtils.d("UI下载信息：" + dataObject.toString());

            // The same folder CheckZip later extracts into; its absolute path is published in
            // YQConstant.DIST_PATH.
            File distFile = DownloadDist.getDistDir(mActivity, YQConstant.DIST_DIST_FOLDER_NAME);

            YQConstant.DIST_PATH=distFile.getAbsolutePath();

            //检查本地解压目录中是否有html文件
            if (distFile.exists() && distFile.listFiles().length > 0) {
                File firstDir = distFile.listFiles()[0];
                File[] subFiles = firstDir.listFiles();
                for (File file : subFiles) {
                    if (file.getName().endsWith(".html")) {
                        isHtml = true;
                        LogUtils.d("本地是否有html文件存在" + isHtml);
                        break;
                    }
                }

            }
            isHtml = UrlManager.existHtml(mActivity);


            // All four must hold to skip the download: same version, folder exists, folder not
            // empty, and HTML found.
            if (newVersion.equalsIgnoreCase(oldversions) && distFile.exists() && distFile.listFiles().length > 0 && isHtml) {

                if (mCommonAlertDialog != null) {
                    mCommonAlertDialog.dismissWithAnimation();
                }

                if (mInitListener != null) {
                    mInitListener.initListener(1, "初始化成功");
                }
                LogUtils.d("显示本地已有UI");
                // The bundle folder is taken to be the first entry of the dist folder, and its
                // name goes into DIST_NAME.
                YQConstant.DIST_NAME = distFile.listFiles()[0].getName();
            } else {

                LogUtils.d("进入UI更新+ishtml :" + isHtml);
                // newVersion is handed on so it is saved only after the unzip succeeds.
                CheckZip(upUrlString, distFile, newVersion);
            }
        }

    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void CheckZip(String upUrl, File distFile, final String newVersion) {
        if (mCommonAlertDialog == null) {
            mCommonAlertDialog = new CommonAlertDialog(mActivity, 2);
        } else {
            mCommonAlertDialog.changeAlertType(2);
        }
        mCommonAlertDialog.setTitleText("下载中..");
        mCommonAlertDialog.show();

        final File zipFile = DownloadDist.getDistDir(mActivity, YQConstant.ZIP_DIST_FOLDER_NAME);

        downloadDist = new DownloadDist(mActivity);
        LogUtils.d("下载地址：" + upUrl);
        downloadDist.download(upUrl, zipFile.getAbsolutePath(), new DownloadDist.DownloadCallBack() {
            // Total size in KB, set by begin and used as the divisor in progress, so begin must
            // come first for the percentage to make sense.
            private int mMaxLength;

            @Override
            public void progress(int length) {
                if (mCommonAlertDialog != null) {
                    // Percent of KB received: if SDKDataUtils.div gives 0.25 for 512 KB of 2048
                    // KB, the bar is set to 25.
                    int progress = (int) (SDKDataUtils.div(SDKUtils.byteToKb(length), mMaxLength, 2) * 100.0);
                    mCommonAlertDialog.getRoundProgressBar().setProgress(progress);
                }
            }

            @Override
            public void finish(String filePath, final File zipFile) {


                if (mCommonAlertDialog != null) {
                    mCommonAlertDialog.dismissWithAnimation();
                }

                // Looked up again and created if missing so the unzip has a target folder.
                File distFile = DownloadDist.getDistDir(mActivity, YQConstant.DIST_DIST_FOLDER_NAME);
                if (!distFile.exists()) {
                    distFile.mkdirs();
                }
                LogUtils.i("解压后的文件路径：" + distFile.getAbsolutePath());
                new AsyncUnzipUtils(zipFile, distFile) {
                    @Override
                    protected void onPostExecute(Boolean aBoolean) {

                        // Success reports 1, then records the new version so the next check can
                        // reuse this bundle, then stores the bundle folder name.
                        if (aBoolean) {
                            if (mInitListener != null) {
                                mInitListener.initListener(1, "初始化成功");
                            }
                            // Saving only here means a failed download or unzip keeps the old
                            // version, so the next check downloads again.
                            save("Dist_VER", newVersion);
                            YQConstant.DIST_NAME = distFile.listFiles()[0].getName();
                            if (isLocal) {//判断是否是本地文件
                                YQUrlConstant.PayUrl = UrlManager.getTwolevelUrl(YQUrlConstant.PAYCENTER);
                            }
                            LogUtils.i("数据包解压成功");
                            if (mUIDownloadListener != null) {
                                mUIDownloadListener.complete();
                            }

                        } else {
                            // Unzip failure reports 0 without touching the dialog, which was
                            // already dismissed when the download finished.
                            if (mInitListener != null) {
                                mInitListener.initListener(0, "初始化失败    参数错误");
                            }
                            LogUtils.e("数据包解压是失败");
                        }
                    }
                }.execute();

            }

            @Override
            public void error(String message) {

                // The dialog is dismissed but the field is kept, so a later CheckUpData reuses and
                // switches it.
                if (mCommonAlertDialog != null) {
                    mCommonAlertDialog.dismissWithAnimation();
                }
                SDKUtils.toast(mActivity.getApplicationContext(), "下载出错");
                if (mInitListener != null) {
                    mInitListener.initListener(0, "初始化失败");
                }
            }

            @Override
            public void begin(int length) {
                // Converts the total to KB and fixes the bar max at 100 because progress sets
                // percentages, then shows the dialog again.
                mMaxLength = SDKUtils.byteToKb(length);
                if (mCommonAlertDialog != null) {
                    mCommonAlertDialog.getRoundProgressBar().setMax(100);
                    mCommonAlertDialog.show();
                }
            }

        });
    }

    /**
     * commit writes synchronously and its boolean result is ignored.
     */
    private void save(String key, String value) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Dismisses and drops the dialog so the next phase creates a new one; every failure before the
     * download starts goes through here.
     */
    private void closeCommonAlterDialog() {
        LogUtils.w("closeCommonAlterDialog");
        if (mCommonAlertDialog != null) {
            mCommonAlertDialog.dismissWithAnimation();
            mCommonAlertDialog = null;
        }
    }
}
