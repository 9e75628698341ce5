/*
 * Checks ProductUtil.initProducts. Each product joins the type whose id equals its aiPfjdbz
 * string, and products keep their input order within a type. A product matching no type stays in
 * the product list without joining any type. A second call replaces both the type and product
 * lists instead of adding to them.
 */
package com.valmelio.afamily.util;

import static org.junit.Assert.assertEquals;

import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;

import org.junit.Test;

import java.util.Arrays;

/** ProductUtil's grouping of the products into their types by aiPfjdbz. */
public class ProductUtilTest {

	@Test
	public void groupsProductsByTypeIdAndReplacesTheLists() {
		ProductUtil util = new ProductUtil();
		_Aitype services = type(1);
		_Aitype games = type(2);
		_Product school = product("1");
		_Product family = product("1");
		_Product game = product("2");
		_Product orphan = product("9");
		util.initProducts(Arrays.asList(services, games), Arrays.asList(school, game, family, orphan));

		// School and family share type 1 and keep their input order, even though game sits between
		// them in the input.
		assertEquals(Arrays.asList(school, family), services.getPlist());
		assertEquals(Arrays.asList(game), games.getPlist());
		// The orphan with type 9 joins no type but is still one of the four products.
		assertEquals(4, util.getProductList().size());

		_Aitype fresh = type(2);
		// After this second call only the fresh type and the one game remain, and game is grouped
		// under the new type object.
		util.initProducts(Arrays.asList(fresh), Arrays.asList(game));
		assertEquals(Arrays.asList(fresh), util.getProductTypeList());
		assertEquals(Arrays.asList(game), util.getProductList());
		assertEquals(Arrays.asList(game), fresh.getPlist());
	}

	private static _Aitype type(long id) {
		_Aitype type = new _Aitype();
		type.setAiTid(id);
		return type;
	}

	private static _Product product(String typeId) {
		_Product product = new _Product();
		product.setAiPfjdbz(typeId);
		return product;
	}
}
