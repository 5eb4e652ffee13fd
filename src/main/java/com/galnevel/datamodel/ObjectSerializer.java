package com.galnevel.datamodel;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object (such as the saved cart list) into a Base64 string that can be kept
 * in SharedPreferences.
 */
public class ObjectSerializer {

	public static String serialize(Serializable obj) {
		if (obj == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot serialize " + obj.getClass().getName(), e);
		}
	}
}
