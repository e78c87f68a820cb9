/*
 * Calls the app's SecurityService and DriverAsyncTaskService directly, without any screen, against
 * the stub server and against one-shot loopback sockets. Each call reports through one of three
 * callbacks, which Result records. Result.done lets StubServerRule.await idle the main looper
 * until the background work has reported back. The tests cover a driver's login and data, the
 * server's error replies, a reply that breaks off, a URL with no scheme and a list reply.
 */
package com.raldeza.dispatch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.raldeza.dispatch.asyncTask.DriverAsyncTaskService;
import com.raldeza.dispatch.factory.InstanceFactory;
import com.raldeza.dispatch.interfaces.AuthenticationResponseCallback;
import com.raldeza.dispatch.interfaces.SecurityService;
import com.raldeza.dispatch.interfaces.SnowingInfoResponseCallBack;
import com.raldeza.dispatch.interfaces.TaskCompletedListner;
import com.raldeza.dispatch.pojomodels.AuthenticationData;
import com.raldeza.dispatch.pojomodels.AuthenticationData2;
import com.raldeza.dispatch.pojomodels.GetError;
import com.raldeza.dispatch.pojomodels.Login;
import com.raldeza.dispatch.pojomodels.SnowingInfo;
import com.raldeza.dispatch.pojomodels.Storms;
import com.raldeza.dispatch.utils.HTTPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Obtained from InstanceFactory by interface, so the tests run whatever implementation it maps
     * SecurityService to.
     */
    private final SecurityService security = InstanceFactory.getInstance(SecurityService.class);

    /** Records whichever of the three callbacks a call ends in. */
    static class Result<T> implements TaskCompletedListner<T> {
        /**
         * A call is expected to set one of these; done() turns true as soon as any one is
         * non-null.
         */
        List<T> list;
        GetError error;
        Exception exception;

        boolean done() {
            return list != null || error != null || exception != null;
        }

        @Override
        public void onError(GetError e) {
            error = e;
        }

        @Override
        public void onException(Exception e) {
            exception = e;
        }

        @Override
        public void onSuccess(List<T> l) {
            list = l;
        }
    }

    /**
     * These add the callback interfaces that login and snowInfo take, while keeping Result's
     * recording.
     */
    static class LoginResult extends Result<AuthenticationData> implements AuthenticationResponseCallback {
    }

    static class SnowResult extends Result<SnowingInfo> implements SnowingInfoResponseCallBack {
    }

    /**
     * Builds the URL as the app does: the base_url string resource followed by the endpoint's path
     * resource.
     */
    private String url(int endpoint) {
        return context.getString(R.string.base_url) + context.getString(endpoint);
    }

    private LoginResult login(String password) {
        final LoginResult result = new LoginResult();
        // Only the password varies; the user, the platform string 'Android' and the null fourth
        // argument stay fixed.
        security.login(context, result, new Login("driver1", password, "Android", null), url(R.string.user_authentication), false);
        // login returns before the reply; await idles the main looper so the callback can be
        // delivered.
        StubServerRule.await(result::done);
        return result;
    }

    private SnowResult snowInfo(String token) {
        final SnowResult result = new SnowResult();
        // AuthenticationData2 carries only the session token that a prior login returned.
        security.snowInfo(context, result, new AuthenticationData2(token), url(R.string.GetSnowInfo), false);
        StubServerRule.await(result::done);
        return result;
    }

    @Test
    public void loginGivesTheDriverOrTheServersMessage() {
        // A good password puts one driver in list; a wrong one ends in onError with the server's
        // message, not in an exception.
        AuthenticationData driver = login("pass1").list.get(0);
        assertEquals("John Driver", driver.getName());
        assertEquals("Plow Crew", driver.getCrewType());
        assertNotNull(driver.getToken());

        GetError error = login("wrong").error;
        assertEquals("Invalid username or password", error.getErrorMessage());
    }

    @Test
    public void snowInfoGivesTheDriversDataAndEndsAnUnknownSession() {
        String token = (login("pass1").list.get(0)).getToken();
        // A valid token brings 2 storms and 3 jobs; the first job's name joins its number and
        // address, and that job has one salt entry.
        SnowingInfo info = snowInfo(token).list.get(0);
        assertEquals(2, info.getStorms().size());
        assertEquals(3, info.getJobs().size());
        assertEquals("[JOB 1001] 12 Main St", info.getJobs().get(0).getName());
        assertEquals(1, info.getJobs().get(0).getSaltList().size());

        // For an unknown token the stub answers with error code 100, which arrives through
        // onError.
        assertEquals(100, snowInfo("no-such-token").error.getErrorCode());
    }

    @Test
    public void aReplyThatBreaksOffOrAMalformedUrlEndsInAnException() throws IOException {
        login("pass1");
        LoginResult broken = new LoginResult();
        // The reply declares chunked transfer and a chunk size larger than the text that follows,
        // then the socket closes, so reading the body fails with an IOException through
        // onException.
        security.login(context, broken, new Login("driver1", "pass1", "Android", null),
                serveOnce("Transfer-Encoding: chunked\r\n\r\n100\r\n{\"Result\":\"Success\",\"Data\":"), false);
        StubServerRule.await(broken::done);
        assertTrue(broken.exception instanceof IOException);

        LoginResult malformed = new LoginResult();
        // Without a scheme the address can't be parsed as a URL, so the failure is a
        // MalformedURLException, before any connection.
        security.login(context, malformed, new Login("driver1", "pass1", "Android", null), "127.0.0.1:18080/login", false);
        StubServerRule.await(malformed::done);
        assertTrue(malformed.exception instanceof MalformedURLException);
    }

    @Test
    public void aListReplyGivesEachItem() throws IOException {
        Result<Storms> storms = new Result<>();
        // The anonymous TypeToken subclass keeps the generic type List<Storms>, so the Data array
        // comes back as Storms items.
        new DriverAsyncTaskService<Storms>(context, storms, new TypeToken<List<Storms>>() { }.getType(),
                serveOnce("Connection: close\r\n\r\n{\"Result\":\"Success\",\"Data\":[{\"Id\":1},{\"Id\":2,\"StormName\":\"Early Frost\"}]}"),
                "{}", HTTPUtils.HTTP_POST, false).execute();
        StubServerRule.await(storms::done);
        assertEquals(2, storms.list.size());
        // Fields an item leaves out stay unset; only the second item carries a StormName.
        assertEquals("Early Frost", storms.list.get(1).getStormName());
    }

    /** Answers one request on a free loopback port with status 200, then the given headers and body. */
    private static String serveOnce(String reply) throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 1 suffices for the single
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // try-with-resources closes both the listener and the accepted socket after one
            // exchange, so a second request finds nothing listening.
            try (ServerSocket s = server; Socket socket = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                int length = 0;
                // Reads header lines up to the blank line, keeping Content-Length so the request
                // body can be drained before replying.
                for (String line; !(line = in.readLine()).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // 15 is the length of 'content-length:', so the rest is the number.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                // Consumes the request body so the client has finished sending before the reply
                // goes out.
                in.read(new char[length]);
                // Only the status line is fixed; the caller's text supplies the headers, the blank
                // line and the body.
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + reply).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // This runs on the server thread, so the error ends that thread; the test sees it
                // only as a missing or broken reply.
                throw new AssertionError(e);
            }
        }).start();
        // The socket is already bound and listening, so a connection made before the thread
        // reaches accept waits in the backlog.
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }
}
