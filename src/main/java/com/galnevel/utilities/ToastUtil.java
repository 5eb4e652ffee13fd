/*
 * Shows a short or long toast from either a string resource id or plain text. Each call creates
 * and shows a new toast right away.
 */
package com.galnevel.utilities;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showSmallToast(Context ctx, int resID){
		// The resource id is resolved through the given context's resources before the toast is
		// made.
		Toast.makeText(ctx, ctx.getResources().getString(resID), Toast.LENGTH_SHORT).show();
	}
	
	public static void showSmallToast(Context ctx, String msg){
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context ctx, int resID){
		Toast.makeText(ctx, ctx.getResources().getString(resID), Toast.LENGTH_LONG).show();
	}
	public static void showLongToast(Context ctx, String msg){
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}
}
