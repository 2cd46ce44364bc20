/*
 * Lets the user pick one of three lottery types, stored as 601, 602 or 603, each tied to one
 * button whose tag is its index. onCreateDialog highlights the stored choice, and clickButton
 * highlights the chosen button, then saves the type and calls Common.reset only when it differs
 * from the stored one.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.gardaza.k12.R;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

public class ChooseProvinceDialog extends DialogFragment {

    private static final int BUTTON_COUNT = 3;

    private Button[] mButtons = new Button[BUTTON_COUNT];
    /**
     * Index of the highlighted button; -1 until one is chosen.
     */
    private int mCurrentButtonId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_choose_province, null);

        mButtons[0] = (Button) v.findViewById(R.id.button_01);
        mButtons[1] = (Button) v.findViewById(R.id.button_02);
        mButtons[2] = (Button) v.findViewById(R.id.button_03);

        for (int i = 0; i < BUTTON_COUNT; i++) {
            mButtons[i].setTag(i);
            mButtons[i].setOnClickListener(mClickListener);
        }

        int lotteryType = Settings.get().getLotteryType();
        // Type 0 means nothing is stored yet, so the dialog cannot be dismissed without a pick.
        // Otherwise the stored type maps back to a button, e.g. 602 to button 1, and since the
        // type is unchanged nothing is saved.
        if (lotteryType == 0) {
            // 默认是0，就是还没设置下载彩种
            setCancelable(false);
        } else {
            int buttonId = lotteryType - 601;
            clickButton(buttonId);

        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle("选择省份");

        return builder.create();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = (Integer) v.getTag();
            clickButton(id);
        }
    };

    private void clickButton(int id) {
        Log.d("LotteryList", "click " + id);

        // button style
        mCurrentButtonId = id;
        for (int i = 0; i < BUTTON_COUNT; i++) {
            if (id == i) {
                setButtonStyle(mButtons[i], true);
            } else {
                setButtonStyle(mButtons[i], false);
            }
        }

        // An id of -1 is saved as button 0, type 601, though no button is highlighted.
        if (mCurrentButtonId == -1) {
            mCurrentButtonId = 0;
        }

        // db
        int currentLottery = mCurrentButtonId + 601;
        // Equal types skip the save and reset, so reopening the dialog with a stored choice has no
        // side effect.
        if (currentLottery != Settings.get().getLotteryType()) {
            Settings.get().setLotteryType(currentLottery, getActivity());
            Common.reset(getActivity());
        }
    }

    private void setButtonStyle(Button button, Boolean checked) {
        if (checked) {
            button.setTextColor(Color.WHITE);
            button.setSelected(true);
        } else {
            button.setTextColor(Color.BLACK);
            button.setSelected(false);
        }
    }
}
