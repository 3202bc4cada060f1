/*
 * Signs a user in with a phone number and an SMS verification code, then opens the main screen. On
 * resume, a non-empty stored userID skips the form and goes straight to OE_MainActivity. The
 * get-code action sends the number to the code endpoint and disables the code button for a
 * countdown. The login action checks the inputs, MD5-hashes the code, Base64-encodes the JSON bean
 * and posts it. The reply is Base64-decoded after its last "JsonStr:" marker, and on success the
 * user fields are saved to the "loadInfo" preferences. The username and mDialog fields carry state
 * from the UI thread into the network callbacks.
 */
package com.selsavo.vspeed.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.RegisterActivity;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.bean.OE_loginBean;
import com.selsavo.vspeed.online_education.OE_MainActivity;
import com.selsavo.vspeed.timetask.TimeCountTask;
import com.selsavo.vspeed.timetask.UseCase;
import com.selsavo.vspeed.timetask.UseCaseHandler;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.FunctionUtils;
import com.selsavo.vspeed.utils.LoadingDialog;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.utils.TextValidator;
import com.selsavo.vspeed.view.CustomProgressDialog;
import com.selsavo.vspeed.view.MyTitleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TMLoginActivity extends BaseActivity {
	private EditText et_userName;
	private MyTitleView myToolBar;
	private EditText input_et_code;
	/**
	 * Set by setLoginData before the request, and read back in the login callback to save it as
	 * "account", so it must hold the number that was sent.
	 */
	private String username;
	private TextView inputTvGetVerifyCode;
	/**
	 * Replaced by each initDialog call and dismissed in both callbacks of both login methods, so
	 * each request must call initDialog before it is sent.
	 */
	private Dialog mDialog;
	private static final String TAG = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_tm);
		myToolBar = findViewById(R.id.myToolBar);
		myToolBar.setTitle("登录");
		et_userName = this.findViewById(R.id.et_userName);
		input_et_code = this.findViewById(R.id.input_et_code);
		inputTvGetVerifyCode = this.findViewById(R.id.input_tv_get_verify_code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userID = SharedPreferencesUtils.getInstance().getStringData(this, "userID");
		SharedPreferencesUtils.getInstance().getBooleanData(this, "gestureIsOpen");
		Log.e(TAG, "onResume: 是否重新登录" + isLoginExpired());
		// Any saved userID counts as signed in; the isLoginExpired result is only logged and does
		// not affect this redirect.
		if (!TextUtils.isEmpty(userID)) {
			startActivity(new Intent(this, OE_MainActivity.class));
			finish();
		}
	}

	/**
	 * Dispatches by view id; views whose ids are not listed are ignored.
	 */
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_goto:
			intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_login:// 登录
			FunctionUtils.packUpSoftInput(this);
			setLoginData();
			break;
		case R.id.btn_regist:
			intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			// The LOGIN_REGIST request code pairs with onActivityResult, which fills the account
			// field with the registered number.
			startActivityForResult(intent, ConstantUtils.LOGIN_REGIST);
			break;

		case R.id.input_tv_get_verify_code:
			requestVerifyCode();
			break;
		}

	}

	/**
	 * Checks run in order (empty account, empty code, then mobile format), so the user sees only
	 * the first failing message and no request is sent.
	 */
	private void setLoginData() {
		username = et_userName.getText().toString().trim();
		String inputcode = input_et_code.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(inputcode)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断手机号是否合规
		if (!FunctionUtils.isMobile(username)) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		// 输入验证码的MD5，由服务器核对
		String enCrypt_verifyCode = FunctionUtils.md5(inputcode);

		// 点击登录
		String loginDataString = JSONObject.toJSONString(new OE_loginBean(1, username, enCrypt_verifyCode, ""));
		
		Log.e(TAG, "setLoginData: string-=-=-=-=-="+loginDataString.length());
		
		// Base64.DEFAULT pads the output and inserts line breaks every 76 characters, and the
		// posted body carries them as they are.
		String BaseLoginData = Base64.encodeToString(loginDataString.getBytes(), Base64.DEFAULT);
		
		Log.e(TAG, "setLoginData: base64加密---"+BaseLoginData.length());
		
		 String decoded= new String(Base64.decode(BaseLoginData.getBytes(), Base64.DEFAULT));
		 Log.e(TAG, "setLoginData: 解密---"+decoded.length());
		login(BaseLoginData);
	}

	/**
	 * Asks the server to send a code to the phone, with is_change set to 0; the loading indicator
	 * is cancelled in both callbacks before any toast.
	 */
	private void sendCode(String phone) {
		LoadingDialog.showLoading(this);
		Map<String, Object> postParams = new HashMap<>();
		postParams.put("mobile", phone);
		postParams.put("is_change", 0);

		Okhttp3Utils.getInstance().getJsonStringNoToken(this, RequestUrlUtils.CODEMOBILE, postParams,
				new Callback() {

					@Override
					public void onFailure(Call call, final IOException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingDialog.cancelLoading();
								Log.e(TAG, "run: 异常"+e.getMessage());
								Toast.makeText(TMLoginActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
					
						Log.e(TAG, "onResponse: token-=-=-=-=-=-=" + (response.header("Set-Cookie") != null));
						// The body is read here on the OkHttp callback thread, because it can be
						// consumed only once and must not be read on the UI thread.
						final String jsonString = response.body().string().trim();

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingDialog.cancelLoading();
								if (response.isSuccessful()) {
									JSONObject jsonObject = JSONObject.parseObject(jsonString);
									int code = jsonObject.getIntValue("code");
									Log.e(TAG, "run: 状态码---" + code);
									jsonObject.getString("msg");
									if (code == 0) {
										Toast.makeText(TMLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();

									} else {
										Toast.makeText(TMLoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
												.show();
									}

								} else {
									// For a non-2xx status, the server's msg is shown only when
									// the raw body is a valid JSON object; otherwise the generic
									// failure text is shown.
									Toast.makeText(TMLoginActivity.this, JSONObject.isValidObject(jsonString)
											? JSONObject.parseObject(jsonString).getString("msg") : "请求失败！", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});

					}
				});

	}

	/**
	 * Posts the already encoded payload; success needs both a 2xx status and code 0 inside the
	 * decoded reply.
	 */
	private void login(String loginDataString) {
		initDialog();
		
		Okhttp3Utils.getInstance().postJsonString(RequestUrlUtils.OE_LOGIN_URL ,loginDataString, new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						Log.e(TAG, "run: 异常"+e.getMessage());
						Toast.makeText(TMLoginActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Log.e(TAG, "onResponse: token-=-=-=-=-=-=" + (response.header("Set-Cookie") != null));
				final String jsonString = response.body().string().trim();
				
				// Keeps the text after the last "JsonStr:" marker, or the whole body if the marker
				// is absent; for example "x JsonStr:eyJ9" yields "eyJ9".
				String[] results=jsonString.split("JsonStr:");
				String payload= results[results.length-1];
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						if (response.isSuccessful()) {
							// Only the success branch decodes Base64; the error branch below
							// parses the raw body as it is.
							String decoded= new String(Base64.decode(payload.getBytes(), Base64.DEFAULT));
							JSONObject jsonObject = JSONObject.parseObject(decoded);
							int code = jsonObject.getIntValue("code");
							Log.e(TAG, "run: 状态码---" + code);
							String message = jsonObject.getString("msg");
							if (code == 0) {
								// A code-0 reply with a non-empty msg is treated as a link to open
								// instead of a sign-in, and nothing is saved.
								if(!TextUtils.isEmpty(message)){
									updateVersion(message);
								}else{
									JSONObject data = jsonObject.getJSONObject("Results");
									String token = response.header("Set-Cookie");
									String userID = data.getString("userID");
									String UserName =data.getString("UserName");
									String ContactNumber =data.getString("ContactNumber");
									data.getString("Gender");
									
									// Stores the profile from Results, the Set-Cookie header as
									// the token, and the login time in milliseconds. commit()
									// writes synchronously, so OE_MainActivity finds the values on
									// start.
									SharedPreferences.Editor loadInfo = getSharedPreferences("loadInfo", Context.MODE_PRIVATE).edit();
									loadInfo.putString("ContactNumber", ContactNumber);
									loadInfo.putString("account", username);
									loadInfo.putString("UserName", UserName);
									loadInfo.putString("userID", userID);
									loadInfo.putString("token", token);
									loadInfo.putLong("loginTime", System.currentTimeMillis());
									loadInfo.putInt("loginType", 1);
									Log.e(TAG, "run: 当前登录时间====="+System.currentTimeMillis());
									loadInfo.commit();
									startActivity(new Intent(TMLoginActivity.this, OE_MainActivity.class));
									finish();
									
								}

							} else {
								Toast.makeText(TMLoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
										.show();
							}

						} else {
							Toast.makeText(TMLoginActivity.this, JSONObject.isValidObject(jsonString)
									? JSONObject.parseObject(jsonString).getString("msg") : "请求失败！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
			}
		});
	}

	/**
	 * Opens the given string as a URI with ACTION_VIEW, leaving this screen open underneath.
	 */
	private void updateVersion(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		startActivity(intent);
	}

	
	/**
	 * Sends form parameters to LOGIN_URL. Unlike the encoded login, success here is code 1, the
	 * message key is "message", and the token comes from the "token" header.
	 */
	private void login(Map<String, Object> postParams) {
		initDialog();

		Okhttp3Utils.getInstance().getJsonStringNoToken(this, RequestUrlUtils.LOGIN_URL, postParams, new Callback() {

			@Override
			public void onFailure(Call call, final IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						Log.e(TAG, "run: 异常"+e.getMessage());
						Toast.makeText(TMLoginActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Log.e(TAG, "onResponse: token-=-=-=-=-=-=" + (response.header("token") != null));
				final String jsonString = response.body().string().trim();
				Log.e(TAG, "onResponse: 请求成功"+jsonString);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						if (response.isSuccessful()) {
							JSONObject jsonObject = JSONObject.parseObject(jsonString);
							int code = jsonObject.getIntValue("code");
							Log.e(TAG, "run: 状态码---" + code);
							jsonObject.getString("message");
							if (code == 1) { // 登陆成功
								JSONObject data = jsonObject.getJSONObject("data");
								String token = response.header("token");
								String downloadHost = data.getString("downloadHost");
								
								JSONObject authentication = data.getJSONObject("authentication");
								JSONObject principal = authentication.getJSONObject("principal");
								// Serializes the authentication principal object back to a JSON
								// string, so it can be stored as a single preference value.
								String userInfo = JSONObject.toJSONString(principal);

								SharedPreferences.Editor loadInfo = getSharedPreferences("loadInfo", Context.MODE_PRIVATE).edit();
								loadInfo.putString("token", token);
								loadInfo.putString("downloadHost", downloadHost);
								loadInfo.putString("userInfo", userInfo);
								loadInfo.putLong("loginTime", System.currentTimeMillis());
								Log.e(TAG, "run: 当前登录时间====="+System.currentTimeMillis());
								loadInfo.commit();

								// Reports TOKEN_OVERDUE_LOAD to the caller instead of opening the
								// main screen.
								setResult(ConstantUtils.TOKEN_OVERDUE_LOAD);
								finish();

							} else {
								Toast.makeText(TMLoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT)
										.show();
							}

						} else {
							Toast.makeText(TMLoginActivity.this, JSONObject.isValidObject(jsonString)
									? JSONObject.parseObject(jsonString).getString("message") : "请求失败！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both codes must equal LOGIN_REGIST. The extras are then read without a null check, so
		// the registration screen must return an Intent that carries phoneNum.
		if (requestCode == ConstantUtils.LOGIN_REGIST && resultCode == ConstantUtils.LOGIN_REGIST) {
			String phoneNum = data.getExtras().getString("phoneNum");
			et_userName.setText(phoneNum);
		}

	}

	/**
	 * A non-cancelable dialog keeps the back key from dismissing it while a request is running.
	 */
	private void initDialog() {
		mDialog = CustomProgressDialog.createLoadingDialog(TMLoginActivity.this, "登录中...");// 创建一个Dialog
		mDialog.setCancelable(false); // 点击返回键不能取消
		mDialog.show();// 显示dialog
	}

	@Override
	public void onBackPressed() {
		// After the default finish, the application-wide exit is also called.
		super.onBackPressed();
		App.getInstance().exit();
	}

	/**
	 * Both times are cut to whole seconds; the threshold is 72 × 60 × 60 = 259,200. For example, a
	 * loginTime of 1,000,000,000 ms gives 1,000,000 s, and at 1,259,200 s the difference is
	 * exactly 259,200, which counts as expired because of >=.
	 */
	public boolean isLoginExpired() {
		long loginTime = SharedPreferencesUtils.getInstance().getLongData(this, "loginTime");

		long loginSeconds = loginTime / 1000;

		long currentTime = System.currentTimeMillis() / 1000;

		return currentTime - loginSeconds >= 72 * 60 * 60;
	}
	
	/**
	 * Uses TextValidator.isMobilePhone here, while setLoginData uses FunctionUtils.isMobile.
	 */
	public void requestVerifyCode() {
		String mobile = et_userName.getText().toString().trim();

		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextValidator.isMobilePhone(mobile)) {
			Toast.makeText(this, "输入的手机号不合法", Toast.LENGTH_SHORT).show();
			return;
		}
		sendCode(mobile);
		inputTvGetVerifyCode.setText("");
		inputTvGetVerifyCode.setHint("获取验证码");
		// The button is disabled as soon as the request is sent, whatever the server replies, and
		// only onVerifyCodeCountdown re-enables it at zero.
		inputTvGetVerifyCode.setClickable(false);
		countDown();
	}

	/**
	 * Runs a TimeCountTask with 60000 ms, 0 ms, a 1000 ms step and true; each tick is delivered
	 * through onSuccess.
	 */
	private void countDown() {
		UseCaseHandler.getInstance().execute(new TimeCountTask(),
				new TimeCountTask.RequestValues(60000L, 0L, 1000L, true),
				new UseCase.UseCaseCallback<TimeCountTask.ResponseValue>() {
					@Override
					public void onSuccess(TimeCountTask.ResponseValue responseValue) {
						// Converts the tick to whole seconds by integer division, so 45,999 ms
						// shows as 45.
						onVerifyCodeCountdown((int) (responseValue.getNow() / 1000));
					}

					@Override
					public void onError(int errorCode, String errorMsg) {
					}
				});
	}

	/**
	 * Formats the countdown string with the seconds; at 0 it shows the retry text instead and
	 * makes the button clickable again.
	 */
	public void onVerifyCodeCountdown(int seconds) {
		inputTvGetVerifyCode.setTextColor(getResources().getColor(R.color.title_color));
		String text = String.format(getString(R.string.verify_code_countdown), seconds + "");
		inputTvGetVerifyCode.setText(text);
		if (seconds == 0) {
			inputTvGetVerifyCode.setText("重新获取");
			inputTvGetVerifyCode.setClickable(true);
		}
	}
}
