package com.galnevel.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.galnevel.client.MyGalneVelApplication;

/**
 * Static resource lookups through the application instance, so callers need no Context.
 */
public class ResourceUtil {

		/**
		 * Needs MyGalneVelApplication.getInstance() to be set, so these helpers only work once the
		 * application object exists.
		 */
		private static Resources getResources(){
		return MyGalneVelApplication.getInstance().getResources();
	}	
		
		/**
		 *
		 *@param resID - resource id of any string. Could be an app constant or from string resource file.
		 *@Return String value
		 */
		public static String getString(int resID){
			return getResources().getString(resID);
		}
		
		/**
		 *
		 *@param resID - resource id of any color from color resource file.
		 *@Return Color value
		 */
		public static int getColor(int resID){
			return getResources().getColor(resID);
		}

		/**
		 *
		 * @param resID - Any Dimension from dimension resource file
		 * @return returns the dimension value
		 */
		public static float getDimens(int resID){
			return getResources().getDimension(resID);
		}

	/**
	 *
	 * @param context - Android Context
	 * @param resID - resource id of any drawable from drawable resource file.
	 * @return returns the Drawable of the reource id
	 */
		public static Drawable getDrawable(Context context,int resID){ return ContextCompat.getDrawable(context,resID);}

}
