/*
 * Routes the Umeng Weibo share callback into the app unchanged.
 */
package com.movie.bk.bk;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
