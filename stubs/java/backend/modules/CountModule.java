/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (CountService,
 * through ConstantTools.appClicks, productClicks and downProduct): CountInter. The counts are kept
 * in memory for the server's life: launches by channel, clicks and downloads by product id.
 */
package backend.modules;

import java.util.HashMap;
import java.util.Map;

import com.valmelio.cmappafamily.app.inter.CountInter;

import backend.Seed;
import gallerex.protocol.RPCException;

public class CountModule extends SessionModule implements CountInter {

	private final Map<String, Integer> launches = new HashMap<String, Integer>();
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();
	private final Map<String, Integer> downloads = new HashMap<String, Integer>();

	public CountModule(Seed seed) {
		super(seed);
	}

	/** A launch of the app from the channel type (ConstantTools.comeFrom). */
	@Override
	public void appClicks2(String type) throws RPCException {
		add(launches, type);
	}

	@Override
	public void appClicks() throws RPCException {
		add(launches, "0");
	}

	/** A click on the product; cateId is the click's kind ("1"), fromType the channel. */
	@Override
	public void productClicks2(String cateId, String productId, String fromType) throws RPCException {
		add(clicks, productId);
	}

	@Override
	public void productClicks(String productId, String fromType) throws RPCException {
		add(clicks, productId);
	}

	/** CountService sends the product id first and the channel second. */
	@Override
	public void downProduct2(String cateId, String productId) throws RPCException {
		add(downloads, cateId);
	}

	@Override
	public void downProduct(String productId) throws RPCException {
		add(downloads, productId);
	}

	public synchronized int launches(String channel) {
		return count(launches, channel);
	}

	public synchronized int clicks(String productId) {
		return count(clicks, productId);
	}

	public synchronized int downloads(String productId) {
		return count(downloads, productId);
	}

	private synchronized void add(Map<String, Integer> counts, String key) throws RPCException {
		if (key == null || key.isEmpty()) {
			throw refuse("缺少计数对象");
		}
		counts.put(key, count(counts, key) + 1);
	}

	private static int count(Map<String, Integer> counts, String key) {
		Integer n = counts.get(key);
		return n == null ? 0 : n;
	}
}
