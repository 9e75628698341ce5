package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model._Weather;

import gallerex.protocol.RPCException;

/**
 * Fetches weather for a city given by name.
 */
public interface WeatherInter {
	
	/**获取天气信息
	 * @param cityname
	 * @return
	 * @throws RPCException
	 */
	public _Weather getWeather(String cityname)throws RPCException;
}
