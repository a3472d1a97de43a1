// Stand-in host: the start. Runs the app under Robolectric (Android's host here) and plays Unity, the system and the H5 pages' scripts.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratavan.YQUnityPlayerActivity;
import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.sdk.common.activity.YQWxActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Runs the start, or the Robolectric class named in the first argument (the README's example). */
    public static void main(String[] args) throws ClassNotFoundException {
        Result result = new JUnitCore().run(args.length > 0 ? Class.forName(args[0]) : Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** What the start printed, line by line. */
    public final List<String> out = new ArrayList<>();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public YQUnityPlayerActivity game;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<WebView, String> pages = new HashMap<>();
    private int logs, toasts, dialogs;
    private boolean floatShown;

    @Test
    public void session() throws Exception {
        StandInServer.start();
        String permission = System.getProperty("yq.requestPermission");
        if (permission != null) {
            setMetaData("YQ_REQUEST_PERMISSION", Integer.parseInt(permission));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(this::reportLogs));
        launch();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (!line.trim().isEmpty()) {
                command(line.trim());
            }
        }
    }

    /** Sets a manifest meta-data value, as an install would carry it, before the app reads it. */
    public void setMetaData(String key, int value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt(key, value);
    }

    /** Launches the game's launcher activity, as the system does; settle() lets its init run. */
    public YQUnityPlayerActivity launch() {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        game = (YQUnityPlayerActivity) stack.get(0).get();
        return game;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void command(String line) throws Exception {
        print("> " + line);
        String[] a = line.split(" ", 3);
        switch (a[0]) {
            case "name": game.setUnityGameObjectName(a[1]); break;
            case "init": game.init(); break;
            case "login": game.login(); break;
            case "logout": {
                // Unity reaches the private method through JNI, which ignores Java access.
                Method logout = YQUnityPlayerActivity.class.getDeclaredMethod("logout");
                logout.setAccessible(true);
                logout.invoke(game);
                break;
            }
            case "exit": game.exit(); break;
            case "submit": game.submitExtraData(); break;
            case "deviceid": {
                // The device has an IMEI and answers for the phone-state permission the app holds.
                ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE));
                phone.setImei("864000000000001");
                phone.setReadPhoneStatePermission(app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                print("deviceId: \"" + game.getDeviceId_2() + "\"");
                break;
            }
            case "identify": YQFMGameCenter.identify(); break;
            case "pay": {
                PayParams params = new PayParams();
                params.setProductId(a[1]);
                params.setProductName("商品" + a[1]);
                params.setProductDesc("商品" + a[1]);
                params.setPrice(Integer.parseInt(a[2].split(" ")[0]));
                params.setBuyNum(Integer.parseInt(a[2].split(" ")[1]));
                params.setOrderID("cp" + System.currentTimeMillis());
                params.setRoleId("1001_0");
                params.setRoleName("角色名");
                params.setServerId("1");
                YQFMGameCenter.pay(params);
                break;
            }
            case "page": page(a[1], a.length > 2 ? a[2] : null); break;
            case "dialog": dialog("ok".equals(a[1])); break;
            case "menu":
                game.getWindow().getDecorView().findViewWithTag("yq_float_button").performClick();
                game.getWindow().getDecorView().findViewWithTag("yq_float_menu_" + a[1]).performClick();
                break;
            case "permissions": permissions("grant".equals(a[1])); break;
            case "network": network("on".equals(a[1])); break;
            case "wx": {
                Intent intent = new Intent(app, YQWxActivity.class);
                intent.putExtra("_wxapi_command_type", 19);
                intent.putExtra("_wxapi_baseresp_errcode", Integer.parseInt(a[1]));
                intent.putExtra("_wxapi_baseresp_errstr", "");
                intent.putExtra("_wxapi_baseresp_transaction", "t" + System.currentTimeMillis());
                intent.putExtra("_wxapi_baseresp_openId", "openid");
                intent.putExtra("_launch_wxminiprogram_ext_msg", a.length > 2 ? a[2] : "");
                open(intent);
                break;
            }
            case "back": top().onBackPressed(); break;
            case "wait": Thread.sleep(Long.parseLong(a[1]) * 1000); break;
            default: print("unknown command: " + a[0]);
        }
        settle();
    }

    /** Calls the JavaScript interface of the page now open, as its script would. */
    private void page(String method, String argument) throws Exception {
        WebView webView = webView(top());
        Object js = shadowOf(webView).getJavascriptInterface("yqUser");
        if (js == null) {
            js = shadowOf(webView).getJavascriptInterface("yqPay");
        }
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(js, m.getParameterCount() == 0 ? new Object[0] : new Object[]{argument});
                return;
            }
        }
        print("no page method " + method);
    }

    private void dialog(boolean ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (ok) {
            dialog.findViewById(app.getResources().getIdentifier("yq_tv_message_popupwindow_ok", "id", app.getPackageName())).performClick();
        } else {
            dialog.cancel();
        }
    }

    private void permissions(boolean grant) {
        Activity activity = top();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app).grantPermissions(asked);
        }
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Idles the main looper until the background work settles, running what was started, then prints what came back. */
    public void settle() {
        long quiet = System.currentTimeMillis();
        long end = quiet + 15000;
        int seen = -1;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 700) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            int now = dispatch() + ShadowLog.getLogs().size() + ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size();
            if (now != seen) {
                seen = now;
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        report();
    }

    private int dispatch() {
        int moved = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            moved++;
            if (intent.getComponent() == null) {
                // The system's own screens, such as the permission request, are played by the commands.
                print("system: " + intent.getAction());
            } else if (game != null
                    && intent.getComponent().getClassName().equals(YQUnityPlayerActivity.class.getName())) {
                print("activity started: YQUnityPlayerActivity (onNewIntent) " + intent.getExtras());
                stack.get(0).newIntent(intent);
            } else {
                open(intent);
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            moved++;
            print("service started: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> done = stack.get(i);
            if (done.get().isFinishing()) {
                moved++;
                stack.remove(i);
                print("activity finished: " + done.get().getClass().getSimpleName());
                if (i == stack.size()) {
                    done.pause();
                    if (i > 0) {
                        stack.get(i - 1).resume();
                    }
                }
                done.stop().destroy();
            }
        }
        return moved;
    }

    public void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            print("activity started: " + type.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void reportLogs() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (item.msg != null && (item.msg.startsWith("onResult();") || item.msg.contains("SubmitExtraData is")
                    || "onAuthResult".equals(item.tag))) {
                print("log: " + item.msg);
            }
        }
    }

    private void report() {
        reportLogs();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            if (dialogs == 0 || shown.get(dialogs) != shown.get(dialogs - 1)) {
                print("dialog: " + describe(shown.get(dialogs)));
            }
        }
        View button = game == null ? null : game.getWindow().getDecorView().findViewWithTag("yq_float_button");
        if (button != null && button.isShown() != floatShown) {
            floatShown = button.isShown();
            print("floating button: " + (floatShown ? "shown" : "hidden"));
        }
        for (ActivityController<? extends Activity> controller : stack) {
            WebView webView = webView(controller.get());
            String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(pages.get(webView))) {
                pages.put(webView, url);
                print("page: " + url);
            }
        }
    }

    private String describe(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
            return shadow.getTitle() + " / " + shadow.getMessage();
        }
        StringBuilder text = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " / " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    public static WebView webView(Activity activity) {
        View view = activity == null ? null : activity.findViewById(
                activity.getResources().getIdentifier("web_view", "id", activity.getPackageName()));
        return view instanceof WebView ? (WebView) view : null;
    }

    private void print(String line) {
        out.add(line);
        System.out.println(line);
    }
}
