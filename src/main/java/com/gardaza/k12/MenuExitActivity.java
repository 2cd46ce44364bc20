/*
 * Exit confirmation: Yes closes this screen and every activity registered in Settings._vtActivity,
 * then kills the process, while No just closes this screen.
 */
package com.gardaza.k12;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;

public class MenuExitActivity extends BaseTimeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button yes = (Button) findViewById(R.id.btn_yesExie);
		Button no = (Button) findViewById(R.id.btn_noExit);
		no.requestFocus();
		
		// Registers itself so that it is finished along with the other registered screens.
		Settings._vtActivity.add(this);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// close every registered activity, then kill the process
				finish();
				for (int i = 0; i < Settings._vtActivity.size(); i++){
					if(Settings._vtActivity.get(i) != null){
						// An exception from any one finish is ignored, so the loop still reaches
						// the remaining activities and the process kill.
						try {
							Settings._vtActivity.get(i).finish();
						} catch (Exception e) {}
					}
				}
				android.os.Process.killProcess(android.os.Process.myPid());  
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRotation();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_exit;
	}
	
}
