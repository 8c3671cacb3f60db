/*
 * Lets the user change their password. onCreate wires the views, the action bar's back action and
 * the confirm button. onClick checks the three fields in order and stops with a toast at the first
 * empty field or at a mismatch. Input that passes those checks then goes to
 * LoginUtils.checkPassword, which turns the rule text red on failure, or grey on success before
 * the request is sent. getParams(1) supplies the old and new password plus the base parameters,
 * and a successful response closes the screen.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * 修改密码
 */
public class ChangPasswordActivity extends BarCompatOneActivity implements View.OnClickListener {

	private EditText new_pwd;
	private EditText comfirmed_pwd;
	private MyActionBar topBar;
	private EditText old_pwd;

	private View update_pwd_comfirmed_btn;
	private TextView passwordRule;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changpassword);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
		initViews();
		addListeners();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void init() {
		update_pwd_comfirmed_btn.setOnClickListener(this);

	}

	public void initViews() {
		topBar = (MyActionBar) findViewById(R.id.change_pwd_actionbar);
		update_pwd_comfirmed_btn = findViewById(R.id.update_pwd_comfirmed_btn);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		comfirmed_pwd = (EditText) findViewById(R.id.comfirmed_pwd);
		old_pwd = (EditText) findViewById(R.id.old_pwd);
		passwordRule = (TextView) findViewById(R.id.password_rule);
		// Grey is the neutral colour for the rule hint; onClick switches it to red when the new
		// password fails the rule check.
		passwordRule.setTextColor(Color.rgb(192, 192, 192));
	}

	public void addListeners() {
		topBar.setData("修改密码", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
			@Override
			public void onLeftClick() {
				ChangPasswordActivity.this.finish();
			}

			@Override
			public void onRightClick() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_pwd_comfirmed_btn) {
			// Each check covers both a null editable and empty text; whitespace-only input passes.
			if(old_pwd.getEditableText() == null || "".equals(old_pwd.getEditableText().toString())){
				AppUtils.showShort(this,"请填写旧密码!");
				return;
			}
			if(new_pwd.getEditableText() == null || "".equals(new_pwd.getEditableText().toString())){
				AppUtils.showShort(this,"请填写新密码!");
				return;
			}
			if(comfirmed_pwd.getEditableText() == null || "".equals(comfirmed_pwd.getEditableText().toString())){
				AppUtils.showShort(this,"请确认新密码!");
				return;
			}
			// Compares exact strings, so "abc" and "abc " count as different.
			if(!new_pwd.getEditableText().toString().equals(comfirmed_pwd.getEditableText().toString())){
				AppUtils.showShort(this,"两次输入密码不一致!");
				return;
			}
			boolean checkPassword = LoginUtils.checkPassword(new_pwd.getEditableText().toString());
			if(checkPassword){
				passwordRule.setTextColor(Color.rgb(192,192,192));
				doUserUpdatePassword();
			}else{
				// No toast is shown here; the red rule text is the only feedback.
				passwordRule.setTextColor(Color.rgb(255,0,0));
			}
		}

	}


	/**
	 * 修改密码
	 */
	public void doUserUpdatePassword() {
		// If breturn is true, the screen closes with a success toast. Otherwise the server's
		// errorinfo is shown and the fields are kept for another try.
		OnNextListener<HttpResult> listener = (httpResult) ->{
					if (httpResult.breturn) {
						AppUtils.showShort(this,"修改成功");
						this.finish();
					} else {
						AppUtils.showShort(this,httpResult.errorinfo);
					}
		};
		NoProgressSubscriber<HttpResult> nps = new NoProgressSubscriber<>(listener);
		registerDisposable(nps);
		RxManager.toSubscribe(Api.getInstance().updatePassword(getParams(1)),nps);
	}

	@Override
	public Map<String, String> getParams(int which) {
		HashMap<String, String> params = new HashMap<>();
		// Reads the fields at request time, so the values sent are the ones onClick just checked.
		params.put("oldpassword", old_pwd.getText().toString());
		params.put("newpassword", new_pwd.getText().toString());
		// Base parameters go in last and replace any same-named keys set above.
		params.putAll(super.getParams(which));
		return params;
	}
}
