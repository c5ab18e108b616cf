package app.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * A MapPostRequest whose body is multipart/form-data: the form fields, then each file under the
 * part name at the same index of fileNames. Null field values are left out, as a form post does.
 */
public class MultipartPostRequest extends MapPostRequest {

    private final String boundary = "----teldevik" + System.currentTimeMillis();
    private final Map<String, String> fields;
    private final List<File> files;
    private final List<String> fileNames;

    public MultipartPostRequest(int method, String url, Map<String, String> params, List<File> files,
                                List<String> fileNames, Response.Listener listener,
                                Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
        this.fields = params;
        this.files = files;
        this.fileNames = fileNames;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    if (field.getValue() == null) {
                        continue;
                    }
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + field.getKey() + "\"\r\n\r\n" + field.getValue() + "\r\n");
                }
            }
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + fileNames.get(i) + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(Files.readAllBytes(file.toPath()));
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new AuthFailureError("cannot read upload file", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
