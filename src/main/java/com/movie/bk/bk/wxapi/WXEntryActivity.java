/*
 * Activity that inherits all of its WeChat callback handling from WXCallbackActivity.
 */
package com.movie.bk.bk.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
