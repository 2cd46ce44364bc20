/*
 * Offers 26 buttons, each standing for a lottery type equal to its index plus 2, and stores the
 * pressed one in Settings. On open it highlights and focuses the stored type. It then gives every
 * button its index as a tag plus the shared click listener, which passes that index to
 * clickButton. clickButton marks exactly the chosen button as selected and calls Common.reset only
 * when the type actually changes.
 */
package com.gardaza.k12;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.util.Vector;

public class HorizontalChooseProvinceActivity extends Activity {
    private static final int BUTTON_COUNT = 26;

    private Button[] mButtons = new Button[BUTTON_COUNT];
    /**
     * Index of the chosen button, or -1 before any choice.
     */
    private int mCurrentButtonId = -1;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in onCreate is the button's index, 0..25.
            clickButton((Integer)v.getTag());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c);

        // 建立按钮与id对应关系
        mButtons[0] = (Button) findViewById(R.id.btn_01);
        mButtons[1] = (Button) findViewById(R.id.btn_02);
        mButtons[2] = (Button) findViewById(R.id.btn_03);
        mButtons[3] = (Button) findViewById(R.id.btn_04);
        mButtons[4] = (Button) findViewById(R.id.btn_05);
        mButtons[5] = (Button) findViewById(R.id.btn_06);
        mButtons[6] = (Button) findViewById(R.id.btn_07);
        mButtons[7] = (Button) findViewById(R.id.btn_08);
        mButtons[8] = (Button) findViewById(R.id.btn_09);
        mButtons[9] = (Button) findViewById(R.id.btn_10);
        mButtons[10] = (Button) findViewById(R.id.btn_11);
        mButtons[11] = (Button) findViewById(R.id.btn_12);
        mButtons[12] = (Button) findViewById(R.id.btn_13);
        mButtons[13] = (Button) findViewById(R.id.btn_14);
        mButtons[14] = (Button) findViewById(R.id.btn_15);
        mButtons[15] = (Button) findViewById(R.id.btn_16);
        mButtons[16] = (Button) findViewById(R.id.btn_17);
        mButtons[17] = (Button) findViewById(R.id.btn_18);
        mButtons[18] = (Button) findViewById(R.id.btn_19);
        mButtons[19] = (Button) findViewById(R.id.btn_20);
        mButtons[20] = (Button) findViewById(R.id.btn_21);
        mButtons[21] = (Button) findViewById(R.id.btn_22);
        mButtons[22] = (Button) findViewById(R.id.btn_23);
        mButtons[23] = (Button) findViewById(R.id.btn_24);
        mButtons[24] = (Button) findViewById(R.id.btn_25);
        mButtons[25] = (Button) findViewById(R.id.btn_26);

        int lotteryType = Settings.get().getLotteryType();
        // Type 0 means nothing is chosen yet, so no button is preselected; otherwise type 5, for
        // example, preselects button 3. Because the stored type equals the one clickButton
        // computes, this call does not trigger a reset.
        if( lotteryType != 0) {
            int buttonId = lotteryType - 2;
            clickButton(buttonId);
            mButtons[buttonId].requestFocus();
        }

        // Tags and listeners are set after the preselection; that order works because clickButton
        // uses the index, not the tag.
        for(int i = 0; i < BUTTON_COUNT; i++) {
            mButtons[i].setTag(i);
            mButtons[i].setOnClickListener(mClickListener);
            mButtons[i].getLayoutParams();
        }
        Vector<TextView> _vt = new Vector<TextView>();


        _vt.add((TextView) findViewById(R.id.txt1));
        _vt.add((TextView) findViewById(R.id.txt2));
        _vt.add((TextView) findViewById(R.id.txt3));
        _vt.add((TextView) findViewById(R.id.txt4));
        _vt.add((TextView) findViewById(R.id.txt5));


        for (int _i = 0; _i < _vt.size(); _i++) {
            int _size = (int) _vt.get(_i).getTextSize();
        }



    }

    /**
     * Selects the button at id and clears all others. With -1, no button is highlighted and the
     * type falls back to that of button 0, which is 2.
     */
    private void clickButton(int id) {
        Log.d("LotteryList", "click " + id);
        mCurrentButtonId = id;
        for(int i = 0; i < BUTTON_COUNT; i++) {
            if(id == i) {
                setButtonStyle(mButtons[i], true);
            } else {
                setButtonStyle(mButtons[i], false);
            }
        }

        if(mCurrentButtonId == -1) mCurrentButtonId = 0;

        int currentLottery = mCurrentButtonId + 2;
        // Storing and resetting only on a change means pressing the current button again does not
        // reset.
        if(currentLottery != Settings.get().getLotteryType()) {
            Settings.get().setLotteryType(currentLottery, this);
            Common.reset(this);
        }
    }

    private void setButtonStyle(Button button, Boolean checked) {
        if (checked){

            button.setSelected(true);
        } else {
            button.setSelected(false);
        }
    }
}
