/*
 * Runs a PromoServer that serves the files under a root folder, and points the JVM's HTTP proxy
 * properties at it. Requests for CONFIG_URL made through Proxy therefore reach that server,
 * whatever host the URL names. serve must run before any fetch. @After stops the server and clears
 * both properties so later tests connect directly.
 */
package com.belvilix.flashlight.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.belvilix.flashlight.ProjectTestRunner;
import com.belvilix.flashlight.model.ConfigFile;
import com.belvilix.flashlight.proxy.Proxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promo.PromoServer;

/** The promo config fetch and form post against the promo stand-in, which the app reaches as its HTTP proxy. */
@RunWith(ProjectTestRunner.class)
public class PromoConfigTest {
	private static final String CONFIG_PATH = "promo/PromoConfigFiles/android/MessageConfig_FTC.xml";
	private static final String CONFIG_URL = "http://promo.example/" + CONFIG_PATH;
	private PromoServer promo;

	private PromoServer serve(Path root) throws Exception {
		promo = new PromoServer(root, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy port is read back from the server itself, so it always matches the port the
		// server listens on.
		System.setProperty("http.proxyPort", String.valueOf(promo.getPort()));
		return promo;
	}

	@After
	public void stopPromo() {
		promo.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private Object fetchConfig() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts as a non-null marker, so assertNull below proves the listener ran and delivered
		// null.
		final Object[] received = { "nothing yet" };
		GetConfigFileTask task = new GetConfigFileTask(activity, "Loading messages", null);
		task.setOnResultsListener(result -> received[0] = result);
		// With the paused executor, execute runs only onPreExecute, so the dialog is open before
		// any background work starts.
		task.execute();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		background.runAll();
		// runAll does the fetch off the main thread, and idling the main looper runs the posted
		// completion. After that the dialog must be closed and the listener called.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return received[0];
	}

	@Test
	public void fetchesOneCultureEntryPerMessageConfig() throws Exception {
		serve(Paths.get("stubs/promo"));
		assertEquals(2, ((ConfigFile) fetchConfig()).getCultureList().size());
	}

	@Test
	public void aFailedFetchGivesNull() throws Exception {
		Path root = Files.createTempDirectory("promo");
		serve(root);
		// Three failures are each expected to give null: no file at the path, a file that is not
		// XML, and no server at all.
		assertNull(fetchConfig());
		Path file = root.resolve(CONFIG_PATH);
		Files.createDirectories(file.getParent());
		Files.write(file, "Service unavailable".getBytes());
		assertNull(fetchConfig());
		promo.stop();
		assertNull(fetchConfig());
	}

	@Test
	public void postsTheArgumentsFormEncodedAndParsesTheReply() throws Exception {
		serve(Paths.get("stubs/promo"));
		ArrayList<NameValuePair> arguments = new ArrayList<NameValuePair>();
		arguments.add(new BasicNameValuePair("culture", "en"));
		arguments.add(new BasicNameValuePair("app", "flash light"));
		ConfigFile reply = (ConfigFile) new Proxy(CONFIG_URL, 2, arguments).xmlParsing();
		// The pairs are form-encoded in list order and joined by &, with each space written as +.
		assertEquals("culture=en&app=flash+light", promo.getLastPostBody());
		assertEquals(2, reply.getCultureList().size());
	}

	@Test
	public void aByteOrderMarkBeforeTheXmlIsStripped() throws Exception {
		Path root = Files.createTempDirectory("bom");
		Path file = root.resolve(CONFIG_PATH);
		Files.createDirectories(file.getParent());
		// The UTF-8 byte order mark, written before the copied config.
		byte[] bom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
		Files.write(file, bom);
		Files.write(file, Files.readAllBytes(Paths.get("stubs/promo", CONFIG_PATH)), StandardOpenOption.APPEND);
		serve(root);
		ConfigFile config = (ConfigFile) new Proxy(CONFIG_URL, 1).xmlParsing();
		assertEquals(2, config.getCultureList().size());
	}
}
