/*
 * Retrofit body converter that parses replies with Gson but returns the raw text when String is
 * requested. fromBody takes the charset from the response MIME type, falling back to the
 * constructor default, then reads the stream as text or as JSON.
 */
package com.fenrora.dongdong.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;

public class JayaGsonConverter extends GsonConverter {

    private Gson mGson;
    private String charset;

    public JayaGsonConverter(Gson gson) {
        super(gson);
        mGson = gson;
        this.charset = "UTF-8";
    }

    public JayaGsonConverter(Gson gson, String charset) {
        super(gson, charset);
        mGson = gson;
        this.charset = charset;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = this.charset;
        if (body.mimeType() != null) {
            // For example, a type of "application/json; charset=GBK" yields GBK; without a charset
            // parameter the default stays.
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(body.in(), charset);
            //如果需要返回的是String类型,直接读取,返回字符串
            if (type == String.class) {
                return readAsString(isr);
            }
            return mGson.fromJson(isr, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } finally {
            // Closing the reader also closes the body stream, even after an error; close failures
            // are ignored because the result is already decided.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads in 4096-char chunks until read returns -1, so an empty body yields "".
     */
    private String readAsString(InputStreamReader isr) throws IOException {
        char[] buffer = new char[4096];
        int count;
        BufferedReader br = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        while ((count = br.read(buffer)) != -1) {
            sb.append(buffer, 0, count);
        }
        return sb.toString();
    }
}
