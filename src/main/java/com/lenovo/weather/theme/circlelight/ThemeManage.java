/*
 * Resolves widget resources (drawables, strings, colors, layouts, view ids and whole RemoteViews)
 * from the current theme package, falling back to the app's own package, and stores theme choices
 * in the default SharedPreferences. Every resource lookup first calls getThemePackageName, which
 * takes the candidate from getThemeValue and keeps it only if that package is installed and has a
 * weather_widget_provider layout. The static change handlers store a new value and, only if it was
 * stored, broadcast ACTION_WEATER_THEME_CHANGED to WeatherWidget. The zip theme id is read lazily:
 * on first read it is seeded from a theme-center XML config file and persisted.
 */
package com.lenovo.weather.theme.circlelight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeManage {
    /**
     * Used both as the fallback resource source and as the base for createPackageContext into
     * theme packages.
     */
    private Context mAppContext;

    public ThemeManage(Context context){
        mAppContext = context;
    }
    private static final String PREF_THEME_VALUE = "PREF_THEME_VALUE";
    private static final String PREF_ZIP_THEME_ID_VALUE = "PREF_ZIP_THEME_ID_VALUE";
    /**
     * Package tried when the candidate theme package is missing or lacks the widget layout.
     */
    private static final String DEFAULT_THEME_VALUE = "com.lenovo.lenovoweathertheme";
    public static final String LAUNCHER_THEME_CHANGE_ACTION = "action.letheme.appling";
    public static final String ACTION_WEATER_THEME_CHANGED = "com.lenovo.weather.appwidget.action.THEME_CHANGED";
    public static final String ANIM_THEME_VALUE = "com.lenovo.lewea";
    public static final String THEME2_LEWIDGET_DO_ACTION = "action_themecenter_themechange_lewidget";
    public static final String ZIP_THEME_PULSE_ID_VALUE = "243";
    private static final String THEMECENTER_CONFIGFILE_PATH ="/system/etc";
    private static final String THEMECENTER_CONFIGFILE_DEF_NAME="theme.dat";
    /**
     * The preload file in this directory takes priority over the one under
     * THEMECENTER_CONFIGFILE_PATH.
     */
    private static final String PRELOAD_THEMECENTER_CONFIGFILE_PATH ="/data/system";
    private static final String PRELOAD_THEMECENTER_CONFIGFILE_DEF_NAME="themepreload.dat";

    /**
     * Returns 0 only if the drawable exists in neither the theme package nor the app's own
     * package.
     */
    public int getDrawableIdByName(String name){
        String curThemeValue = getThemePackageName();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        // The package name passed to getIdentifier must match the package whose Resources are
        // searched, so both are switched together on fallback.
        int drawableId = ResourceContext.getResources().getIdentifier(name, "drawable", curThemeValue);
        if( drawableId == 0 ){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
            drawableId = ResourceContext.getResources().getIdentifier(name, "drawable", curThemeValue);
        }
        return drawableId ;
    }

    /**
     * Unlike the other lookups, a miss in the theme package is not retried in the app's own
     * package; it yields an empty string.
     */
    public String getStringByName(String name){
        String curThemeValue = getThemePackageName();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        int stringId = ResourceContext.getResources().getIdentifier(name, "string", curThemeValue);
        if( stringId != 0 ){
            return ResourceContext.getString(stringId);
        }else{
            return "";
        }
    }

    /**
     * Returns 0 when the color is found nowhere or getColor throws, so a missing color and a
     * defined transparent-black color look the same to callers.
     */
    public int getColorByName(String name){
        String curThemeValue = getThemePackageName();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        // rs is reassigned on fallback so getColor reads from the same package the id came from.
        Resources rs = ResourceContext.getResources();
        int colorId = rs.getIdentifier(name, "color", curThemeValue);
        if( colorId == 0 ){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
            rs = ResourceContext.getResources();
            colorId = rs.getIdentifier(name, "color", curThemeValue);
        }
        int color = 0;
        if(colorId != 0){
            try{
                color = rs.getColor(colorId);
            }catch(Exception e){
            }
        }
        return color ;
    }

    public int getLayoutIdByName(String name){
        String curThemeValue = getThemePackageName();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        int layoutId = ResourceContext.getResources().getIdentifier(name, "layout", curThemeValue);
        if(layoutId == 0 ){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
            layoutId = ResourceContext.getResources().getIdentifier(name, "layout", curThemeValue);
        }
        return layoutId ;
    }
    /**
     * Resolves a view id, falling back to the app's own package when the theme package does not
     * define it.
     */
    public int getIdByName(String name){
        String curThemeValue = getThemePackageName();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        int id = ResourceContext.getResources().getIdentifier(name, "id", curThemeValue);
        if(id == 0 ){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
            id = ResourceContext.getResources().getIdentifier(name, "id", curThemeValue);
        }
        return id ;
    }
    public boolean isSupportAnim(){
        return false;
    }
    /**
     * Builds RemoteViews for the named layout; if neither package has it, the RemoteViews is still
     * built with layout id 0.
     */
    public RemoteViews creatCurThemeWidgetRemoteViews(String layoutName){
        String curThemeValue = getThemePackageName();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        int layoutId = ResourceContext.getResources().getIdentifier(layoutName, "layout", curThemeValue);
        if (layoutId == 0){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
            layoutId = ResourceContext.getResources().getIdentifier(layoutName, "layout", curThemeValue);
        }
        // RemoteViews inflates layoutId inside package curThemeValue, which is why the fallback
        // reassigns the package name along with the context.
        final RemoteViews updateView = new RemoteViews(curThemeValue, layoutId);
        return updateView ;
    }

    /**
     * Tries candidates in order: getThemeValue's package, then DEFAULT_THEME_VALUE, then the app
     * itself. For example, if the animated theme package is not installed, createPackageContext
     * throws, DEFAULT_THEME_VALUE is tried, and if it also lacks weather_widget_provider the app's
     * own package name is returned.
     */
    public String getThemePackageName() {
        final String layoutName = "weather_widget_provider";
        String curThemeValue = getThemeValue();
        Context ResourceContext = null;
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
            int layoutId = ResourceContext.getResources().getIdentifier(layoutName, "layout", curThemeValue);
            if (0 == layoutId) {
                curThemeValue = DEFAULT_THEME_VALUE;
            }
        }catch(Exception e){
            curThemeValue = DEFAULT_THEME_VALUE;
        }

        // Second pass checks whichever package survived the first pass, so a missing or incomplete
        // default theme also falls back to the app.
        try{
            ResourceContext = mAppContext.createPackageContext(curThemeValue, Context.CONTEXT_IGNORE_SECURITY);
        }catch(Exception e){
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
        }
        int layoutId = ResourceContext.getResources().getIdentifier(layoutName, "layout", curThemeValue);
        if (0 == layoutId) {
            ResourceContext = mAppContext;
            curThemeValue = mAppContext.getPackageName();
         }
        return curThemeValue;
    }

    /**
     * Empty values are rejected and reported as false so callers skip the broadcast.
     */
    private static boolean setThemeValue(Context context, String settingValue ){
        if (TextUtils.isEmpty(settingValue)) {
            return false;
        }
        
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_THEME_VALUE, settingValue);
        // commit writes synchronously, so a receiver of the broadcast sent right after sees the
        // new value.
        editor.commit();
        return true;
    }

    private static boolean setZipThemeIdValue(Context context, String settingValue ){
        if (TextUtils.isEmpty(settingValue)) {
            return false;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_ZIP_THEME_ID_VALUE, settingValue);
        editor.commit();
        return true;
    }

    /**
     * "-1" marks an unset value; since initConfigDefaultTheme never returns an empty string, the
     * store succeeds and the config file is read only on the first call.
     */
    public String getZipThemeIdValue(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mAppContext);
        String zipThemeIdValue = settings.getString(PREF_ZIP_THEME_ID_VALUE, "-1");
        if (zipThemeIdValue.equals("-1")) {
            zipThemeIdValue = initConfigDefaultTheme();
            setZipThemeIdValue(mAppContext, zipThemeIdValue);
        }
        return zipThemeIdValue;
    }
    
    /**
     * The intent is explicit to WeatherWidget and is sent only when a non-empty id was stored.
     */
    public static void onZipThemeChange(Context context, String zipThemeID ){
        if (setZipThemeIdValue(context, zipThemeID)) {
            Intent themechanged = new Intent(context, WeatherWidget.class);
            themechanged.setAction(ACTION_WEATER_THEME_CHANGED);
            context.sendBroadcast(themechanged);
        }
    }
    
    public static void onLauncherChange(Context context, String packageName ){
        if (setThemeValue(context, packageName)) {
            Intent themechanged = new Intent(context, WeatherWidget.class);
            themechanged.setAction(ACTION_WEATER_THEME_CHANGED);
            context.sendBroadcast(themechanged);
        }
    }

    // The stored launcher theme is still read, but the animated theme is always used.
    public String getThemeValue() {
        if (!hasProperThemeCenter(mAppContext)) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mAppContext);
            String packageName = settings.getString(PREF_THEME_VALUE, "null");
            if ("null".equals(packageName)) {
                Settings.System.getString(
                        mAppContext.getContentResolver(), "lenovo_launcher_theme");
            }
        }

        return ANIM_THEME_VALUE;
    }

    public Context getThemeContext() {
        return mAppContext;
    }

    /**
     * True only when the theme-center package is installed and its versionName starts with a
     * character at or above '2', e.g. "2.0.5" passes and "1.9" does not. A missing package, null
     * versionName or empty versionName throws inside the try and yields false.
     */
    public static boolean hasProperThemeCenter(Context ctx) {
        boolean ret = false;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo("com.lenovo.themecenter", 0);
            if (null != pi) {
                String ver = pi.versionName;
                char firstChar = ver.charAt(0);
                if (firstChar >= '2') {
                    ret = true;
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Reads the preload config if it exists, else the system one, and returns the second attribute
     * of the first category tag whose first attribute is "launcher". Any missing file, parse error
     * or missing attribute ends in ZIP_THEME_PULSE_ID_VALUE.
     */
    private static String initConfigDefaultTheme(){
        XmlPullParser xmlParser  = Xml.newPullParser();
        
        String configFile = PRELOAD_THEMECENTER_CONFIGFILE_PATH + File.separator +PRELOAD_THEMECENTER_CONFIGFILE_DEF_NAME;
        File preLoadFile =new File(configFile);
        if(!preLoadFile.exists()){
        	configFile = THEMECENTER_CONFIGFILE_PATH + File.separator + THEMECENTER_CONFIGFILE_DEF_NAME;
        }
        
        InputStream stream = null;
        try {
            stream = new FileInputStream(configFile);
            xmlParser.setInput(stream,"utf-8");          
            int event = xmlParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch(event)
                {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();
                        if("category".equals(tagName))
                        {
                            // Attributes are read by position, not by name, so the config must
                            // list the type attribute first and the theme value second.
                            String type = xmlParser.getAttributeValue(0);
                            if(type !=null && "launcher".equals(type))
                            {
                                // If the tag has only one attribute this throws, is caught by the
                                // generic handler, and the default id is returned.
                                String themeValue = xmlParser.getAttributeValue(1);
                                if (!TextUtils.isEmpty(themeValue)) {
                                    // Returning here still runs the finally block, so the stream
                                    // is closed.
                                    return themeValue;
                                }
                            }
                        }
                        break;
                }
                event = xmlParser.next();  
            }  
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when the file cannot be read or holds no usable launcher category.
        return ZIP_THEME_PULSE_ID_VALUE;
    }

}
