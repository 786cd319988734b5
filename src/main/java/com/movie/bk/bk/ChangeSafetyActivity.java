/*
 * Shows the account-and-security menu and sends each tap to the matching screen. onCreate inflates
 * the layout and registers this activity as the click listener for the back button and the three
 * rows. onClick then switches on the tapped view's id. It either closes the screen or starts the
 * password, verification-type or email-binding activity through IntentUtils.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.IntentUtils;

/**账号与安全页面*/
public class ChangeSafetyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = UCMyActivityActivity.class.getSimpleName();
    private ImageButton back;
    private LinearLayout changePassword, bind_phone, bind_email;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changesafety);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Each row must get this listener here; otherwise onClick never receives its id and
        // tapping the row does nothing.
        changePassword = (LinearLayout) findViewById(R.id.changePassword);
        changePassword.setOnClickListener(this);
        bind_phone = (LinearLayout) findViewById(R.id.bind_phone);
        bind_phone.setOnClickListener(this);
        bind_email = (LinearLayout) findViewById(R.id.bind_email);
        bind_email.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回按钮
                finish();
                break;
            case R.id.changePassword:
                IntentUtils.startActivity(this,ChangedPasswordActivity.class);
                break;
            // The phone-binding row opens the verification-type chooser, not a binding form.
            case R.id.bind_phone:
                IntentUtils.startActivity(this,ChooseVerifyTypeActivity.class);
                break;
            case R.id.bind_email:
                IntentUtils.startActivity(this,BindingEmailActivity.class);
                break;
        }
    }
}
