/*
 * Keeps one shared user session for a host game and drives the login, account switch, logout and
 * exit flows, plus the floating button. The host first calls initUserCenter with its activity,
 * preferences and listeners, and may call initBroadcast. After that it calls login, switchLogin,
 * logout or exit, and the login screens report results back through setUser, setLoginFailCallback
 * and switchLogin. Most work is posted to the main thread through one Handler, so its effects show
 * up after the call returns. The shared fields mYQUser, sessionId, isOnLine, isfrist, isLogout and
 * isHideFV are read by safety() and the lifecycle hooks to decide whether the floating button
 * shows and which screens may open.
 */
package com.yq.sdk.user;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.http.UrlManager;
import com.yq.sdk.common.http.YQHttps;
import com.yq.sdk.common.interfaces.YQExitListener;
import com.yq.sdk.common.interfaces.YQInitListener;
import com.yq.sdk.common.interfaces.YQLifeCycle;
import com.yq.sdk.common.interfaces.YQUIDownloadListener;
import com.yq.sdk.common.receiver.NetworkConnectChangedReceiver;
import com.yq.sdk.common.utils.ActivityUtils;
import com.yq.sdk.common.utils.DownLoadUIUtils;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.common.utils.SDKUtils;
import com.yq.sdk.common.utils.SharedPreferencesUtils;
import com.yq.sdk.common.utils.ToastUtils;
import com.yq.sdk.common.view.MessageTipAlertDialog;
import com.yq.sdk.user.activity.UserContainerActivity;
import com.yq.sdk.user.bean.YQLoginBean;
import com.yq.sdk.user.bean.YQSubmitParams;
import com.yq.sdk.user.bean.YQUser;
import com.yq.sdk.user.constants.UserConstant;
import com.yq.sdk.user.interfaces.DialogBackListener;
import com.yq.sdk.user.interfaces.FloatEventListener;
import com.yq.sdk.user.interfaces.YQLoginListener;
import com.yq.sdk.user.interfaces.YQSwitchLoginListener;
import com.yq.sdk.user.interfaces.YQWindowBackListener;
import com.yq.sdk.user.service.FloatViewService;
import com.yq.sdk.user.view.YQDialog;
import com.yq.sdk.user.view.YQQuickGameWindow;

/**
 * sdk用户中心管理类
 *
 */
public class YQUserCenter implements FloatEventListener, YQLifeCycle, NetworkConnectChangedReceiver.HasNetListener {
	
	// --------------- 变量
	/** YQUserCenter 单例 */
	private static YQUserCenter instance;
	
	/** 主线程handler */
	private Handler mMainThreadHandler;
	
	/** 外部传入的activity */
	private Activity mActivity;
	
	/** 外部传入的YQLoginListener */
	YQLoginListener mYQLoginListener;
	
	/** 外部传入的 YQExitListener */
	YQExitListener mYQExitListener;
	
	/** 外部传入的 YQInitListener */
	YQInitListener mYQInitListener;
	
	/** 外部传入的切换账号监听 */
	YQSwitchLoginListener mYQSwitchLoginListener;
	
	/** 外部传入的更新UI */
	DownLoadUIUtils mDownLoadUIUtils;
	
	/** 外部传入的SharedPreferences */
	SharedPreferences preferences;

	/** 当前登录用户 */
	private YQUser mYQUser;
	
	/** 悬浮按钮管理类 */
	FloatViewService mFloatService;
	
	/** 登录状态与悬浮按钮状态标记 */
	public boolean isLogout, isHideFV, isOnLine = false, isfrist=false;
	
	/** 网络监听广播 */
	NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
	
	/** 会话id */
	public String sessionId;
	/** 悬浮球入口埋点标记 */
	public String startTrack_Flag_02 = "";

	/**
	 * Menu codes that eventCode receives from the floating button. Each value selects one branch
	 * of its switch, and any other value is ignored.
	 */
	private static final int CENTER_VIEW = 0;
	private static final int SOCIAL_VIEW = 1;
	private static final int KEFU_VIEW = 2;
	private static final int HIDE_VIEW = 3;
	private static final int IDENTIFY_VIEW = 4;

	/**
	 * 获取UserCenter实例(单例)
	 *
	 * @return UserCenter实例
	 */
	public static YQUserCenter getInstance() {
		// The first check skips the lock once the instance exists. The second check, made inside
		// the lock, stops two threads that both passed the first check from each creating an
		// instance.
		if (instance == null) {
			synchronized (YQUserCenter.class) {
				if (instance == null) {
					instance = new YQUserCenter();
				}
			}
		}
		return instance;
	}
	
