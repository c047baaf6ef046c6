// Stands in for okhttputils' POST builder (com.zhy.http.okhttp), which no repository serves;
// written from the app's calls only.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of form fields. With no file it is an url-encoded form; with files it is a multipart
 * form holding the fields and each file as a part named as given.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        final Map<String, String> fields = new LinkedHashMap<>(params);
        final List<FileInput> parts = new ArrayList<>(files);
        return new RequestCall(url, tag, headers) {
            @Override
            protected Request.Builder method(Request.Builder builder) {
                return builder.post(body(fields, parts));
            }
        };
    }

    private static RequestBody body(Map<String, String> fields, List<FileInput> parts) {
        if (parts.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                // A null value is sent as an empty field, here and in the multipart branch;
                // okhttputils passes it straight to OkHttp's form builder, which throws on null.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (FileInput f : parts) {
            multipart.addFormDataPart(f.name, f.filename,
                    RequestBody.create(contentType(f.filename), f.file));
        }
        return multipart.build();
    }

    private static MediaType contentType(String filename) {
        String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
