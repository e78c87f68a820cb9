package com.raldeza.dispatch.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * This class contains methods for HTTP Get/Post Requests.
 */
public class HTTPUtils {
    public static String HTTP_POST = "POST";
    public static String HTTP_GET = "GET";
    private static final String UTF_8 = "UTF-8";

    /**
     * Function which is used to connect the Server using HTTPGet.
     *
     * @param connection the URL connection.
     * @return the response from the server.
     * @throws Exception the Exception thrown.
     */
    public static String httpGet(HttpURLConnection connection) throws Exception {
        connection.setRequestMethod("GET");
        InputStream in = null;
        String result;
        try {
            if (connection.getResponseCode() != 200) {
                throw new Exception();
            }
            in = new BufferedInputStream(connection.getInputStream());
            result = generateString(in);
        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException();
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedEncodingException();
        } catch (IOException e) {
            throw new IOException();
        } catch (Exception e) {
            throw new Exception();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Function which is used to connect the Server using HTTPPost.
     *
     * @param connection     the URL connection.
     * @param requestPayload the Request Payload which will be posted to server.
     * @return the response from the server.
     * @throws Exception the Exception thrown.
     */
    public static String httpPost(HttpURLConnection connection, String requestPayload) throws Exception {
        InputStream in = null;
        String result;
        try {
            // Method and headers must be set before getOutputStream, because opening the output
            // stream starts the connection.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
            writer.write(requestPayload);
            writer.flush();
            // Closing the writer ends the request body. getResponseCode then sends the request and
            // waits for the reply.
            writer.close();

            if (connection.getResponseCode() != 200) {
                throw new Exception();
            }
            in = new BufferedInputStream(connection.getInputStream());
            result = generateString(in);
        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException();
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedEncodingException();
        } catch (IOException e) {
            throw new IOException();
        } catch (Exception e) {
            throw new Exception();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Function to generate the String response from server.
     *
     * @param inputStream the InputStream type of response from server.
     * @return the String type of response from server.
     * @throws IOException to generate the String response.
     */
    private static String generateString(InputStream inputStream) throws IOException {
        BufferedReader bureader = null;
        String result;
        try {
            bureader = new BufferedReader(new InputStreamReader(inputStream, UTF_8));
            StringBuilder resultBuilder = new StringBuilder();
            char[] buff = new char[1024];
            int charalu = -1;
            // read returns -1 only at end of stream, and a chunk may be shorter than the buffer,
            // so only charalu chars are appended. A 2500-char body arrives as 1024, 1024 and 452.
            while ((charalu = bureader.read(buff)) != -1) {
                resultBuilder.append(buff, 0, charalu);
            }
            result = resultBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {

            if (bureader != null) {
                try {
                    bureader.close();
                } catch (IOException e) {
                    throw new IOException();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new IOException();
                }
            }
        }
        return result;
    }

}
