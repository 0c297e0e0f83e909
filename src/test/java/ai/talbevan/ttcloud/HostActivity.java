package ai.talbevan.ttcloud;

import ai.talbevan.ttcloud.sdk.fragment.IndexFragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** The host's part, as the README shows it: a plain support FragmentActivity that adds IndexFragment. */
public class HostActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndexFragment()).commit();
		}
	}
}
