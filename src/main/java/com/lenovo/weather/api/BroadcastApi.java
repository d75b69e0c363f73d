/*
 * Turns an internal event code into broadcasts. It always sends one app-specific action intent.
 * For forecast and city events it also sends an ACTION_DATA_UPDATE intent whose "type" and "uri"
 * extras say what changed. When ContentResolverExt reports the acwea app absent, both intents are
 * limited to this package with setPackage.
 */
package com.lenovo.weather.api;

import android.content.Context;
import android.content.Intent;

import com.lenovo.weather.data.AddedCity;
import com.lenovo.weather.utlis.ContentResolverExt;
import com.lenovo.weather.utlis.Logging;

public class BroadcastApi {
    private BroadcastApi() {
    }
    
	/**
	 * Event codes accepted by sendBroadcast; each maps to one of the ACTION_ strings below.
	 */
	public static final int TYPE_FORCAST_UPDATE = 0;
	public static final int TYPE_CITY_CHANGE = 1;
	public static final int TYPE_DEF_CITY_CHANGE = 2;
	public static final int TYPE_LOCATION_CITY_CHANGE = 3;
	public static final int TYPE_TEMPERATURE_UNIT_CHANGE = 4;
	public static final int TYPE_WEATHER_INFO_PAGE_VIEW_CACHE_UPDATE = 5;
	public static final int TYPE_CURRENT_CONDITIONS_UPDATE = 6;

	public static final String ACTION_FORCAST_UPDATE = "com.lenovo.weather.action.FORCAST_UPDATE";
	public static final String ACTION_CITY_CHANGE = "com.lenovo.weather.action.CITY_CHANGE";
	public static final String ACTION_DEF_CITY_CHANGE = "com.lenovo.weather.action.DEF_CITY_CHANGE";
	public static final String ACTION_LOCATION_CITY_CHANGE = "com.lenovo.weather.action.LOCATION_CITY_CHANGE";
	
	public static final String ACTION_TEMPERATURE_UNIT_CHANGE = "com.lenovo.weather.action.TEMPERATURE_UNIT_CHANGE";
	public static final String ACTION_WEATHER_INFO_PAGE_VIEW_CACHE_UPDATE = "com.lenovo.weather.action.WEATHER_INFO_PAGE_VIEW_CACHE_UPDATE";
	public static final String ACTION_CURRENT_CONDITIONS_UPDATE = "com.lenovo.weather.action.CURRENT_CONDITIONS_UPDATE";
	
	public static final String ACTION_DATA_UPDATE = "com.lenovo.acwea.dataupdate.action";
	
	private static final String DEFCITY_AUTHORITY = "com.lenovo.acwea.DefCityProvider";
	
	/**
	 * Values of the "type" extra on ACTION_DATA_UPDATE. They separate city-list changes from
	 * weather changes for the default, usual and location city.
	 */
	public static final String ACTION_TYPE_CITY_DEF = "0";
	public static final String ACTION_TYPE_WEA_DEF = "1";
	public static final String ACTION_TYPE_WEA_USUAL = "2";
	public static final String ACTION_TYPE_CITY_USUAL = "3";
	public static final String ACTION_TYPE_CITY_LOCATION = "4";
	public static final String ACTION_TYPE_WEA_LOCATION = "5";
	
