/*
 * Builds a settings menu whose buttons lead to login or user information, lottery choice, a switch
 * to landscape mode, version info and a paid upgrade screen. Settings.ID decides whether the login
 * button opens user information or the login screen. Settings.channel hides and blocks the payment
 * entry on the ali channel. Most buttons start another screen and then finish this menu. All
 * buttons are gathered in _vtBtnList so their text size can be fixed in one loop.
 */
package com.gardaza.k12;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.LoginActivity;
import com.gardaza.tabhost.Userinformation;

import java.util.Vector;

public class HorizontalMenuActivity extends Activity {

    /**
     * Both fields hold this activity so the anonymous listeners can pass it as an Activity or a
     * Context.
     */
    protected  Activity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vector<Button> _vtBtnList = new Vector<Button>();
        int _i = 0;

        setContentView(R.layout.activity_horizontal_menu);
        Button _btnLogin = (Button) findViewById(R.id.btnLogin);

        _vtBtnList.add(_btnLogin);

        mContext = this;
        mActivity = this;

        LinearLayout _lay = (LinearLayout) this.findViewById(R.id.layScroe);  //积分明细

        // A positive ID counts as logged in; the button then reads user information and opens
        // Userinformation instead of LoginActivity.
        if (Settings.ID > 0) {
            _btnLogin.setText("用户信息");
            _lay.setVisibility(View.VISIBLE);
            _btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(HorizontalMenuActivity.this, Userinformation.class);
                    startActivity(intent);
                    finish();
                }
            });
            _lay.setVisibility(View.GONE);
        } else {
            _lay.setVisibility(View.GONE);
            _btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(HorizontalMenuActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        Button _btnSelectP = (Button) findViewById(R.id.btnSelectP);

        Button _btnChangeS = (Button) findViewById(R.id.btnChangeS);

        _vtBtnList.add(_btnSelectP);
        _vtBtnList.add(_btnChangeS);

        // Writes three keys into the config preferences (homes = 1, ban = 2, Orientation =
        // landscape) before calling Common.reset, so the values are in place when the reset runs.
        _btnChangeS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AndroidTools.setSharedPreferences(mContext, "config", "homes"
                        , "1");

                AndroidTools.setSharedPreferences(mContext, "config", "ban"
                        , "2");

                AndroidTools.setSharedPreferences(mContext, "config", "Orientation"
                        , "landscape");

                Common.reset(HorizontalMenuActivity.this);
                finish();
            }
        });

        _btnSelectP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Leaves this menu open, unlike the other buttons.
                Settings.showChildMenu(mActivity);

            }
        });


        Button _btnScroeDetail = (Button) findViewById(R.id.btnScroeDetail);  //积分明细
        Button _btnScroeExplan = (Button) findViewById(R.id.btnScroeExplan);  //积分说明
        Button _btnVersionInfo = (Button) findViewById(R.id.btnVersionInfo);  //版本信息  
        Button _btnPayMoney = (Button) findViewById(R.id.btnPayMoney);  //充值界面  

        // 初始化文本框大小
        _vtBtnList.add(_btnScroeDetail);
        _vtBtnList.add(_btnScroeExplan);
        _vtBtnList.add(_btnVersionInfo);
        _vtBtnList.add(_btnPayMoney);

        // On the ali channel the payment button is hidden but keeps its space, since INVISIBLE is
        // used rather than GONE.
        if (Settings.channel.equalsIgnoreCase("ali")) {
            _btnPayMoney.setVisibility(View.INVISIBLE);
        }

        for (_i = 0; _i < _vtBtnList.size(); _i++) {
            // getTextSize returns pixels, so setting the same value with COMPLEX_UNIT_PX fixes
            // each size at its current pixel value without changing how it looks.
            _vtBtnList.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, _vtBtnList.get(_i).getTextSize());

        }

        _btnVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HorizontalMenuActivity.this, MenuCheckVesion.class);
                startActivity(intent);
                finish();
            }
        });


        _btnPayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ID 0 a press does nothing. Otherwise the ali channel shows a notice, and
                // other channels open MenuUpdateVip and close this menu.
                if (Settings.ID != 0) {
                    if (Settings.channel.equalsIgnoreCase("ali")) {
                        AndroidTools.showLongText(mContext, "此功能暂未开放");
                    } else {

                        Intent intent = new Intent(HorizontalMenuActivity.this, MenuUpdateVip.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

}
