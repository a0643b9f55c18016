/*
 * Gathers helpers that one app-wide instance serves from its injected root context: toasts,
 * coloured EditText errors, dip conversion, soft-keyboard toggling, email checks, and device,
 * version and install queries. Most methods read mContext, so they depend on the injection having
 * run. The int overloads of the toast methods resolve a string resource and then share the private
 * showToast path with the String overloads. isAppProVersion and getAppVersion both query the root
 * context itself, for an interface it must implement and for its own package info.
 */
package com.drabenex.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;
import com.googlecode.androidannotations.api.Scope;

import java.util.List;
import java.util.regex.Pattern;

@EBean(scope = Scope.Singleton)
public class Utils {

    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(" + "\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

    @RootContext
    Context mContext;

    public void showLongToast(String aMessage) {
        showToast(aMessage, Toast.LENGTH_LONG);
    }

    public void showShortToast(String aMessage) {
        showToast(aMessage, Toast.LENGTH_SHORT);
    }

    /**
     * The span covers the whole message, index 0 to length, so the entire error text shows in
     * aColor.
     */
    public void setEditTextErrorWithColor(EditText aEditText, String aErrorMessage, int aColor) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(aColor);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(aErrorMessage);
        ssbuilder.setSpan(fgcspan, 0, aErrorMessage.length(), 0);
        aEditText.setError(ssbuilder);
    }

    public void showLongToast(int aMessage) {
        showToast(mContext.getString(aMessage), Toast.LENGTH_LONG);
    }

    public void showShortToast(int aMessage) {
        showToast(mContext.getString(aMessage), Toast.LENGTH_SHORT);
    }

    private void showToast(String aMessage, int aDuration) {
        Toast.makeText(mContext, aMessage, aDuration).show();
    }

    /**
     * Converts using the given context's display density, for example 10 dips at density 1.5 gives
     * 15.0 pixels.
     */
    public float dipsToPixels(int aDips, Context aContext) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aDips,
                aContext.getResources().getDisplayMetrics());
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
     */
    public void showKeyboard() {
        ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    /**
     * With HIDE_IMPLICIT_ONLY the toggle hides only a keyboard that was shown implicitly.
     */
    public void hideKeyboard() {
        ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
    }

    public boolean checkEmail(String aEmail) {
        return EMAIL_ADDRESS_PATTERN.matcher(aEmail).matches();
    }

    public Intent getUrlIntent(String aUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl));
    }

    public String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        return android.os.Build.MODEL;
    }

    public String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Throws instead of returning a default when the root context does not implement
     * IApplicationVersion.
     */
    public boolean isAppProVersion() {
        if (mContext instanceof IApplicationVersion) {
            return ((IApplicationVersion) mContext).isProVersion();
        } else {
            throw new RuntimeException(
                    "Application must implement IApplicationVersion");
        }
    }

    /**
     * Returns "" when the package lookup throws NameNotFoundException.
     */
    public String getAppVersion() {
        String version = "";
        try {
             PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
             version = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {}
        return version;
    }
    
    /**
     * Cuts at the first "-", so "2.1.0-beta" becomes "2.1.0".
     */
    public String getPlainAppVersion() {
        String version = getAppVersion();
        int index = version.indexOf("-");
        // Versions without a "-" suffix are already plain
        if (index < 0) {
            return version;
        }
        String plainVersion = version.substring(0, index);
        return plainVersion;
    }
    
    /**
     * Keeps the first word and reduces each later word to its upper-cased initial plus ".", so
     * "john ronald smith" gives "john R. S."; splitting on single spaces yields empty words for
     * double spaces, and these are skipped, while input of one word comes back untrimmed.
     */
    public static String shortenSurname(String name) {
        String[] words = name.trim().split(" ");
        String result = name;
        
        if (words.length >= 2) {
            result = "";
            boolean firstName = true;
            for(String w : words) {
                if (firstName) {
                    firstName = false;
                    result = w;
                } else if (w!=null && !w.equals("")) {
                    result = result + " " + w.substring(0, 1).toUpperCase() + ".";
                }
            }
            name = result;
        }
        return name;
    }
    
    /**
     * Asks for just the topmost running task and reports true only when its top activity belongs
     * to another package; an empty list gives false.
     */
    public boolean isCurrentTaskInBackground() {
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity; 
            if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isScreenOff() {
        PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();
    }

	/**
	 * The argument is passed as a package name; a NameNotFoundException from the lookup means not
	 * installed.
	 */
	public boolean appIsInstalled(String uri) {
		PackageManager packageManager = mContext.getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
    
    /**
     * Masks the screen-size bits of screenLayout and compares them with 4 and with
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
    
    public static interface IApplicationVersion {
    	public boolean isProVersion();
    }
	
}
