/* Launches the app as a new process would, with the consent status and meta-data a test sets. */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretro.ads.sxsigmob.SXSigmobSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Imitates a new process for the static plug-in state: it removes the registered instance from
     * the host and clears m_Instance, so the next launch builds a new one. It runs before every
     * test and can also be called in the middle of one.
     */
    @Before
    public void newProcess() {
        if (SXSigmobSDK.m_Instance != null) SXSigmobSDK.m_Instance.removeSXInterfaceSDK();
        SXSigmobSDK.m_Instance = null;
    }

    /**
     * setup runs the activity through create, start and resume, so the plug-in is started and any
     * splash is already added when this returns.
     */
    public static ActivityController<SXPluginActivity> launch() {
        return Robolectric.buildActivity(SXPluginActivity.class).setup();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Consent lives in the "SharedPreferences" file under user_consent_status. storedConsent
     * returns -1 when no status was ever written.
     */
    public static void consent(int status) {
        prefs("SharedPreferences").edit().putInt("user_consent_status", status).commit();
    }

    public static int storedConsent() {
        return prefs("SharedPreferences").getInt("user_consent_status", -1);
    }

    /**
     * Writes into the application meta-data held by the shadow package manager, so it must be
     * called before launch for GetAppInfo to see the value.
     */
    public static void meta(String key, String value) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString(key, value);
    }

    /**
     * Joins every message logged under the tag, each followed by a newline; for example, messages
     * "a" and "b" give "a\nb\n", and no messages give "".
     */
    public static String log(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all.append(item.msg).append('\n');
        return all.toString();
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals the
     * given text, or null when none matches.
     */
    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
