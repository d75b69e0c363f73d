/*
 * Builds the home-screen widget by reading the default city, its forecasts and its current
 * conditions from the weather content provider and turning them into a RemoteViews tree. Both a
 * normal widget update and a theme-change broadcast end in updateAll, which fills a theme layout
 * and nests it inside a container layout. updateAll fills the theme layout in two steps: the
 * clock, weekday and day-of-month text first, then the weather text and the tap actions. The
 * provider keeps no state between calls; the rendering and query helpers are static and share only
 * the content URIs declared further down.
 */
package com.lenovo.weather.theme.circlelight;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.lenovo.weather.data.AddedCity;
import com.lenovo.weather.data.CurrentConditions;
import com.lenovo.weather.data.Forcast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class WeatherWidget extends AppWidgetProvider {

	public static final String LOG_TAG = "LenovoWeatherAppTheme-circlelight";

	ImageView mQunxian;
    int mHeight = 65 ;
    
    static final int mMaxTopPadding []= new int []{11,25,14,1,15};
    static final int mMinTopPadding []= new int []{40,48,46,24,45};
    
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }
    
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The same context is passed both as the package/data context and as the context used for
        // strings and PendingIntents, with no place id, so every listed widget id receives the
        // same views.
        appWidgetManager.updateAppWidget(appWidgetIds, updateAll(context, context, null));
    }

    /**
     * A theme change (ThemeManage.ACTION_WEATER_THEME_CHANGED) redraws every widget of this
     * provider.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeManage.ACTION_WEATER_THEME_CHANGED.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // The theme broadcast carries no widget ids, so they are looked up from this
            // provider's ComponentName. Other actions go to super, which is how the standard
            // update broadcast still reaches onUpdate.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, WeatherWidget.class)));
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }
    
    
    /**
     * Returns a new container each call: parentCtx supplies the package name, content resolver and
     * 24-hour setting, while hostwidget is used for localized strings and for creating the
     * PendingIntents.
     */
    public static RemoteViews updateAll(Context parentCtx, Context hostwidget, String placeId) {
    	
		RemoteViews views = new RemoteViews(parentCtx.getPackageName(), R.layout.widget_init);
    		
    		int layoutId ;
    		
    		// The theme layout is fixed here; the container layout and its widgetInitLayout slot
    		// stay the same for every theme.
    		layoutId = R.layout.new_theme_layout;
    		Log.v(LOG_TAG, "layoutId = " + layoutId);
    		RemoteViews weekView = new RemoteViews(parentCtx.getPackageName(),layoutId);
    		
    		updateTimeAndDate(parentCtx , hostwidget , weekView);
    		updateWeather(parentCtx , hostwidget ,weekView);
    		
    		// Clearing the slot before adding keeps one theme layout in it, so repeated updates do
    		// not stack children.
    		views.removeAllViews(R.id.widgetInitLayout);
    		views.addView(R.id.widgetInitLayout, weekView);
    		
    		return views;
    		
    }
    
    /**
     * Writes three text fields from the current clock: the time, the localized weekday name and
     * the day of the month.
     */
    private static void updateTimeAndDate(Context parentCtx , Context hostWidget , RemoteViews remoteViews){
    	
    	Time time = new Time();
		time.setToNow();
		
    	// Time.weekDay runs from 0 for Sunday to 6 for Saturday, which is the range getDayofWeek
    	// switches on.
    	int week = time.weekDay;
    	
    	String currentTime;
    	if(DateFormat.is24HourFormat(parentCtx)){
    		currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        }else{
        	// The 12-hour pattern gives hours 01 to 12 and adds no AM/PM marker, so 13:05 is shown
        	// as 01:05.
        	currentTime = new SimpleDateFormat("hh:mm").format(new Date());
        }
		// The single "d" gives the day without a leading zero, so on the seventh of a month the
		// text after the last '-' is "7".
		String date = new SimpleDateFormat("yyyy-MM-d").format(new Date());
		int startIndex = date.lastIndexOf("-");
		int endIndex = date.length();
		String day = date.substring(startIndex+1, endIndex);
		Log.v(LOG_TAG, "currentTime = " + currentTime + "date = " + date +"dayOfMonth = " + day);
		
		remoteViews.setTextViewText(R.id.time, currentTime);
		remoteViews.setTextViewText(R.id.widget_week, getDayofWeek(hostWidget, week));
		remoteViews.setTextViewText(R.id.widget_date, day);
    	
    }
    
    /**
     * Fills the city name and current temperature and attaches the three tap actions. When no
     * default city exists, placeholders are shown, but the tap actions are still attached.
     */
    private static void updateWeather(Context parentCtx , Context hostWidget , RemoteViews remoteViews){
    	
    	AddedCity addedCity = getDefCity(parentCtx);
    	
    	// Start values lie outside any realistic temperature so that the first forecast always
    	// replaces them; with no forecasts they stay at -200 and 200.
    	int maxTemp = -200;
        int minTemp = 200;
        
        ArrayList<Forcast> forcastes = new ArrayList<Forcast>();
        
        if (addedCity != null) {
            // Rows arrive sorted by epochDate ascending, so the loop below keeps the first row for
            // each distinct date, from the earliest date on.
            ArrayList<Forcast> forcastesTemp = getForcasts(parentCtx, addedCity.getmCityServerId());
            
            HashSet<Long> epochDates = new HashSet<Long>();
            
            // Example: dates A, A, B, C give A (first row), B, C. Collection stops as soon as five
            // distinct dates are held.
            for (int i = 0; i < forcastesTemp.size(); i++) {
                Forcast forcast = forcastesTemp.get(i);
                Long epochDate = forcast.getmEpochDate();
                if (!epochDates.contains(epochDate)) {
                    epochDates.add(epochDate);
                    forcastes.add(forcast);
                    if (forcastes.size() >= 5) {
                        break;
                    }
                }
            }
            
            // 设置城市，如果已设置城市，显示城市名称，否则显示文本“没有设置常用城市”
               
                remoteViews.setTextViewText(R.id.widgetCityNameText, addedCity.getmCityName());
            
            // Without a current-conditions row the temperature shows the same "--°" placeholder
            // used when no city is set.
            CurrentConditions currentConditions = getCurrentConditions(parentCtx, addedCity.getmCityServerId());
            if (currentConditions != null) 
            {
            	remoteViews.setTextViewText(R.id.temperature,WeatherConfig.getTemperatureValue(parentCtx , hostWidget , currentConditions.getmTemperature()) + WeatherConfig.getTemperatureUnitString(hostWidget));
            }
            else 
            {
            	remoteViews.setTextViewText(R.id.temperature, "--°");
            }
            
            // Scans the kept forecasts for the highest maximum and lowest minimum. Only the first
            // one, the earliest date, is passed to the day/night helpers.
            for (int i = 0; i < forcastes.size(); i++)
            {
                Forcast forcast = forcastes.get(i);
                int max = forcast.getmMaxTemperature();
                if(maxTemp < max)
                {
                    maxTemp = max;
                }
                
                int min = forcast.getmMinTemperature();
                if(minTemp > min)
                {
                    minTemp = min;
                }
                
                if (i == 0)
                {
                    getStatus(parentCtx, forcast);
                    getWeatherId(parentCtx, forcast);
                }
            }
            
        }
        else
        {
            // The "city_unset" string comes from the host widget's resources via ParentResources,
            // not from this package.
            remoteViews.setTextViewText(R.id.widgetCityNameText, ParentResources.getInstance(hostWidget).getString("city_unset"));
            remoteViews.setTextViewText(R.id.temperature, "--°");
        }
        
       
        Intent intent = new Intent();
        // This explicit component targets an activity in another package; its id extras are added
        // only when a city exists.
        intent.setComponent(new ComponentName("com.lenovo.lewea", "com.lenovo.weather.activity.WelcomeActivity"));
        if (addedCity != null)
        {
            intent.putExtra("cityDbId", addedCity.getmId());
            intent.putExtra("cityServerId", addedCity.getmCityServerId());
        }
        intent.setAction(Intent.ACTION_MAIN);
        
        // NEW_TASK is required because the activity is started from outside an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
        // later update can point it at a different city.
        PendingIntent pendingIntent = PendingIntent.getActivity(hostWidget, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widgetWeatherLayout1, pendingIntent);
        
        //点击时间进入闹钟
        Intent intentClock = new Intent();
        intentClock.setAction("com.lenovo.weather.action.launchDeskclock");
        // Both broadcast PendingIntents use request code 0, but their actions differ, so the
        // system keeps them as separate intents.
        PendingIntent pendingIntentClock =  PendingIntent.getBroadcast(hostWidget,0,intentClock,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.time, pendingIntentClock);
        
        //点击日期进入日历
        Intent intentCale = new Intent();
        intentCale.setAction("com.lenovo.acwea.launchCalendar.action");
        PendingIntent pendingIntentCale = PendingIntent.getBroadcast(hostWidget,0,intentCale,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_date,pendingIntentCale);
        // The weekday and the date share one PendingIntent, so tapping either sends the same
        // broadcast.
        remoteViews.setOnClickPendingIntent(R.id.widget_week,pendingIntentCale);
    	
    }

    
    
    /**
     * All three table URIs are built on this authority; changing it breaks every query in this
     * class.
     */
    public static final String AUTHORITY = "com.lenovo.weather.provider";
    
    //added city table
    public static final Uri CONTENT_URI_ADDED_CITY = Uri.parse("content://"
            + AUTHORITY + "/addedCity");

    //forcast table
    public static final Uri CONTENT_URI_FORCAST = Uri.parse("content://"
            + AUTHORITY + "/forcast");

    //current weather table
    public static final Uri CONTENT_URI_CURRENT_CONDITIONS = Uri.parse("content://"
            + AUTHORITY + "/currentConditions");

        
    /**
     * Returns the first row whose type column is 1, or null when there is none or the query
     * returns no cursor.
     */
    public static AddedCity getDefCity(Context ctx) 
    {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cur = resolver.query(CONTENT_URI_ADDED_CITY, null, "type=1", null, null);
        try 
        {
            if (cur == null || !cur.moveToFirst())
            {
                return null;
            }
            return new AddedCity(cur);
        }
        finally 
        {
            // The finally block closes the cursor on both return paths, including after the
            // AddedCity has been built from the current row.
            if (cur != null)
            {
                cur.close();
            }
        }
    }
    
    /**
     * Returns every forecast row for the city in ascending epochDate order. The list is empty,
     * never null, when nothing matches or the cursor is null.
     */
    public static ArrayList<Forcast> getForcasts(Context ctx, String cityServerId) {
        ArrayList<Forcast> forcasts = new ArrayList<Forcast>();
        ContentResolver resolver = ctx.getContentResolver();
         
        /*forcasts are ordered by EpochDate*/
        Cursor cursor = resolver.query(CONTENT_URI_FORCAST, null,
                "cityServerId=?", new String[] { cityServerId }, "epochDate ASC");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Forcast forcast = new Forcast(cursor);
                    forcasts.add(forcast);
                } while (cursor.moveToNext());
            }
        } 
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    
        return forcasts;
    }
    
    /**
     * Returns only the first matching row, with no sort order given, or null when none match.
     */
    public static CurrentConditions getCurrentConditions(Context ctx, String cityServerId) 
    {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cur = resolver.query(CONTENT_URI_CURRENT_CONDITIONS, null, "cityServerId=?", new String[] { cityServerId }, null);
        try 
        {
            if (cur != null && cur.moveToFirst()) 
            {
                return new CurrentConditions(cur);
            }
            return null;
        }
        finally 
        {
            if (cur != null) 
            {
                cur.close();
            }
        }
    }

    /**
     * Picks the day or the night weather text for a forecast using the same hour rule as
     * isDayTime; the context argument is not read.
     */
    private static String getStatus(Context context, Forcast forcast) {
        boolean daytime = isDayTime();
        return daytime ? forcast.getmWeatherDay() : forcast.getmWeatherNight();
    }
    
    private static int getWeatherId(Context context, Forcast forcast)
    {
    	boolean daytime = isDayTime();
    	return daytime ? forcast.getmWeatherIdDay() : forcast.getmWeatherIdNight();
    }
    
    /**
     * Counts hours 7 through 17 as day. At 06:30 or 18:00 the hour is 6 or 18, so the night fields
     * are used.
     */
    private static boolean isDayTime() 
    {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.HOUR_OF_DAY) < 18 && now.get(Calendar.HOUR_OF_DAY) > 6);
    }
    
  
    /**
     * Maps a Time.weekDay value to a localized day name from the host widget's resources.
     */
    private static String getDayofWeek(Context c,int day)
	{
	    String week = null;
	    switch(day)
	    {
	        case 0:
	        {
	            week = ParentResources.getInstance(c).getString("sunday");
	            break;
	        }
	        case 1:
	        {
	            week = ParentResources.getInstance(c).getString("monday");
	            break;
	        }
	        case 2:
	        {
	            week = ParentResources.getInstance(c).getString("tuesday");
	            break;
	        }
	        case 3:
	        {
	            week = ParentResources.getInstance(c).getString("wednesday");
	            break;
	        }
	        case 4:
	        {
	            week  = ParentResources.getInstance(c).getString("thursday");
	            break;
	        }
	        case 5:
	        {
	            week = ParentResources.getInstance(c).getString("friday");
	            break;
	        }
	        case 6:
	        {
	            week = ParentResources.getInstance(c).getString("saturday");
	            break;
	        }
	        // Any value outside 0 to 6 falls back to the Sunday name instead of returning null.
	        default:
	        {
	            week = ParentResources.getInstance(c).getString("sunday");
	            break;
	        }
	    }
	
	    return week;
	} 
    

    
    /**
     * Maps a single digit to its number drawable.
     */
    private static int getNumResId(int num) {
        int resId;
        switch (num) {
        case 1:
            resId = R.drawable.new_numb_1;
            break;
        case 2:
            resId = R.drawable.new_numb_2;
            break;
        case 3:
            resId = R.drawable.new_numb_3;
            break;
        case 4:
            resId = R.drawable.new_numb_4;
            break;
        case 5:
            resId = R.drawable.new_numb_5;
            break;
        case 6:
            resId = R.drawable.new_numb_6;
            break;
        case 7:
            resId = R.drawable.new_numb_7;
            break;
        case 8:
            resId = R.drawable.new_numb_8;
            break;
        case 9:
            resId = R.drawable.new_numb_9;
            break;
        // Negative numbers and values of 10 or more fall through to the zero drawable, so callers
        // must split a number into digits first.
        case 0:
        default:
        	resId = R.drawable.new_numb_0;
            break;
        }
        return resId;
    }

    
  
    /**
     * Groups numeric weather ids into shared icon drawables. Several ids can map to one icon, for
     * example 1, 2, 33 and 34 all give the sunny icon.
     */
    public static int getWidgetIconRes(Context context, int weatherId)
    {
    	int weatherIconResId;
    	switch (weatherId) 
        {
            case 1:
            case 2:
            case 33:
            case 34:
                weatherIconResId = R.drawable.new_icon_sunny;
                break;
                
            case 5:
            case 6:
            case 35:
            case 36:
            case 37:
            case 38:
                weatherIconResId = R.drawable.new_icon_cloudy;
                break;
                
            case 12:
            case 13:
            case 14:
            case 39:
            case 40:
                weatherIconResId = R.drawable.new_icon_rain_shower;
                break;
                
            case 41:
            case 42:
                weatherIconResId = R.drawable.new_icon_thunder_shower;
                break;
                
            case 24:
            case 25:
            case 26:
            case 29:
            case 64:
            case 65:
            case 66:
                weatherIconResId = R.drawable.new_icon_ice_rain;
                break;
                
            case 22:
            case 23:
            case 44:
            case 54:
            case 57:
            case 58:
                weatherIconResId = R.drawable.new_icon_snow;
                break;
                
            case 15:
                weatherIconResId = R.drawable.new_icon_storm;
                break;
                
            case 19:
            case 20:
            case 21:
            case 56:
            case 59:
                weatherIconResId = R.drawable.new_icon_heavy_snow;
                break;
                
            case 18:
            case 45:
            case 51:
            case 52:
                weatherIconResId = R.drawable.new_icon_rain;
                break;
                
            case 46:
                weatherIconResId = R.drawable.new_icon_moderate_rain;
                break;
                
            case 47:
            case 48:
            case 49:
            case 50:
            case 53:
                weatherIconResId = R.drawable.new_icon_heavy_rain;
                break;
                
            case 16:
                weatherIconResId = R.drawable.new_icon_heavy_storm;
                break;
                
            case 17:
                weatherIconResId = R.drawable.new_icon_severe_storm;
                break;
                
            case 43:
                weatherIconResId = R.drawable.new_icon_snow_flurry;
                break;
                
            case 68:
                weatherIconResId = R.drawable.new_icon_dust_storm;
                break;
                
            case 69:
                weatherIconResId = R.drawable.new_icon_dust;
                break;
                
            case 67:
            case 70:
                weatherIconResId = R.drawable.new_icon_sand_storm;
                break;
                
            case 11:
            case 61:
            case 62:
            case 63:
                weatherIconResId = R.drawable.new_icon_fog;
                break;
            case 71:
                weatherIconResId = R.drawable.new_icon_haze;
                break;
            case 55:
                weatherIconResId = R.drawable.new_icon_moderate_snow;
                break;
            case 60:
                weatherIconResId = R.drawable.new_icon_snowstorm;
                break;
            // Any id not listed, such as 3, 4, 7 or 0, gets the cloudy-sunny icon, so the method
            // always returns a drawable.
            default:
                weatherIconResId = R.drawable.new_icon_cloudy_sunny;
                break;
        }

        return weatherIconResId; 
    	
    }
    
}
