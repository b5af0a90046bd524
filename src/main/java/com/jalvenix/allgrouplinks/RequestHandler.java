/*
 * Sends an HTTP POST whose body is the given map form-encoded in UTF-8, and returns the reply body
 * as one string. A reply other than 200 and an IOException both give what was read so far, usually
 * an empty string, so callers cannot tell failure from an empty reply.
 */
package com.jalvenix.allgrouplinks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    /**
     * Posts the map form-encoded to the URL and returns the server's reply, or an empty string
     * when the request fails.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            StringBuilder data = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // The "&" goes only between pairs, so {a: "x y", b: "1"} encodes as "a=x+y&b=1"
                // (in map order), and an empty map sends an empty body.
                if (data.length() > 0) data.append("&");
                data.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setRequestMethod("POST");
            // Needed before getOutputStream, which otherwise refuses to give a stream for the
            // body.
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(data.toString().getBytes("UTF-8"));
            os.close();
            // Replies with any status but 200 are dropped unread.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine drops the line breaks, so a reply of "[1,\n2]" comes back as
                    // "[1,2]".
                    response.append(line);
                }
                br.close();
            }
        } catch (IOException e) {
            // The exception is only logged, and the method still returns normally.
            e.printStackTrace();
        }
        return response.toString();
    }
}
