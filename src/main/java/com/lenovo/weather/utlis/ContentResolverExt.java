/*
 * Routes content-provider calls either through the platform ContentResolver or straight into
 * in-process provider singletons. Each of delete, insert, query and update first checks whether
 * any installed provider answers getType for the weather-settings URI. If one does, the call goes
 * through the resolver. Otherwise the URI authority picks the weather provider or the habit
 * provider, and any other authority falls back to the resolver. Callers share one instance
 * obtained from getContentResolverExt.
 */
package com.lenovo.weather.utlis;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lenovo.weather.location.HabitContentProvider;
import com.lenovo.weather.provider.WeatherProvider;

public class ContentResolverExt {
	public static final String TAG = ContentResolverExt.class.getSimpleName();
	private static ContentResolverExt sInstance;
	private ContentResolver mContentResolver;
	private Context mContext;
	
    private static final int URI_TYPE_WEATHER = 0;
    private static final int URI_TYPE_HABIT = 1;
    private static final int URI_TYPE_OTHER = -1;
	

	/**
	 * Returns false only when the calling package is not one of the two listed packages and the
	 * settings-URI check succeeds; every other combination yields true.
	 */
	public static boolean isNeedAutoUpdate(Context context){
		boolean service = isServiceMyself(context);
    	if(!service){
    		boolean exist = isLenovoWeatherAppExist(context);
    		if (exist){
    			return false;
    		}
    	}
    	
    	return true;
	}
	/**
	 * The app counts as absent when getType returns a null or empty MIME type, or when it throws,
	 * for example because no provider is registered for that authority.
	 */
	public static boolean isLenovoWeatherAppExist(Context context){
    	try{
        	String type = context.getContentResolver().getType(WeatherProvider.CONTENT_URI_WEATHER_SETTINGS);
        	if (TextUtils.isEmpty(type)){
        		Logging.d(TAG, "isLenovoWeatherAppExist() false");
        		return false;
        	}
    	}catch(Exception e){
    		Logging.d(TAG, "isLenovoWeatherAppExist() Exception false");
    		return false;
    	}
    	Logging.d(TAG, "isLenovoWeatherAppExist() true");
		return true;
	}

	/**
	 * Any exception while reading the package name is swallowed and yields false.
	 */
	private static boolean isServiceMyself(Context context) {
		boolean result = false;
		try {
			if (context.getPackageName().equals("com.lenovo.updateassist")
					|| context.getPackageName().equals("com.lenovo.lewea")) {
				result = true;
			}
		} catch (Exception e) {

		}
		return result;
	}
	
	/**
	 * Any authority other than the two literals maps to URI_TYPE_OTHER, which sends the call back
	 * to the platform resolver.
	 */
	private int getUriType(Uri uri) {
		String authority = uri.getAuthority();
                		if (authority.equals("com.lenovo.weather.provider")) {
			return URI_TYPE_WEATHER;
                		} else if (authority.equals("com.lenovo.weather.location")) {
                			return URI_TYPE_HABIT;
                		}
		return URI_TYPE_OTHER;
	} 

	
    private ContentResolverExt(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
    }
    
	/**
	 * Only the first caller's context is kept, and later contexts are ignored; the version is
	 * logged on every call.
	 */
	public static ContentResolverExt getContentResolverExt(Context context){
		Version.printfVersion();

		if (sInstance == null){
			sInstance = new ContentResolverExt(context);
		}
		return sInstance;
	}

	/**
	 * The check runs on every call, so routing can change between calls if the provider is
	 * installed or removed.
	 */
	public int delete(Uri url, String where, String[] selectionArgs) {
		int count;
		boolean exist = isLenovoWeatherAppExist(mContext);
		if (exist) {
			count = mContentResolver.delete(url, where, selectionArgs);
		} else {
			switch(getUriType(url)) {
				case URI_TYPE_WEATHER:
					count = WeatherProvider.getInstance(mContext).delete(url, where, selectionArgs);
					break;
				case URI_TYPE_HABIT:
					count = HabitContentProvider.getInstance(mContext).delete(url, where, selectionArgs);
					break;
				default: 
					count = mContentResolver.delete(url, where, selectionArgs);
			}
			}
		return count;
	}
	public Uri insert(Uri url, ContentValues values) {
		Uri result;
		boolean exist = isLenovoWeatherAppExist(mContext);
		if (exist) {
			result = mContentResolver.insert(url, values);
		} else {
			switch(getUriType(url)) {
				case URI_TYPE_WEATHER:
					result = WeatherProvider.getInstance(mContext).insert(url, values);
					break;
				case URI_TYPE_HABIT:
					result = HabitContentProvider.getInstance(mContext).insert(url, values);
					break;
				default:
					result = mContentResolver.insert(url, values);
			}
		}
		return result;
	}
	/**
	 * The returned cursor comes from whichever path was chosen, and the caller owns it and must
	 * close it.
	 */
	public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor;
		boolean exist = isLenovoWeatherAppExist(mContext);
		if (exist) {
			cursor = mContentResolver.query(url, projection, selection, selectionArgs, sortOrder);
		} else {
			switch(getUriType(url)) {
			case URI_TYPE_WEATHER:
				cursor = WeatherProvider.getInstance(mContext).query(url, projection, selection, selectionArgs, sortOrder);
				break;
			case URI_TYPE_HABIT:
				cursor = HabitContentProvider.getInstance(mContext).query(url, projection, selection, selectionArgs, sortOrder);
				break;
			default:
				cursor = mContentResolver.query(url, projection, selection, selectionArgs, sortOrder);
			}
		}
		return cursor;
	}
	public int update(Uri url, ContentValues values, String where, String[] selectionArgs) {

		int count;
		boolean exist = isLenovoWeatherAppExist(mContext);
		if (exist) {
			count = mContentResolver.update(url, values, where, selectionArgs);
		} else {
			switch(getUriType(url)) {
			case URI_TYPE_WEATHER:
				count = WeatherProvider.getInstance(mContext).update(url, values, where, selectionArgs);
				break;
			case URI_TYPE_HABIT:
				count = HabitContentProvider.getInstance(mContext).update(url, values, where, selectionArgs);
				break;
			default:
				count = mContentResolver.update(url, values, where, selectionArgs);
			}
		}
		return count;
	}
}
