/*
 * Shows the user's account screen and routes its rows to other screens. onCreateView inflates the
 * layout once and sets this fragment as click listener for four rows and the card. onResume reads
 * name and phone from shared preferences on every resume, so the labels change after returning
 * from login. onClick sends any click except settings to LoginActivity while the stored token is
 * empty.
 */
package com.selsavo.vspeed.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.my.SettingActivity;
import com.selsavo.vspeed.online_education.OE_PayRecordActivity;
import com.selsavo.vspeed.online_education.OE_PlayRecordActivity;
import com.selsavo.vspeed.online_education.OE_SchoolManagementActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

public class MineFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MineFragment";
    private Context context;
    private View view;
    private TextView tv_schoolManagement;
    private TextView tv_payRecord;
    private AlertDialog dialog;
    private TextView tv_offLineData;
    private TextView tv_playRecord;
    private TextView tv_exit;
    private TextView tv_setting;
    private TextView tv_userLogin;
    private String username;
    private String userID;
    private TextView tv_phoneNum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view keeps the same TextView fields and listeners across repeated
        // onCreateView calls.
        if (view == null) {
            view = inflater.inflate(R.layout.f_mine, container, false);
            tv_userLogin = view.findViewById(R.id.tv_userLogin);
            tv_phoneNum = view.findViewById(R.id.tv_phoneNum);
            tv_playRecord = view.findViewById(R.id.tv_playRecord);
            tv_playRecord.setOnClickListener(this);
            tv_schoolManagement = view.findViewById(R.id.tv_schoolManagement);
            tv_schoolManagement.setOnClickListener(this);
            tv_payRecord = view.findViewById(R.id.tv_payRecord);
            tv_payRecord.setOnClickListener(this);
            tv_setting = view.findViewById(R.id.tv_setting);
            tv_setting.setOnClickListener(this);
            // The card has no case in onClick: it opens login when the token is empty and does
            // nothing otherwise.
            view.findViewById(R.id.mCardView).setOnClickListener(this);
        }
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        // userID is stored but not read anywhere else in this fragment.
        userID = SharedPreferencesUtils.getInstance().getStringData(context, "userID");
        String userName = SharedPreferencesUtils.getInstance().getStringData(context, "UserName");
        String phoneNum = SharedPreferencesUtils.getInstance().getStringData(context, "ContactNumber");
        // The phone number is shown only when a user name is stored; without one the prompt text
        // appears and the phone label is cleared.
        if (!TextUtils.isEmpty(userName)) {
            tv_userLogin.setText(userName);
            tv_phoneNum.setText(phoneNum);
        } else {
            tv_userLogin.setText("点击登录");
            tv_phoneNum.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // An empty stored token sends any click except settings to LoginActivity and skips the
        // switch, so settings open even when logged out.
        if ("".equals(SharedPreferencesUtils.getInstance().getStringData(context, "token")) && v.getId() != R.id.tv_setting) {
            intent.setClass(context, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_schoolManagement:
                intent.setClass(context, OE_SchoolManagementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_playRecord:
                intent.setClass(context, OE_PlayRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_payRecord:
                intent.setClass(context, OE_PayRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                intent.setClass(context, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
