/*
 * Stand-in for the carrier's backend (the /aFamily2 web application the app talks to), written from
 * the app's callers. Not part of the app: tests and runs start it and point Java's
 * http.proxyHost/http.proxyPort at it, so requests arrive in proxy form (absolute URI) and are
 * routed by their path, whatever host they name.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.sun.net.httpserver.HttpServer;

import backend.modules.AppleModule;
import backend.modules.BindModule;
import backend.modules.CappOpinionModule;
import backend.modules.CappSoftModule;
import backend.modules.CountModule;
import backend.modules.FamilyGroups;
import backend.modules.ImgrollModule;
import backend.modules.LoginModule;
import backend.modules.MemberModule;
import backend.modules.OrderModule;
import backend.modules.ProductModule;
import backend.modules.SPFeeQryModule;
import backend.modules.ShareYouModule;
import gallerex.protocol.ModuleContext;

public class BackendServer {

	/** Data files (seed.json, ...), relative to the project directory the app is run from. */
	public static final File DATA_DIR = new File("stubs/data");

	public static final String JSONRPC_PATH = "/aFamily2/jsonrpc";

	/** The JSON-RPC modules; each implements one remote interface and is found by that type. */
	static final Class<?>[] MODULES = {
			LoginModule.class,
			CappSoftModule.class,
			CappOpinionModule.class,

			BindModule.class,

			SPFeeQryModule.class,
			MemberModule.class,
			FamilyGroups.class,
			OrderModule.class,

			ProductModule.class,
			CountModule.class,
			ShareYouModule.class,

			ImgrollModule.class,
			AppleModule.class,

	};

	private final HttpServer server;
	private final AnnotationConfigApplicationContext context;
	private final Sessions sessions = new Sessions();

	private BackendServer() throws IOException {
		final Seed seed = new Seed(new File(DATA_DIR, "seed.json"));
		final FileStore files = new FileStore();
		context = new AnnotationConfigApplicationContext();
		context.registerBean(Seed.class, () -> seed);
		context.registerBean(FileStore.class, () -> files);
		context.register(ModuleContext.class);
		context.register(MODULES);
		context.refresh();

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Routing by path: one context per path. No executor is set, so requests are handled one
		// at a time; the module beans are singletons that get the caller's session before each call.
		server.createContext(JSONRPC_PATH, new JsonRpcHandler(sessions, new SpringModulProxy()));
		server.createContext(FileStore.PATH, files);
		server.createContext(VersionFile.PATH, new VersionFile(seed));
		server.start();
	}

	/** Starts a server on a free port of 127.0.0.1 with fresh data from the seed. */
	public static BackendServer start() throws IOException {
		return new BackendServer();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** A bean of this server (the seed, the file store, a module), for tests that look at what it kept. */
	public <T> T bean(Class<T> type) {
		return context.getBean(type);
	}

	public void stop() {
		server.stop(0);
		context.close();
	}

	public static void main(String[] args) throws IOException {
		BackendServer backend = start();
		System.out.println(backend.getPort());
	}
}