	/** 设置user */
	public void setYQUser(YQUser mYQUser) {
		this.mYQUser = mYQUser;
	}

	/** 获取user */
	public YQUser getYQUser() {
		return mYQUser;
	}


	public SharedPreferences getPreferences()
	{
		return preferences;
	}
	/** 获取更新ui监听 */
	public DownLoadUIUtils getDownLoadUI() {
		return mDownLoadUIUtils;
	}

	/** 获取mActivity对象 */
	public Activity getActivity() {
		return mActivity;
	}


	/** 获取mYQInitListener对象 */
	public YQInitListener getYQInitListener() {
		return mYQInitListener;
	}

	/**
	 * sdk初始化
	 */
	public void initUserCenter(Activity activity, SharedPreferences preferences, YQInitListener mYQInitListener, YQSwitchLoginListener mYQSwitchLoginListener) {
		// Re-initialising resets isLogout, sessionId and isHideFV, so the button is no longer held
		// hidden and no session id remains. mYQUser and isOnLine are left as they were.
		this.mActivity = activity;
		this.mYQInitListener = mYQInitListener;
		this.mYQSwitchLoginListener = mYQSwitchLoginListener;
		this.preferences = preferences;
		isLogout = false;
		sessionId = null;
		isHideFV = false;
		// A failure here is only logged, which can leave mFloatService null. Every later use of
		// mFloatService checks for null first.
		try {
			mFloatService = FloatViewService.getInstance(activity);
			mFloatService.setListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化广播监听网络
	 */
	public void initBroadcast(DownLoadUIUtils mDownLoadUIUtils) {
		// With no activity nothing is stored or registered. onDestroy then skips unregistering,
		// and hasNet builds its own DownLoadUIUtils.
		if (this.mActivity != null) {
			this.mDownLoadUIUtils = mDownLoadUIUtils;
			mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
			mNetworkConnectChangedReceiver.setHasNetListener(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.mActivity.registerReceiver(mNetworkConnectChangedReceiver, filter);
		}
	}

	// /////////////// 用户中心流程接口
	/**
	 * 登录，是否登录取决于SDK内部业务逻辑
	 *
	 */
	public void login(final YQLoginListener yqLoginListener) {
		LogUtils.w("start login");
		if (this.mActivity == null || preferences == null) {
			return;
		}
		// The activity and preferences check runs on the caller's thread. Everything else,
		// including storing the listener, runs later on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mYQLoginListener = yqLoginListener;

				// baseSafety() returns true when a check fails. Login goes on only with an activity,
				// a non-empty DIST_NAME and a network; if the network is down, the user sees a
				// toast but the listener is not called.
				if (!baseSafety()) {
					// When the local HTML is missing, the UI resources are downloaded, and on
					// completion login is called again with the same listener. That retry goes
					// through every check again, including this one.
					boolean isExist = UrlManager.existHtml(mActivity);
					if (!isExist) {
						LogUtils.w("登录本地UI不存在，去加载UI资源");
						DownLoadUIUtils mDownLoadUIUtils = new DownLoadUIUtils(mActivity, null, preferences, new YQUIDownloadListener() {
							@Override
							public void complete() {
								LogUtils.d("加载UI资源完毕，继续登录");
								login(yqLoginListener);
							}
						});
						mDownLoadUIUtils.CheckUpData();
					} else {
						// The first-login flag reads true until setUser stores false after the
						// first non-null user.
						boolean isFirst = preferences.getBoolean(YQConstant.YQ_ISFIRSTLOGIN, true);
						UserContainerActivity.login(mActivity, isFirst);
					}
				}
			}
		});
	}

	/**
	 * 切换到主线程, 即UI线程
	 * 
	 *
	 */
	public void runOnUiThread(Runnable mRunnable) {
		// A null runnable is ignored. The Handler is bound to the main looper, so this can be
		// called from any thread. Even a call made on the main thread is queued and runs on a
		// later loop turn.
		if (mRunnable != null) {
			if (mMainThreadHandler == null) {
				mMainThreadHandler = new Handler(Looper.getMainLooper());
			}
			mMainThreadHandler.post(mRunnable);
		}
	}

