/*
 * Stand-in for AQuery's com.androidquery.auth.TwitterHandle (missing from the served AQuery 0.25.9
 * jar), written from the app's calls. It shows no web page: authenticating takes the access token
 * and secret of the twitter.* account in stubs/signin.properties.
 */
package com.androidquery.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.apache.http.HttpRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Twitter OAuth 1.0a account handle for AQuery requests. The token and secret are kept in the
 * default SharedPreferences ("aq.tw.token", "aq.tw.secret"), so a new handle is authenticated
 * while they are stored; requests made with the handle are signed with them.
 */
public class TwitterHandle extends AccountHandle {

    private static final String ACCOUNT_FILE = "stubs/signin.properties";
    private static final String TW_TOKEN = "aq.tw.token";
    private static final String TW_SECRET = "aq.tw.secret";

    private final Activity activity;
    private final String consumerKey;
    private final String consumerSecret;
    private String token;
    private String secret;

    public TwitterHandle(Activity activity, String consumerKey, String consumerSecret) {
        this.activity = activity;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        token = prefs.getString(TW_TOKEN, null);
        secret = prefs.getString(TW_SECRET, null);
    }

    @Override
    public boolean authenticated() {
        return token != null && secret != null;
    }

    /**
     * Signs in on the main thread after the current call returns: on success authenticated(secret,
     * token) is called and the waiting requests run; without an account they fail with AUTH_ERROR.
     */
    @Override
    protected void auth() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] account = readAccount();
            if (account == null) {
                failure(activity, AjaxStatus.AUTH_ERROR, "No Twitter account in " + ACCOUNT_FILE);
                return;
            }
            store(account[0], account[1]);
            authenticated(secret, token);
            success(activity);
        });
    }

    /**
     * Called once the handle has its token and secret; the app overrides it.
     */
    protected void authenticated(String secret, String token) {
    }

    /**
     * A 401 answer means Twitter refused the token.
     */
    @Override
    public boolean expired(AbstractAjaxCallback<?, ?> cb, AjaxStatus status) {
        return status.getCode() == 401;
    }

    /**
     * Takes the account's token again; the request is retried only when it changed.
     */
    @Override
    public boolean reauth(AbstractAjaxCallback<?, ?> cb) {
        String[] account = readAccount();
        if (account == null || (account[0].equals(token) && account[1].equals(secret))) {
            return false;
        }
        store(account[0], account[1]);
        authenticated(secret, token);
        return true;
    }

    @Override
    public void unauth() {
        token = null;
        secret = null;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(TW_TOKEN).remove(TW_SECRET).commit();
    }

    @Override
    public void applyToken(AbstractAjaxCallback<?, ?> cb, HttpRequest request) {
        if (!authenticated()) {
            return;
        }
        request.addHeader("Authorization", authorization(request.getRequestLine().getMethod(),
                request.getRequestLine().getUri()));
    }

    @Override
    public void applyToken(AbstractAjaxCallback<?, ?> cb, HttpURLConnection conn) {
        if (!authenticated()) {
            return;
        }
        conn.addRequestProperty("Authorization", authorization(conn.getRequestMethod(), conn.getURL().toString()));
    }

    private void store(String newToken, String newSecret) {
        token = newToken;
        secret = newSecret;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(TW_TOKEN, token)
                .putString(TW_SECRET, secret).commit();
    }

    /**
     * The twitter.token and twitter.secret of the account file, or null when either is missing.
     */
    private static String[] readAccount() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(ACCOUNT_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        String token = properties.getProperty("twitter.token");
        String secret = properties.getProperty("twitter.secret");
        return token == null || secret == null ? null : new String[] {token, secret};
    }

    /**
     * The OAuth 1.0a HMAC-SHA1 Authorization header for a request without a form body.
     */
    private String authorization(String method, String url) {
        try {
            URI uri = URI.create(url);
            Map<String, String> oauth = new TreeMap<String, String>();
            oauth.put("oauth_consumer_key", consumerKey);
            oauth.put("oauth_nonce", Long.toHexString(new SecureRandom().nextLong()));
            oauth.put("oauth_signature_method", "HMAC-SHA1");
            oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
            oauth.put("oauth_token", token);
            oauth.put("oauth_version", "1.0");

            Map<String, String> signed = new TreeMap<String, String>();
            for (Map.Entry<String, String> entry : oauth.entrySet()) {
                signed.put(encode(entry.getKey()), encode(entry.getValue()));
            }
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    signed.put(encode(name), encode(value));
                }
            }
            StringBuilder params = new StringBuilder();
            for (Map.Entry<String, String> entry : signed.entrySet()) {
                params.append(params.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
            int port = uri.getPort();
            String baseUrl = uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase()
                    + (port == -1 || port == 80 || port == 443 ? "" : ":" + port) + uri.getRawPath();
            String base = method.toUpperCase() + "&" + encode(baseUrl) + "&" + encode(params.toString());

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(secret)).getBytes("UTF-8"), "HmacSHA1"));
            oauth.put("oauth_signature", Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP));

            StringBuilder header = new StringBuilder("OAuth ");
            for (Map.Entry<String, String> entry : oauth.entrySet()) {
                header.append(header.length() == 6 ? "" : ", ").append(encode(entry.getKey())).append("=\"")
                        .append(encode(entry.getValue())).append('"');
            }
            return header.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RFC 3986 percent-encoding, as OAuth requires.
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
