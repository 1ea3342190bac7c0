/*
 * Sends GET, PUT and POST requests with OkHttp and returns each response body as a string, or null
 * when anything in the call throws. Every public overload builds or passes on a config and ends in
 * doHttp, which adds headers, picks the timeout and runs the call synchronously. POST forms are
 * URL-encoded from a map into one body string, while JSON bodies are sent as given. Clients are
 * cached per timeout in a shared map and built from one shared builder, both handled inside the
 * synchronized getInstance.
 */
package cn.jalrivia.http;

import cn.jalrivia.helper.ClazzHelper;
import cn.jalrivia.util.CurrencyUtil;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OkHttpUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(OkHttpUtil.class);
    /**
     * Default charset name; the media type helpers compare it ignoring case, so a config naming
     * UTF-8 reuses the prebuilt constants.
     */
    private static final String CHARSET = "utf-8";
    private static final String MEDIA_TYPE_JSON = "application/json";
    private static final String MEDIA_TYPE_FORM = "application/x-www-form-urlencoded";
    private static final MediaType CONTENT_TYPE_JSON_UTF8 = MediaType.parse(MEDIA_TYPE_JSON + "; charset=" + CHARSET);
    private static final MediaType CONTENT_TYPE_FORM_UTF8 = MediaType.parse(MEDIA_TYPE_FORM + "; charset=" + CHARSET);
    /**
     * Keyed by the read and write timeout in milliseconds, so each distinct timeout gets one
     * client.
     */
    private static Map<Integer, OkHttpClient> okHttpClientMap = new ConcurrentHashMap<>();
    /**
     * The check is size > 10, so up to eleven timeouts stay cached; a twelfth distinct one clears
     * the map, which then restarts with one entry.
     */
    private static final int INSTANCE_MAX = 10;
    /**
     * Used by doHttp when no config is passed, and by the overloads that take no timeout.
     */
    private static final int TIMEOUT = 5000;
    /**
     * Connect timeout is the read timeout divided by this, e.g. 5000 ms gives 1000 ms.
     */
    private static final int CONNECT_TIMEOUT_FACTOR = 5;
    /**
     * Used when the integer quotient is zero, as for timeouts of 0 to 4 ms, since OkHttp treats a
     * zero timeout as no limit.
     */
    private static final int CONNECT_TIMEOUT_MIN = 100;

    /**
     * The shared builder is created only when getInstance first touches this holder, and JVM class
     * initialization makes that happen once.
     */
    private static class OkHttpClientBuilderLazyHolder {
        private static final OkHttpClient.Builder INSTANCE = new OkHttpClient.Builder();
    }

    private static synchronized OkHttpClient getInstance(int timeout) {
        OkHttpClient okHttpClient = okHttpClientMap.get(timeout);
        int connectTimeout = timeout / CONNECT_TIMEOUT_FACTOR;
        connectTimeout = connectTimeout == 0 ? CONNECT_TIMEOUT_MIN : connectTimeout;
        if (okHttpClient == null) {
            // Clearing only drops references; clients already handed out keep working.
            if (okHttpClientMap.size() > INSTANCE_MAX) {
                okHttpClientMap.clear();
            }
            // One builder is shared by every client. All timeouts are set again before each build,
            // under the class lock, so the new client gets this call's values rather than those
            // left by an earlier or concurrent call.
            OkHttpClientBuilderLazyHolder.INSTANCE.retryOnConnectionFailure(true)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS);
            okHttpClient = OkHttpClientBuilderLazyHolder.INSTANCE.build();
            // Later calls with the same timeout reuse this client.
            okHttpClientMap.put(timeout, okHttpClient);
        }
        return okHttpClient;
    }

    public static String post(String url, Object obj) {
        // A null config means utf-8 for the form and TIMEOUT for the call.
        return post(url, obj, null);
    }

    public static String post(String url, Object obj, int timeout) {
        // Values other than the timeout come from createDefault.
        return post(url, obj, HttpRequest.HttpRequestConfig.createDefault().setTimeout(timeout));
    }

    public static String post(String url, Object obj, HttpRequest.HttpRequestConfig config) {
        return postFormMap(url, ClazzHelper.KV(obj), config);
    }

    public static String post(String url, Map<String, String> param) {
        return post(url, param, TIMEOUT);
    }

    public static String post(String url, Map<String, String> param, int timeout) {
        return post(url, param, HttpRequest.HttpRequestConfig.createDefault().setTimeout(timeout));
    }

    /**
     * Unlike post(url, obj), passes a default config rather than null, so the timeout is whatever
     * createDefault sets.
     */
    public static String get(String url) {
        return get(url, HttpRequest.HttpRequestConfig.createDefault());
    }

    public static String postJson(String url, String json) {
        return postJson(url, json, TIMEOUT);
    }

    public static String postJson(String url, String json, int timeout) {
        return postJson(url, json, HttpRequest.HttpRequestConfig.createDefault().setTimeout(timeout));
    }

    public static String postJson(String url, String json, HttpRequest.HttpRequestConfig config) {
        LOGGER.debug("Params: {}", json);
        return post(url, json, getMediaTypeJson(config), config);
    }

    public static String post(String url, Map<String, String> param, HttpRequest.HttpRequestConfig config) {
        return postFormMap(url, ClazzHelper.KV(param), config);
    }

    public static String postFormMap(String url, Map<Object, Object> param, HttpRequest.HttpRequestConfig config) {
        StringBuilder sb = new StringBuilder();
        // This charset also drives the percent-encoding; an unknown name makes Charset.forName
        // throw out of this method before any request is made.
        FormBody.Builder formBodyBuilder = new FormBody.Builder(Charset.forName(config == null ? CHARSET : config.getCharset()));
        try {
            // Pairs with a null value are left out, as a bean's null fields are. A null map or key
            // throws inside the loop; the error is printed and the form keeps only the pairs added
            // before it, possibly none.
            param.forEach((k, v) -> {
                if (v != null) {
                    formBodyBuilder.add(k.toString(), v.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        FormBody fb = formBodyBuilder.build();
        // Pairs a=1 and b=2, for example, give "a=1&b=2&" here.
        for (int i = 0; i < fb.size(); i++) {
            sb.append(fb.encodedName(i)).append("=").append(fb.encodedValue(i)).append("&");
        }
        // Drops the one trailing '&', turning "a=1&b=2&" into "a=1&b=2"; an empty form stays ""
        // and is still posted.
        String body = sb.toString().replaceAll("(.*)&$", "$1");
        LOGGER.debug("Params: {}", body);
        return post(url, body, getMediaTypeForm(config), config);
    }

    private static MediaType getMediaTypeForm(HttpRequest.HttpRequestConfig config) {
        // Any other charset, e.g. GBK, gives "application/x-www-form-urlencoded; charset=GBK".
        return (config == null || CHARSET.equalsIgnoreCase(config.getCharset())) ?
                CONTENT_TYPE_FORM_UTF8 : MediaType.parse(MEDIA_TYPE_FORM + "; charset=" + config.getCharset());
    }

    private static MediaType getMediaTypeJson(HttpRequest.HttpRequestConfig config) {
        return (config == null || CHARSET.equalsIgnoreCase(config.getCharset())) ?
                CONTENT_TYPE_JSON_UTF8 : MediaType.parse(MEDIA_TYPE_JSON + "; charset=" + config.getCharset());
    }

    public static String putJson(String url, String json) {
        return putJson(url, json, null);
    }

    public static String putJson(String url, String json, HttpRequest.HttpRequestConfig config) {
        LOGGER.debug("Params: {}", json);
        return doHttp(new Request.Builder().url(url).put(RequestBody.create(getMediaTypeJson(config), json)),
                config);
    }

    public static String post(String url, String body, MediaType mediaType, HttpRequest.HttpRequestConfig config) {
        // OkHttp encodes the string with the charset named in mediaType, so declared and actual
        // encodings agree.
        return doHttp(new Request.Builder().url(url).post(RequestBody.create(mediaType, body)), config);
    }

    public static String get(String url, HttpRequest.HttpRequestConfig config) {
        return doHttp(new Request.Builder().url(url).get(), config);
    }

    public static String get(String url, Map<String, String> headers) {
        return get(url, HttpRequest.HttpRequestConfig.createDefault().setHeaders(headers));
    }

    /**
     * Returns the body text whatever the HTTP status; any exception, including a failed connect or
     * a timeout, is printed and becomes null.
     */
    private static String doHttp(Request.Builder requestBuilder, HttpRequest.HttpRequestConfig config) {
        long start = System.nanoTime();
        int timeout = TIMEOUT;
        if (config != null) {
            // A config timeout of 0 selects a client with no read or write limit.
            timeout = config.getTimeout();
            Map<String, String> headers = config.getHeaders();
            if (headers != null) {
                // addHeader appends, so a repeated name gets a second value rather than replacing
                // the first.
                headers.forEach((k, v) -> requestBuilder.addHeader(k, v));
            }
        }
        Request request = requestBuilder.build();
        LOGGER.debug("{} {} {}. Timeout {}ms", request.method(), request.url(), request.body() == null ? "" : request.body().contentType(), timeout);
        try {
            Response response = getInstance(timeout).newCall(request).execute();
            String res = response.body().string();
            LOGGER.debug("{}", response.headers().toString().replace("\n", " "));
            LOGGER.debug("Response {}: {}", response.code(), res);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, dividing nanoseconds by 1E9 to log seconds.
            LOGGER.debug("Time elapsed: {}s", CurrencyUtil.divide(System.nanoTime() - start, 1E9d, 6));
        }
    }
}
