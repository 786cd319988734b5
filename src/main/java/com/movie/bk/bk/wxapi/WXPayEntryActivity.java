/*
 * Activity that WeChat opens to deliver a payment result. onCreate passes the launching intent to
 * the WeChat API, which then calls back onReq or onResp. A successful pay response sets
 * GlobalData.isWechat to 1 and closes the activity. A failed one shows a toast and closes it.
 */
package com.movie.bk.bk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq baseReq) {
		ToastUtils.showToast(this,baseReq.getType()+"  ------------");

	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if(resp.getType() == 5){
			// errCode 0 means success; any other code is logged and treated as a failure.
			if(resp.errCode == 0){
				Log.e("支付完成。。。。。"," ");
				GlobalData.isWechat=1;
				finish();
			}else{
				Log.e("resp.errCode",resp.errCode+"");
				ToastUtils.showToast(this,"支付失败");
				finish();

			}
		}
	}
}