	/**
	 * Returns false without sending anything for an unknown type, and true otherwise. The city id
	 * goes into an extra only for the forecast, page-cache and current-conditions types. For
	 * TYPE_FORCAST_UPDATE it must be non-null, because equals is called on it.
	 */
	public static boolean sendBroadcast(Context context, int nType, String cityServerId) {
		
		Logging.d("BroadcastApi sendBroadcast() type：" + nType);
		
		boolean containAcwea = ContentResolverExt.isLenovoWeatherAppExist(context);
		Intent intent = new Intent();
		switch (nType) {
		case TYPE_FORCAST_UPDATE:
			intent.setAction(ACTION_FORCAST_UPDATE);
			intent.putExtra("cityServerId", cityServerId);
			break;
		case TYPE_CITY_CHANGE:
			intent.setAction(ACTION_CITY_CHANGE);
			break;
		case TYPE_DEF_CITY_CHANGE:
			intent.setAction(ACTION_DEF_CITY_CHANGE);
			break;
		case TYPE_LOCATION_CITY_CHANGE:
			intent.setAction(ACTION_LOCATION_CITY_CHANGE);
			break;
		case TYPE_TEMPERATURE_UNIT_CHANGE:
			intent.setAction(ACTION_TEMPERATURE_UNIT_CHANGE);
			break;
		case TYPE_WEATHER_INFO_PAGE_VIEW_CACHE_UPDATE:
			intent.setAction(ACTION_WEATHER_INFO_PAGE_VIEW_CACHE_UPDATE);
			intent.putExtra("cityServerId", cityServerId);
			break;
		case TYPE_CURRENT_CONDITIONS_UPDATE:
			intent.setAction(ACTION_CURRENT_CONDITIONS_UPDATE);
			intent.putExtra("cityServerId", cityServerId);
			break;
		default:
			return false;
		}
		
		if(!containAcwea) {
			intent.setPackage(context.getPackageName());
		}
		context.sendBroadcast(intent);
		
		// Temperature-unit, page-cache and current-conditions events fall to the default branch
		// below, so only the first intent is sent for them.
		Intent dataUpdateIntent = new Intent();
		dataUpdateIntent.setAction(ACTION_DATA_UPDATE);
		if(!containAcwea) {
			dataUpdateIntent.setPackage(context.getPackageName());
		}
		
		switch (nType) {
		case TYPE_FORCAST_UPDATE:
			// A forecast for the default city is tagged ACTION_TYPE_WEA_DEF; otherwise one for the
			// location city gets ACTION_TYPE_WEA_LOCATION; anything else gets
			// ACTION_TYPE_WEA_USUAL. The default check wins when a city is both. With no default
			// city, the id is compared against an empty string.
			AddedCity defCity = CityApi.getDefCity(context);
			String defCityId = "";
			if (defCity != null) {
				defCityId = defCity.getmCityServerId();
			}
			
			if (cityServerId.equals(defCityId)) {
				dataUpdateIntent.putExtra("type", ACTION_TYPE_WEA_DEF);
			} else {
				String locCityServerId = CityApi.getLocationCityServerId(context);
				if (cityServerId.equals(locCityServerId)) {
					dataUpdateIntent.putExtra("type", ACTION_TYPE_WEA_LOCATION);
				} else {
					dataUpdateIntent.putExtra("type", ACTION_TYPE_WEA_USUAL);
				}
			}
			
			// This uri extra is a full content URI ending in the city id, whereas the city cases
			// below send the bare authority plus a path, with no scheme.
			dataUpdateIntent.putExtra("uri", "content://com.lenovo.acwea.ForcastWeaDBProvider/cityId/" + cityServerId);	
			context.sendBroadcast(dataUpdateIntent);
			break;
		case TYPE_CITY_CHANGE:
			dataUpdateIntent.putExtra("type", ACTION_TYPE_CITY_USUAL);
			dataUpdateIntent.putExtra("uri", DEFCITY_AUTHORITY + "/usualCity");	
			context.sendBroadcast(dataUpdateIntent);
			break;
		case TYPE_DEF_CITY_CHANGE:
			dataUpdateIntent.putExtra("type", ACTION_TYPE_CITY_DEF);
			dataUpdateIntent.putExtra("uri", DEFCITY_AUTHORITY + "/defCity");	
			context.sendBroadcast(dataUpdateIntent);
			break;
		case TYPE_LOCATION_CITY_CHANGE:
			dataUpdateIntent.putExtra("type", ACTION_TYPE_CITY_LOCATION);
			dataUpdateIntent.putExtra("uri", DEFCITY_AUTHORITY + "/locationCity");	
			context.sendBroadcast(dataUpdateIntent);
			break;
		default:
			break;
		}	
		
		return true;

	}

}
