/*
 * Holds only the nested per-request settings class. Its chained setters let a caller start from
 * createDefault and change just the values it needs, as in createDefault().setCharset("GBK").
 */
package cn.jalrivia.http;

import java.util.Map;

public class HttpRequest {

    /**
     * Timeout in ms, charset of the body and headers added to each request. The defaults are
     * 5000 ms, "utf-8" and no headers.
     */
    public static class HttpRequestConfig {
        private int timeout = 5000;
        private String charset = "utf-8";
        /**
         * Null until setHeaders is called; the setter keeps the map it is given.
         */
        private Map<String, String> headers;

        public static HttpRequestConfig createDefault() {
            return new HttpRequestConfig();
        }

        public int getTimeout() {
            return timeout;
        }

        /**
         * Each setter returns this so calls can be chained. No value is checked, so a zero or
         * negative timeout is stored as given.
         */
        public HttpRequestConfig setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public String getCharset() {
            return charset;
        }

        public HttpRequestConfig setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public HttpRequestConfig setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }
    }
}
