/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (ProductService,
 * RecommendService, SearchService; ContentNewFragment, RecommendFragment, WorldFragment,
 * SearchActivity, MoreappActivity): ProductInter, over the seed section "products" (types,
 * products, the home rows by product id).
 */
package backend.modules;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.ProductInter;
import com.valmelio.cmappafamily.app.model.IndexProduct;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;

import backend.Seed;
import gallerex.protocol.RPCException;

public class ProductModule extends SessionModule implements ProductInter {

	public ProductModule(Seed seed) {
		super(seed);
	}

	/**
	 * SearchService sends the search key as categoryId and blank paging: the products whose name
	 * or description holds the key, in aiSort order; with paging, only the page asked for.
	 */
	@Override
	public List<_Product> getProduct(String categoryId, String pageNo, String pageSize) throws RPCException {
		String key = categoryId == null ? "" : categoryId.trim();
		List<_Product> found = new ArrayList<_Product>();
		for (_Product one : products()) {
			if (one.getAiPname().contains(key) || (one.getAiPcomment() != null && one.getAiPcomment().contains(key))) {
				found.add(one);
			}
		}
		if (isBlank(pageNo) || isBlank(pageSize)) {
			return found;
		}
		try {
			return page(found, Integer.parseInt(pageNo.trim()), Integer.parseInt(pageSize.trim()));
		} catch (NumberFormatException e) {
			throw refuse("分页参数无效");
		}
	}

	/** The recommended products (aiPrecommend "1") in aiSort order, page pageNo (from 1) of pageSize. */
	@Override
	public List<_Product> getRecomList(int pageNo, int pageSize) throws RPCException {
		List<_Product> recommended = new ArrayList<_Product>();
		for (_Product one : products()) {
			if ("1".equals(one.getAiPrecommend())) {
				recommended.add(one);
			}
		}
		return page(recommended, pageNo, pageSize);
	}

	/** The home's history row (zhlist) and recommend rows (olist), by the seed's product ids. */
	@Override
	public IndexProduct getIndexList() throws Exception {
		JsonObject index = section().getAsJsonObject("index");
		IndexProduct result = new IndexProduct();
		result.setZhlist(byIds(index, "history"));
		result.setOlist(byIds(index, "recommend"));
		return result;
	}

	/**
	 * All types and all products; the types go without their products, which the app groups
	 * itself by aiPfjdbz (ProductUtil).
	 */
	@Override
	public MoreProduct getMoreList() throws RPCException {
		MoreProduct result = new MoreProduct();
		result.setAtlist(getAitype());
		result.setPlist(products());
		return result;
	}

	@Override
	public List<_Aitype> getAitype() throws RPCException {
		return listOf(section().getAsJsonArray("types"), _Aitype.class);
	}

	/** The seed's products in aiSort order. */
	private List<_Product> products() {
		List<_Product> products = listOf(section().getAsJsonArray("products"), _Product.class);
		products.sort((a, b) -> Integer.compare(a.getAiSort(), b.getAiSort()));
		return products;
	}

	private List<_Product> byIds(JsonObject index, String name) {
		List<_Product> all = products();
		List<_Product> list = new ArrayList<_Product>();
		for (JsonElement id : index.getAsJsonArray(name)) {
			for (_Product one : all) {
				if (one.getAiPid() == id.getAsLong()) {
					list.add(one);
				}
			}
		}
		return list;
	}

	private static List<_Product> page(List<_Product> list, int pageNo, int pageSize) throws RPCException {
		if (pageNo < 1 || pageSize < 1) {
			throw refuse("分页参数无效");
		}
		int from = Math.min((pageNo - 1) * pageSize, list.size());
		return new ArrayList<_Product>(list.subList(from, Math.min(from + pageSize, list.size())));
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private JsonObject section() {
		return seed.section("products");
	}
}
