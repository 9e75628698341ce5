/*
 * Checks WeatherUtil's map from Baidu city codes to "postId#name" strings, its fallback to
 * Taiyuan, and getCurCity, which reads the static IFamilyApplication.curCity.
 */
package com.valmelio.afamily.util;

import static org.junit.Assert.assertEquals;

import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.weather.util.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeatherUtil's city codes: Baidu's city code to the weather post id the strip and WeatherActivity look up. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilTest {

	@Test
	public void baiduCodesGiveTheCitysPostIdAndUnknownOnesTaiyuan() {
		String[] codes = { "176", "355", "357", "356", "290", "237", "238", "328", "367", "368", "327" };
		String[] names = { "太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州", "临汾", "吕梁" };
		for (int i = 0; i < codes.length; i++) {
			// city[0] is the post id, checked by looking it up in CityInfo, and city[1] is the
			// name.
			String[] city = WeatherUtil.convertCityCode_Bd(codes[i]).split("#");
			assertEquals(names[i], city[1]);
			assertEquals(names[i], CityInfo.getInstance().getCity(city[0]).getName());
		}
		// A code outside the eleven, such as "131", falls back to Taiyuan, and so does an empty
		// curCity.
		assertEquals("101100101#太原", WeatherUtil.convertCityCode_Bd("131"));
		IFamilyApplication.curCity = "";
		assertEquals("101100101#太原", WeatherUtil.getCurCity());
		IFamilyApplication.curCity = "368";
		assertEquals("101100701#临汾", WeatherUtil.getCurCity());
	}
}