	/**
	 * 运行安全检查，在baseSafety的基础上检查用户是否已登录
	 */
	private boolean safety() {
		// 安全检查
		boolean notSafe = baseSafety();
		// The user counts as logged out when mYQUser is null or its uid is -1. For example, a user
		// with uid -1 makes every screen that is guarded by safety() refuse to open.
		if (!notSafe) {
	    	if ((mYQUser == null) || (mYQUser.getUid() == -1)) {
				Log.e(YQConstant.LOG_TAG, "用户没有登录，请先登录！！！");
				notSafe = true;
				LogUtils.e("safety", "用户没登录");
	    	}
		}
		return notSafe;
	}
	
	
	/**
	 * 运行安全检查，检查mActivity不为空，检查DIST_NAME不为空，检查网络(会弹出提示)
	 *
	 */
	private boolean baseSafety() {
		// The checks run in order and stop at the first failure. Only the network failure shows a
		// toast, so every caller of baseSafety or safety can show that toast as a side effect.
		boolean notSafe = false;
		// 安全检查
		if (this.mActivity == null) {
			notSafe = true;
			LogUtils.e("baseSafety", "mActivity == null");
		} else if (TextUtils.isEmpty(YQConstant.DIST_NAME)) {
			notSafe = true;
			LogUtils.e("baseSafety",YQConstant.class.getClass().getName() , "DIST_NAME == null");
		} else if (!YQHttps.isNetworkAvailable(SDKUtils.getApp())) {
			notSafe = true;
			LogUtils.e("baseSafety", "网络异常");
			ToastUtils.showShortToast("没有网络，请检查网络状况。");
		}
		return notSafe;
	}


	/**
	 * 设置用户信息
	 *
	 */
	public void setUser(final YQUser user) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null user is reported to the login listener as code 0 with a null bean.
				if (user == null) {
					LogUtils.e("登录失败，user is null");
					if (mYQLoginListener != null) {
						mYQLoginListener.loginListener(0, null);
					}
					return;
				}

				mYQUser = user;
				// The first-login flag is cleared before the tourist prompt. Even if the tourist
				// turns the prompt down, the next login passes isFirst as false.
				saveBoolean(YQConstant.YQ_ISFIRSTLOGIN, false);
				
