/*
 * Calls UserService directly, routing its HTTP through the local backend by setting the JVM proxy
 * properties to the backend's port, and clears them in teardown. Each test gives one service call
 * a Result handler and waits on it. Result records whichever callback arrives, and await idles the
 * main looper until one does. The cases cover a login that yields a member, a refused password
 * with code 2 and a message, and a network failure after the backend is stopped.
 */
package com.valmelio.afamily.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valmelio.cmappafamily.app.model._Member;
import com.valmelio.common.tool.AsyncResponseHandler;

import backend.BackendServer;
import gallerex.protocol.RPCException;

/**
 * UserService against the backend stand-in, reached through the HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

	private BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start();
		// With the standard http.proxyHost and http.proxyPort properties set, plain HTTP requests
		// go to the backend whatever host the service addresses.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
	}

	@After
	public void stopBackend() {
		backend.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void loginWithServicePasswordGivesTheMember() throws Exception {
		Result result = new Result();
		new UserService().login("13934560001", "123456", "1", result);
		result.await();

		_Member member = (_Member) result.content;
		assertEquals("13934560001", member.getAiMphone());
		assertEquals(1, member.getAiMid());
		assertNotNull(member.getJxhd());
	}

	@Test
	public void wrongServicePasswordIsRefused() throws Exception {
		Result result = new Result();
		new UserService().login("13934560001", "000000", "1", result);
		result.await();

		assertTrue(result.error instanceof RPCException);
		assertEquals(2, result.code);
		assertNotNull(result.msg);
	}

	@Test
	public void callTheBackendCannotServeFails() throws Exception {
		// Stopping the backend first leaves the proxy pointing at a closed port, so the call fails
		// with the network error code.
		backend.stop();
		Result result = new Result();
		new UserService().queryCode("13934560001", result);
		result.await();

		assertTrue(result.error instanceof RPCException);
		assertEquals(RPCException.ERROR_CODE_NETWORK_ERROR, result.code);
	}

	/** Keeps the one callback a service delivers on the main looper. */
	private static class Result extends AsyncResponseHandler {
		/**
		 * Each callback sets done after the fields it fills, so a finished wait sees content, or
		 * error, msg and code, already stored.
		 */
		volatile boolean done;
		Object content;
		Throwable error;
		String msg;
		long code;

		@Override
		public void onSuccess(Object content) {
			this.content = content;
			done = true;
		}

		@Override
		public void onFailure(Throwable error, String msg, long code) {
			this.error = error;
			this.msg = msg;
			this.code = code;
			done = true;
		}

		/** Waits for the background work, running what it posts to the main looper. */
		void await() throws InterruptedException {
			// Polls for up to ten seconds, sleeping so the background request can run and idling
			// the main looper so the callback it posts runs. If no callback arrives, the assertion
			// fails.
			long end = System.currentTimeMillis() + 10000;
			while (!done && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue("no callback", done);
		}
	}
}
