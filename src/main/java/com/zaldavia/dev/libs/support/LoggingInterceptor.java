package com.zaldavia.dev.libs.support;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络日志: at BODY each request's method, URL and body and each response's status, time and body
 * go to the Logger; at NONE the call passes through untouched.
 */
public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BODY
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder requestLog = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            requestLog.append('\n').append(buffer.readString(charsetOf(requestBody.contentType())));
        }
        logger.log(requestLog.toString());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        StringBuilder responseLog = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            responseLog.append('\n').append(source.buffer().clone().readString(charsetOf(responseBody.contentType())));
        }
        logger.log(responseLog.toString());
        return response;
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
