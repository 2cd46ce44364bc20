/*
 * Asks whether to reset the startup settings. Yes sets boot start to 1, the default time value to
 * 4, the xuanz selection to 0 and the default page index to 0, in Settings' static fields where
 * they exist and through its setters, then closes. No clears Settings.resetIn and closes.
 */
package com.gardaza.k12;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;

public class ResetInActivity extends BaseTimeActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Button yes=(Button)findViewById(R.id.btn_yes1);
		Button no=(Button)findViewById(R.id.btn_no1);
		TextView btn_yesorno=(TextView)findViewById(R.id.btn_yesorno);
		// Scales the prompt text by screen height against 1080, so a screen 720 pixels high gets
		// two thirds of the size.
		btn_yesorno.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_yesorno.getTextSize()*Settings.screenHeight/1080);
		TextView txt=(TextView)findViewById(R.id.txtView);
		txt.getLayoutParams().height=Common.changePx2Px(600);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Settings.mIsBootStart=1;
				Settings.setIsBootStart(mContext,1);
				Settings.mDTm=4;
				Settings.setDefeatTm(mContext,4);
				Settings.mNum=0;
				Settings.setxuanz(mContext,0);
				Settings.setDefeatPageIdx(mContext,0);
				finish();
			}
		});
		
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Settings.resetIn=false;
				finish();
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_in;
	}

}
