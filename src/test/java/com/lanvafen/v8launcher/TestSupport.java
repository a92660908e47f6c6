/*
 * useServer starts one server process per JVM and records its port in the system property
 * stub.port. Later calls in the same run only repoint serverUrl and wait for the port. await pumps
 * the main looper while background threads finish.
 */
package com.lanvafen.v8launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvafen.v8launcher.utils.AppConstants;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server of stubs/ once a run, by the README's command, and waits on work done
 * off the UI thread.
 */
final class TestSupport {

	/**
	 * Tests assign this to serverUrl where every fetch must fail.
	 */
	static final String DOWN = "http://localhost:1";

	static void useServer() throws Exception {
		String port = System.getProperty("stub.port");
		if (port == null) {
			// Port 0 lets the OS pick a free port; the socket closes before the server is launched
			// on it.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = String.valueOf(socket.getLocalPort());
			}
			Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LauncherServer.java", port)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			System.setProperty("stub.port", port);
		}
		AppConstants.serverUrl = "http://localhost:" + port;
		// Polls every 100 ms, giving up after about 300 tries (roughly 30 s) by rethrowing the
		// last connect error.
		for (int tries = 0; ; tries++) {
			try (Socket socket = new Socket("localhost", Integer.parseInt(port))) {
				return;
			} catch (IOException e) {
				if (tries > 300) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/** Runs the main looper until condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Each round idles the looper and then sleeps 20 ms; after about 500 rounds, roughly 10 s
		// plus idling, it fails.
		for (int tries = 0; ; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (tries > 500) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
