/*
 * Holds per-request options for network calls: a loading message, the expected result type, a
 * background flag and string parameters. Setters return this so calls chain. The parameters can be
 * turned into a URL-encoded query string or appended to a base URL.
 */
package com.galnevel.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ExtraRequestData {

    private Map<String, String> params;
    private String loadingMessage;
    private ResultType resultType;
    private boolean doInBackground;

    public ExtraRequestData() {
        // Defaults are the loading message "Please Wait...", STRING results, foreground execution
        // and no parameters.
        this.loadingMessage = "Please Wait...";
        this.resultType = ResultType.STRING;
        this.doInBackground = false;
        this.params = new HashMap<String, String>();
    }

    public String getMessage() {
        return loadingMessage;
    }

    public ExtraRequestData setMessage(String message) {
        if (message == null)
            throw new NullPointerException("message cant be null");
        this.loadingMessage = message;
        return this;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public ExtraRequestData setResultType(ResultType resultType) {
        this.resultType = resultType;
        return this;
    }

    public ExtraRequestData addParam(String key, String value) {
        // Null or empty keys are ignored. A null value is stored as an empty string, so
        // addParam("q", null) later encodes as "q=". A repeated key overwrites the earlier value.
        if(key == null  || key.isEmpty()) return this;
        if(value != null){
            this.params.put(key, value);
        }else{
            this.params.put(key, "");
        }
        return this;
    }

    public Map<String, String> getParamMap() {
        return this.params;
    }

    public String getEncodedParams() {
        String encodedParams = "";
        String key, value;
        if (this.params.size() > 0) {
            for (String keyName : this.params.keySet()) {
                try {
                    key = keyName;
                    value = this.params.get(keyName);
                    // Only values are URL-encoded; keys go in as-is. The order follows HashMap
                    // iteration, not insertion. Example: a="x y" appends "a=x+y&".
                    encodedParams += key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Drops the trailing ampersand left by the loop; with no parameters the result is empty.
        if (encodedParams.endsWith("&")) {
            encodedParams = encodedParams.substring(0,
                    encodedParams.length() - 1);
        }
        return encodedParams;
    }

    public String getEncodedParamsWithThisURL(String url) {
        if (url == null)
            throw new NullPointerException("url can not be null");
        if (!url.endsWith("?")) {
            url += "?";
        }
        url += this.getEncodedParams();
        return url;
    }

    public boolean hasParameter() {
        return this.params.size() > 0;
    }

    /**
     * @return the doInBackground
     */
    public boolean isDoInBackground() {
        return doInBackground;
    }

    /**
     * @param doInBackground the doInBackground to set
     */
    public ExtraRequestData setDoInBackground(boolean doInBackground) {
        this.doInBackground = doInBackground;
        return this;
    }

    public static enum ResultType {
        STRING, JSON
    }
}
