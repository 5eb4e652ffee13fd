/*
 * Part of the stand-in for the Facebook Android SDK 3.x (not served by any registry): reads the
 * Facebook account that the stand-in signs in as.
 */
package com.facebook;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The facebook.* entries of stubs/signin.properties (relative to the working directory).
 */
final class SignInAccount {

    static final String FILE = "stubs/signin.properties";
    private static final String PREFIX = "facebook.";

    private SignInAccount() {
    }

    /**
     * The entries without their "facebook." prefix, or null when the file cannot be read or names
     * no account (no facebook.id or facebook.token).
     */
    static Map<String, String> load() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        Map<String, String> account = new LinkedHashMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                account.put(name.substring(PREFIX.length()), properties.getProperty(name));
            }
        }
        return account.containsKey("id") && account.containsKey("token") ? account : null;
    }
}
