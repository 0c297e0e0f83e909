package com.bm.yingwang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.http.RequestManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the tests share: waiting for the network on the main looper, and the backend stand-in's state. */
public class TestSupport {

	/** Idles the main looper until the condition holds, for at most twenty seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Logs in through UserLoginActivity as a seeded user (password 123456), so user_info holds that user. */
	public static void login(String phone) throws Exception {
		final UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.user_login_et_1)).setText(phone);
		((EditText) activity.findViewById(R.id.user_login_et_2)).setText("123456");
		activity.findViewById(R.id.user_login_tv_1).performClick();
		waitFor(activity::isFinishing);
	}

	/** Releases a pull as the list does: up loads the next page, down reloads the first. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void pull(PullToRefreshBase list, boolean up) throws Exception {
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(list);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}

	public static final String REFUSED = "{\"status\":\"0\"}", NO_LIST = "{\"status\":\"1\",\"data\":{}}",
			EMPTY = "{\"status\":\"1\",\"data\":{\"list\":[]}}";

	/** From now on requests sent through RequestManager get this answer (null: the network fails); returns the bodies they send. */
	public static List<String> network(String answer) {
		List<String> sent = new CopyOnWriteArrayList<>();
		RequestQueue queue = new RequestQueue(new NoCache(), request -> {
			sent.add(new String(request.getBody(), StandardCharsets.UTF_8));
			if (answer == null) {
				throw new NoConnectionError();
			}
			return new NetworkResponse(answer.getBytes(StandardCharsets.UTF_8));
		});
		queue.start();
		use(queue);
		return sent;
	}

	/** Gives RequestManager this queue, such as the app's own one kept from before network(). */
	public static void use(RequestQueue queue) {
		ReflectionHelpers.setStaticField(RequestManager.class, "mRequestQueue", queue);
	}

	/** Pulls the list up or down as a finger does, with the network's answer as above; waits until the pull ends. */
	public static List<String> pullEnds(PullToRefreshBase<?> list, boolean up, String answer) throws Exception {
		List<String> sent = network(answer);
		ReflectionHelpers.setField(list, "mState", PullToRefreshBase.State.REFRESHING);
		pull(list, up);
		waitFor(() -> !list.isRefreshing());
		return sent;
	}

	/** A test's step that may throw. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs the step with the network down, then gives the app its own request queue back. */
	public static void whileOffline(Step step) throws Exception {
		RequestQueue app = RequestManager.getRequestQueue();
		network(null);
		try {
			step.run();
		} finally {
			use(app);
		}
	}

	/** The backend stand-in's table, as JSON text. */
	public static String backendState(String table) throws Exception {
		return request("GET", "http://backend.example/_state/" + table);
	}

	/** Seeds the backend stand-in again, so a test starts from its seed data. */
	public static void resetBackend() throws Exception {
		request("POST", "http://backend.example/_reset");
	}

	private static String request(String method, String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
	}
}
