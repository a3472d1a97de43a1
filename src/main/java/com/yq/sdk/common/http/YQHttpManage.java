/*
 * Sends GET and POST requests off the main thread and reports the response string to a
 * YQHttpListener. get and the map form of post turn a parameter map into a URL-encoded "k=v&k=v"
 * string with encodeParameters. They then run a GetAsyncTask or PostAsyncTask, whose
 * doInBackground calls YQHttps. Its onPostExecute, on the main thread, calls succeed for a
 * non-null result or fail("请求出错") for null. A null listener means the outcome is dropped. Either
 * post overload with a null or empty body starts no request and never calls the listener.
 */
package com.yq.sdk.common.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.yq.sdk.common.interfaces.YQHttpListener;
import com.yq.sdk.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class YQHttpManage {

    private static YQHttpManage mHttpManage;

    private YQHttpManage() {

    }

    /**
     * 单例模式获取对象
     *
     * @return YQHttpManage对象
     */
    public static YQHttpManage getInstance() {
        // Created on the first call; later calls return the same instance.
        if(mHttpManage == null) {
            mHttpManage = new YQHttpManage();
        }
        return mHttpManage;
    }
    /**
     * GET请求 服务器返回json数据 执行回调方法
     *
     * @param urlPath 网址连接
     * @param httpListener 自定义回调接口
     */
    public void get(String urlPath, Map<String, String> datas,YQHttpListener httpListener) {
        String sdatas = null;
        // If the URL already has a query, the parameters are joined with "&": "a?x=1" with {y=2}
        // becomes "a?x=1&y=2". With null datas the URL is sent unchanged. An empty map adds an
        // empty query, so "a" becomes "a?".
        if(urlPath.contains("?")&&datas!=null){//已经有参数了
            sdatas = encodeParameters(datas);
            urlPath = String.format("%s&%s",urlPath, sdatas);
        }else if(datas!=null){
            sdatas = encodeParameters(datas);
            urlPath = String.format("%s?%s",urlPath, sdatas);
        }

        new GetAsyncTask(urlPath,httpListener).execute();
    }

    /**
     * POST请求 服务器返回json数据
     *
     * @param urlPath 网址连接
     * @param httpListener 自定义回调接口
     */
    public void post(String urlPath, Map<String, String> datas,YQHttpListener httpListener) {
        // A null or empty map starts no task, so httpListener is never called.
        if(datas!=null&&datas.size()>0){
            String postDatas = encodeParameters(datas);

            new PostAsyncTask(urlPath,postDatas,httpListener).execute();
        }

    }
    /**
     * POST请求 服务器返回json数据
     *
     * @param urlPath 网址连接
     * @param httpListener 自定义回调接口
     */
    public void post(String urlPath, String postDatas,YQHttpListener httpListener) {
        if(postDatas!=null&& !TextUtils.isEmpty(postDatas)){
            new PostAsyncTask(urlPath,postDatas,httpListener).execute();
        }

    }
    /**
     * get或post访问网络，将Params参数按照 key1=value1&key2=value2的格式拼装起来
     */
    private String encodeParameters(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try{
            for(Map.Entry<String,String> entry : params.entrySet()) {
                // URLEncoder uses form encoding: {"a b"="c&d"} becomes "a+b=c%26d". A null key or
                // value makes URLEncoder.encode throw NullPointerException, which this catch does
                // not handle.
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                encodedParams.append('&');
            }
            // Drops the trailing "&" left by the loop; an empty map leaves "".
            if(encodedParams.length()>0) {
                encodedParams.deleteCharAt(encodedParams.length()-1);
            }
            return encodedParams.toString();
        }catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            LogUtils.e("UnsupportedEncodingException "+uee.getMessage());
            return "";
        }
    }
    /**
     * 使用异步类PostAsyncTask完成访问网络操作
     */
    private class PostAsyncTask extends AsyncTask<String, Integer, String> {
        String mUrlPath,postDatas;
        YQHttpListener mhttpListener;

        public PostAsyncTask(String urlPath,String postdatas,YQHttpListener httpListener) {
            mUrlPath = urlPath;
            postDatas = postdatas;
            mhttpListener = httpListener;
        }

        @Override
        protected String doInBackground(String... params) {
            LogUtils.w("PostAsyncTask");
            // A null return from YQHttps is how failure reaches onPostExecute, which then calls
            // fail.
            return YQHttps.postDownloadJson(mUrlPath,postDatas);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so listener callbacks can touch the UI directly.
            if(result!= null) {
                if(mhttpListener!=null) {
                    mhttpListener.succeed(result);
                }
            }else {
                if(mhttpListener!=null) {
                    mhttpListener.fail("请求出错");
                }
            }
        }
    }

    /**
     * 使用异步类GetAsyncTask完成访问网络操作
     */
    private class GetAsyncTask extends AsyncTask<String, Integer, String> {
        String mUrlPath;
        YQHttpListener mhttpListener;

        public GetAsyncTask(String urlPath,YQHttpListener httpListener) {
            mUrlPath = urlPath;
            mhttpListener = httpListener;
        }

        @Override
        protected String doInBackground(String... params) {
            // Any query string was already added by get; this task only fetches the finished URL.
            return YQHttps.getJsonByInternet(mUrlPath);
        }

        @Override
        protected void onPostExecute(String result) {
            if(result != null) {
                if(mhttpListener!=null) {
                    mhttpListener.succeed(result);
                }
            }else {
                if(mhttpListener!=null) {
                    mhttpListener.fail("请求出错");
                }
            }
        }
    }


}
