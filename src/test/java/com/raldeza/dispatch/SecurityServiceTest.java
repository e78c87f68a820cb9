package com.raldeza.dispatch;

import android.content.Context;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SecurityService security = (SecurityService) InstanceFactory.getInstance(SecurityService.class);

    /** Records whichever of the three callbacks a call ends in. */
    static class Result<T> implements TaskCompletedListner<T> {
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

    static class LoginResult extends Result<AuthenticationData> implements AuthenticationResponseCallback {
    }

    static class SnowResult extends Result<SnowingInfo> implements SnowingInfoResponseCallBack {
    }

    private String url(int endpoint) {
        return context.getString(R.string.base_url) + context.getString(endpoint);
    }

    private LoginResult login(String password) {
        final LoginResult result = new LoginResult();
        security.login(context, result, new Login("driver1", password, "Android", null), url(R.string.user_authentication), false);
        StubServerRule.await(result::done);
        return result;
    }

    private SnowResult snowInfo(String token) {
        final SnowResult result = new SnowResult();
        security.snowInfo(context, result, new AuthenticationData2(token), url(R.string.GetSnowInfo), false);
        StubServerRule.await(result::done);
        return result;
    }

    @Test
    public void loginGivesTheDriverOrTheServersMessage() {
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
        SnowingInfo info = snowInfo(token).list.get(0);
        assertEquals(2, info.getStorms().size());
        assertEquals(3, info.getJobs().size());
        assertEquals("[JOB 1001] 12 Main St", info.getJobs().get(0).getName());
        assertEquals(1, info.getJobs().get(0).getSaltList().size());

        assertEquals(100, snowInfo("no-such-token").error.getErrorCode());
    }
}
