/*
 * Shows feedback to the user. showToast keeps one static Toast and replaces its text before each
 * show, so quick messages update one toast instead of queueing new ones. showDialog builds a
 * two-button AlertDialog, and each button starts an activity through IntentUtils, passing the same
 * Bundle.
 */
package com.movie.bk.bk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * 
 * Toast工具类 
 */
public class ToastUtils 
{

	private static Toast mToast;

	public static void showToast(Context mContext, String msg) {
		if (mToast == null) {
			// Created once from the application context, so the long-lived static Toast does not
			// hold the caller's activity; it starts with empty text, which the next line replaces.
			mToast = Toast.makeText(mContext.getApplicationContext(), "", Toast.LENGTH_SHORT);
		}
		mToast.setText(msg);
		mToast.show();
	}

	/**
	 * 确认对话框
	 * @param activity      调用者
	 * @param title			对话框标题
	 * @param message		对话框提示内容
	 * @param yesStr		“是”按钮显示内容
	 * @param noStr			“否”按钮显示内容
	 * @param yesActivity	点击“是”后跳转的界面
	 * @param noActivity	点击“否”后跳转的界面
	 *@param paraInfo	携带信息
	 */
	public static void showDialog(final AppCompatActivity activity, String title, String message, String yesStr, String noStr, final AppCompatActivity yesActivity, final AppCompatActivity noActivity, final Bundle paraInfo){
		// The dialog is shown without being stored, so callers cannot dismiss it directly; a tap
		// on either button also closes it.
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(yesStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the class of yesActivity is used: the instance just names the target
				// screen, which is started from the calling activity's base context.
				IntentUtils.startActivity(activity.getBaseContext(),yesActivity.getClass(),paraInfo);
			}
		}).setNegativeButton(noStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IntentUtils.startActivity(activity.getBaseContext(),noActivity.getClass(),paraInfo);
			}
		}).create();
		alertDialog.show();
	}
}