				// For a tourist, success is reported only when the window closes with isClose
				// true. Otherwise the session state is cleared and isLogout is set, and the
				// listener is not called. With no activity, nothing is reported at all.
				if (user.isIsTourists()) {
					if (mActivity!=null) {
						YQQuickGameWindow win = new YQQuickGameWindow(mActivity);
						win.setListener(new YQWindowBackListener() {
							@Override
							public void back(boolean isClose) {
								// 回调success 方法
								if (isClose) {
									// Only four user fields, mobile, uid, user name and session
									// id, are copied into the bean the game receives. The
									// non-tourist branch below copies the same four.
									YQLoginBean bean = new YQLoginBean();
									user.setIsTourists(true);
									bean.setMobile(user.getMobile());
									bean.setUid(user.getUid());
									bean.setUserName(user.getUserName());
									bean.setSessionId(user.getSessionId());
									LogUtils.w("setUser", "登录账号（游客）为" + bean.toString());
									if (mYQLoginListener != null) {
										mYQLoginListener.loginListener(1, bean); // 返回成功的方法
									}
									// showFloatButton checks safety() again. mYQUser is already
									// set, so only the activity, DIST_NAME, network and isHideFV
									// checks can still stop it.
									showFloatButton();
								} else {
									isOnLine = false;
									isfrist = true;
									mYQUser = null;
									sessionId = null;
									// This is the same object as this, because the class is a
									// singleton.
									YQUserCenter.getInstance().isLogout = true;
								}
							}
						});
						win.setTextInfo("您目前使用的是游客账号，为了账号的安全以及享受更好的服务，建议尽快升级为正式用户。");
						win.show();
					}
				} else {
					YQLoginBean bean = new YQLoginBean();
					bean.setMobile(user.getMobile());
					bean.setUid(user.getUid());
					bean.setUserName(user.getUserName());
					bean.setSessionId(user.getSessionId());
					LogUtils.i("setUser", "登录账号（普通用户）为" + bean.toString());
					if (mYQLoginListener != null) {
						mYQLoginListener.loginListener(1, bean); // 返回成功的方法
					}
					showFloatButton();
				}
			}
		});
	}


	/**
	 * commit() writes synchronously, and its result is ignored. Without preferences nothing is
	 * saved, so login keeps treating the next login as the first.
	 */
	private void saveBoolean(String key, boolean value) {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/**
	 * 设置登录失败的回调
	 */
	public void setLoginFailCallback() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtils.d("setLoginFailCallback");
				if (mYQLoginListener != null) {
					mYQLoginListener.loginListener(0, null);
				}
			}
		});
	}

	/**
	 * 注销
	 *
	 */
	public void logout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// isfrist is set and the button is hidden whether or not an init listener exists.
				// sessionId is cleared and outlog is reported only when one does.
				isOnLine = false;
				isfrist = true;
				if (mFloatService != null) {
					mFloatService.hideView();
				}
				mYQUser = null;
				if (mYQInitListener != null) {
					sessionId = null;
					mYQInitListener.outlog();
				}
				
			}
		});
	}

	/**
	 * 切换账号
	 *
	 */
	public void switchLogin(final YQUser user) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Works like setUser, with four differences. Results go to the switch listener,
				// the tourist window needs a live activity rather than a non-null one, the
				// first-login flag is untouched, and the floating button is not shown.
				if (user == null) {
					LogUtils.e("switchLogin", "切换账号失败，user=null");
					if (mYQSwitchLoginListener != null) {
						mYQSwitchLoginListener.switchLogin(0, null);
					}
					return;
				}
				mYQUser = user;
				if (user.isIsTourists()) {
					if (ActivityUtils.checkActivityLife(mActivity)) {
						YQQuickGameWindow win = new YQQuickGameWindow(mActivity);
						win.setListener(new YQWindowBackListener() {

							@Override
							public void back(boolean isClose) {
								// 回调success 方法
								if (isClose) {
									user.setIsTourists(true);
									YQLoginBean loginBean = new YQLoginBean();
									loginBean.setMobile(user.getMobile());
									loginBean.setUid(user.getUid());
									loginBean.setUserName(user.getUserName());
									loginBean.setSessionId(user.getSessionId());
									LogUtils.w("switchLogin", "切换账号（游客）为" + loginBean.toString());
									if (mYQSwitchLoginListener != null) {
										mYQSwitchLoginListener.switchLogin(1, loginBean); // 返回成功的方法
									}
								} else {
									isOnLine = false;
									isfrist = true;
									mYQUser = null;
									sessionId = null;
									YQUserCenter.getInstance().isLogout = true;
								}
							}
						});
						win.setTextInfo("您目前使用的是游客账号，为了账号的安全以及享受更好的服务，建议尽快升级为正式用户。");
						win.show();
					}
				} else {
					YQLoginBean loginBean = new YQLoginBean();
					loginBean.setMobile(user.getMobile());
					loginBean.setUid(user.getUid());
					loginBean.setUserName(user.getUserName());
					loginBean.setSessionId(user.getSessionId());
					LogUtils.w("switchLogin", "切换账号（普通用户）为" + loginBean.toString());
					if (mYQSwitchLoginListener != null) {
						mYQSwitchLoginListener.switchLogin(1, loginBean); // 返回成功的方法
					}
				}
			}
		});
	}

	/**
	 * 退出游戏
	 *
	 */
	public void exit(final YQExitListener yqExitListener) {
		LogUtils.w("exit game start");
		if (mActivity == null) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mYQExitListener = yqExitListener;
				// The H5 exit page is used only when the "sw_close" setting is "1" (default "0")
				// and baseSafety passes. For example, with "1" while offline, the no-network toast
				// appears and then the native dialog is shown.
				String exitControl = SharedPreferencesUtils.getString(mActivity.getApplicationContext(), "sw_close", "0");
				if (exitControl.equals("1") && !baseSafety()) {
					LogUtils.w("调用H5退出界面");
					UserContainerActivity.exit(mActivity);
				}else {
					YQDialog dialog = new YQDialog(mActivity);
					dialog.setTextTitles("提示", "是否退出游戏？", "确定","取消");
					dialog.setListener(new DialogBackListener() {
						@Override
						public void back(boolean isOk) {
							// Confirming goes on to exit() only when a listener was passed in.
							// Cancelling, or confirming with no listener, does nothing further.
							if (isOk && (mYQExitListener != null)) {
								exit();
								return;
							}
						}
					});
					dialog.show();
				}
				
			}
		});
	}

	/**
	 * 退出游戏并且不设置选择框
	 *
	 */
	public void exit() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// exit() uses whatever listener the last exit(listener) stored. If that has never
				// been called, only the user is cleared and no code is reported.
				mYQUser = null;
				if (mYQExitListener != null) {
					mYQExitListener.ExitListener(1);
				}
			}
		});
	}

	public void submitExtraData(YQSubmitParams params) {
	}
	
	
	/** 实名认证 */
	public void identify(){
		// Goes through the same checks as the floating button's identity entry.
		toIdentify();
	}
	
	//////////////////////////////// UI

	/**
	 * 显示悬浮按钮
	 * 
	 */
	public void showFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtils.d("showFloatButton", "isHideFV=" + isHideFV);
					// The button is shown only when the activity is alive, the user has not hidden
					// it through the menu, and safety() passes. Any exception from the float
					// service is logged and swallowed.
					if (ActivityUtils.checkActivityLife(mActivity) && !isHideFV && !safety()) {
						Log.i(YQConstant.LOG_TAG, "showFloatButton");
						LogUtils.d("showFloatButton", "登陆成功  显示浮标");
						if (mFloatService != null) {
							mFloatService.showView();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 隐藏悬浮按钮
	 * 
	 */
	public void hideFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When safety() fails, for example while logged out or offline, the view is left
				// as it is. An offline device also gets the no-network toast.
				if (!safety()) {
					Log.w(YQConstant.LOG_TAG, "隐藏浮标");
					LogUtils.w("隐藏浮标");
					if (mFloatService != null) {
						mFloatService.hideView();
					}
				}
			}
		});
	}

	/**
	 * 销毁浮标ui
	 */
	protected void destroyFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The user is cleared even when safety() fails and the view is not destroyed.
				if (!safety()) {
					Log.w(YQConstant.LOG_TAG, "销毁浮标");
					LogUtils.w("销毁浮标");
					if (mFloatService != null) {
						mFloatService.destoryView();
					}
				}
				mYQUser = null;
			}
		});
	}
	
	/**
	 * activity priod onstart
	 */
	@Override
	public void onStart() {
		LogUtils.d("onstart");
	}

	@Override
	public void onRestart() {
		LogUtils.d("onRestart");
	}

	/**
	 * activity priod onResume
	 */
	@Override
	public void onResume() {
		LogUtils.d("onResume");
		// isOnLine must be true and isHideFV false for the button to show again on resume.
		// Otherwise the button is hidden, under the same safety() condition that hideFloatButton
		// uses.
		if (!isHideFV && isOnLine) {
			Log.i(YQConstant.LOG_TAG, "isOnline is:" + isOnLine);
			showFloatButton();
		} else {
			LogUtils.w("isHideFV:" + isHideFV, "isOnLine:" + isOnLine);
			hideFloatButton();
		}
	}

	/**
	 * activity priod onPause
	 * 隐藏悬浮按钮
	 */
	@Override
	public void onPause() {
		LogUtils.d("onPause");
		// The button is hidden on every pause, and onResume decides whether it shows again.
		hideFloatButton();
	}

	@Override
	public void onStop() {
		LogUtils.d("onStop");
	}
	
	/**
	 * activity priod onDestroy 
	 * 1 取消网络广播管理 
	 * 2 销毁浮标
	 */
	@Override
	public void onDestroy() {
		LogUtils.d("onDestroy");
		try {
			  // destroyFloatButton is only posted, so it runs after the receiver below has been
			  // unregistered. Clearing the receiver field stops a second onDestroy from
			  // unregistering it twice.
			  destroyFloatButton();
			  if (mNetworkConnectChangedReceiver != null) {
				  this.mActivity.unregisterReceiver(mNetworkConnectChangedReceiver);
				  mNetworkConnectChangedReceiver = null;
				}
		   } catch (Exception ex) {
			   ex.printStackTrace();
		   }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d("onActivityResult", "requestCode:" + requestCode, "resultCode:" + resultCode, "data:" + (data != null ? String.valueOf(data.getExtras()) : " null"));
	}

    
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtils.d("onRequestPermissionsResult", "requestCode:" + requestCode, "permissions:" + permissions, "grantResults:" + grantResults);
	}

	@Override
	public void onNewIntent(Intent intent) {
		LogUtils.d("onNewIntent");
	}

	@Override
	public void eventCode(int code) {
		// startTrack_Flag_02 records which entry the player last used: J-02 for the user centre,
		// J-03 for the community and J-04 for customer service. Hide, identify and disabled
		// entries leave it unchanged.
		switch (code) {
		case CENTER_VIEW:
			toUserCenter();
			startTrack_Flag_02 = "J-02";
			break;

		case SOCIAL_VIEW:
			// When the switch is missing, it defaults to "0", so the player sees a coming-soon
			// toast rather than the community.
			String sw_community = SharedPreferencesUtils.getString(mActivity, "sw_community", "0");
			if("0".equals(sw_community)){
				LogUtils.w("悬浮球 社区 sw_community:"+sw_community );
				Toast.makeText(mActivity, "敬请期待~", Toast.LENGTH_SHORT).show();
				return ;
			}else {
				toAppCommunity();
				startTrack_Flag_02 = "J-03";
			}
			break;

		case KEFU_VIEW:
			String sw_customer = SharedPreferencesUtils.getString(mActivity, "sw_customer", "0"); 
			if (sw_customer.equals("0")) {
				LogUtils.w("悬浮球 客服 sw_customer:"+sw_customer );
				Toast.makeText(mActivity, "敬请期待~", Toast.LENGTH_SHORT).show();
				return ;
			}else {
				toCustomerService();
				startTrack_Flag_02 = "J-04";
			}
			break;

		case HIDE_VIEW:
			// isHideFV stays true until initUserCenter runs again. Until then it blocks both
			// showFloatButton and the show branch in onResume.
			isHideFV = true;
			if (mFloatService != null) {
				mFloatService.hideView();
			}
			break;

		case IDENTIFY_VIEW:
			toIdentify();
			break;
		default:
			break;
		}
	}
	
	protected void toIdentify(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!safety()) {
					// After safety() passes, a "0" switch for sw_loginRealName shows a toast. A
					// user whose getOpenRealName is "0" gets an already-verified notice. Any other
					// value opens the identity screen.
					String isOpenRealName = SharedPreferencesUtils.getString(mActivity, "sw_loginRealName", "0");
					if ("0".equals(isOpenRealName)) {
						Toast.makeText(mActivity, "敬请期待~", Toast.LENGTH_SHORT).show();
						LogUtils.w("当前没有开始实名制");
						return ;
					}
					LogUtils.w("toIdentify", "mYQUser:"+mYQUser.toString());
					if ("0".equals(mYQUser.getOpenRealName())) {
						MessageTipAlertDialog messageTipAlertDialog = new MessageTipAlertDialog(mActivity);
						messageTipAlertDialog.setTitleText("温馨提示");
						messageTipAlertDialog.setContentText("您已经实名了。");
						messageTipAlertDialog.setConfirmText("知道了");
						messageTipAlertDialog.show();
						return;
					}
					UserContainerActivity.toIdentify(mActivity);
				}
			}
		});
	}
	
	/**
	 * 跳转到用户中心
	 */
	protected void toUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!safety()) {
					Intent intent = new Intent(mActivity, UserContainerActivity.class);
					// Passes the tourist flag to the user centre under the USER_KEY extra. safety()
					// guarantees mYQUser is set.
					intent.putExtra(YQConstant.USER_KEY, mYQUser.isIsTourists());
					UserContainerActivity.UserCenter(mActivity, intent);
				}
			}
		});
	}

	
	/**
	 * 跳转到应用社区
	 */
	protected void toAppCommunity() {
		// The community and customer-service screens are gated only by safety(). Their on/off
		// switches are checked in eventCode, not here.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!safety()) {
					UserContainerActivity.toAppCommunity(mActivity);
				}
			}
		});
	}

	/**
	 * 跳转到客服中心
	 */
	protected void toCustomerService() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!safety()) {
					UserContainerActivity.toCustomerService(mActivity);
				}
			}
		});
	}

	@Override
	public void hasNet() {
		// A DownLoadUIUtils stored by initBroadcast is reused. Without one, a new instance is
		// built with the init listener and no completion callback. The update check runs each time
		// the receiver reports a network.
		DownLoadUIUtils mDownLoadUIUtils = YQUserCenter.getInstance().getDownLoadUI();
		if (mDownLoadUIUtils==null) {
			mDownLoadUIUtils = new DownLoadUIUtils(YQUserCenter.getInstance().getActivity(),
					YQUserCenter.getInstance().getYQInitListener(),
					YQUserCenter.getInstance().getPreferences(),
					null);
		}
		mDownLoadUIUtils.CheckUpData();
	}
	
	/**
	 * 返回当前userCenter 中的所有activity 集合用来管理
	 * @return
	 * 
	 */
	public String[] getUserCenterAllActivities() {
		// Returns the constant array itself, not a copy, so a change to an element is seen by
		// every other caller.
		return UserConstant.ACTIVITYS;
	}
}
