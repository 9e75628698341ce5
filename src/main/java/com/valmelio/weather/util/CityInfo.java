/*
 * Builds, on first access, an in-memory table of City records keyed by WeatherConstant codes and
 * serves lookups from it for the rest of the process. The single instance is created lazily by
 * getInstance, whose constructor fills the map through loadData before returning.
 */
package com.valmelio.weather.util;

import com.valmelio.common.config.WeatherConstant;
import com.valmelio.weather.model.City;

import java.util.HashMap;
import java.util.Map;

public class CityInfo {
	private static CityInfo _instance=null;
	private Map<String, City> cityList=new HashMap<String, City>();
	
	private CityInfo(){
		loadData();
	}
	
	public static CityInfo getInstance(){
		if(_instance==null){
			_instance=new CityInfo();
		}
		return _instance;
	}
	
	/**
	 * Each entry's key is also passed as the City's last constructor argument, so a record carries
	 * the code it is stored under. Calling this again overwrites entries under the same keys
	 * instead of adding new ones.
	 */
	public void loadData(){
		cityList.put(WeatherConstant.WK_SX_TAIYUAN, new City("山西","太原","太原","taiyuan","ty","0351","30000", WeatherConstant.WK_SX_TAIYUAN));
		cityList.put(WeatherConstant.WK_SX_DATONG, new City("山西","大同","大同","datong","dt","0352","37000", WeatherConstant.WK_SX_DATONG));
		cityList.put(WeatherConstant.WK_SX_YANGQUAN, new City("山西","阳泉","阳泉","yangquan","yq","0353","45000", WeatherConstant.WK_SX_YANGQUAN));
		cityList.put(WeatherConstant.WK_SX_JINZHONG, new City("山西","晋中","晋中","jinzhong","jz","0354","30600", WeatherConstant.WK_SX_JINZHONG));
		cityList.put(WeatherConstant.WK_SX_CHANGZHI, new City("山西","长治","长治","changzhi","cz","0355","46000", WeatherConstant.WK_SX_CHANGZHI));
		cityList.put(WeatherConstant.WK_SX_JINCHENG, new City("山西","晋城","晋城","jincheng","jc","0356","48000", WeatherConstant.WK_SX_JINCHENG));
		cityList.put(WeatherConstant.WK_SX_LINFEN, new City("山西","临汾","临汾","linfen","lf","0357","41000", WeatherConstant.WK_SX_LINFEN));
		cityList.put(WeatherConstant.WK_SX_YUNCHENG, new City("山西","运城","运城","yuncheng","yc","0359","44000", WeatherConstant.WK_SX_YUNCHENG));
		cityList.put(WeatherConstant.WK_SX_SHUOZHOU, new City("山西","朔州","朔州","shuozhou","sz","0349","38500", WeatherConstant.WK_SX_SHUOZHOU));
		cityList.put(WeatherConstant.WK_SX_XINZHOU, new City("山西","忻州","忻州","xinzhou","xz","0350","34000", WeatherConstant.WK_SX_XINZHOU));
		cityList.put(WeatherConstant.WK_SX_LVLIANG, new City("山西","吕梁","吕梁","lvliang","ll","0358","33000", WeatherConstant.WK_SX_LVLIANG));
	}

	public Map<String, City> getCityList() {
		// Returns the live map itself, so changes a caller makes to it are seen by getCity.
		return cityList;
	}

	public City getCity(String key) {
		// Yields null for a code that loadData did not add.
		return cityList.get(key);
	}
	
}
