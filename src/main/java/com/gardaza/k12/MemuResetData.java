/*
 * Confirmation screen for a reset: Yes hides the prompt and calls Common.reset with this activity,
 * while No hides it and closes the screen.
 */
package com.gardaza.k12;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardaza.others.Common;
import com.gardaza.tabhost.BaseTimeActivity;

public class MemuResetData extends BaseTimeActivity {

	private LinearLayout mResetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button yes = (Button) findViewById(R.id.btn_yes);
		Button no = (Button) findViewById(R.id.btn_no);
		mResetView = (LinearLayout) findViewById(R.id.reset_view);
		// Focus starts on No, so an immediate confirm press keeps the data.
		no.requestFocus();

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mResetView.setVisibility(LinearLayout.GONE);
				Common.reset(MemuResetData.this);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mResetView.setVisibility(LinearLayout.GONE);
				finish();
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_b;
	}

}
