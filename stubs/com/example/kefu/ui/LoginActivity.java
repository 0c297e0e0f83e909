// Stand-in for the customer-service chat module's entry screen (no chat service here): a plain screen
// that shows what it was given.
package com.example.kefu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder shown = new StringBuilder("客服\n");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				shown.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(shown);
		setContentView(text);
	}
}
