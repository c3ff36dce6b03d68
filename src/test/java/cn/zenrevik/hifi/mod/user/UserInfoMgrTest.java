/*
 * Checks that a login and a logout started on the user-info manager each report back through the
 * registered LogInOutCallBack and update LoginMgr.g_logined. The app's services are bound through
 * ServiceTestHost, and the service link must be connected before the manager is used. After each
 * call, ServiceTestHost.idle(0) runs the service threads so the callback has fired before the
 * assertions read the results.
 */
package cn.zenrevik.hifi.mod.user;

import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.tv.service.ServiceMgr;
import cn.zenrevik.tv.service.ServiceTestHost;
import cn.zenrevik.tv.service.remote.downloader.kw.LogInOutCallBack;
import cn.zenrevik.tv.service.remote.downloader.kw.LoginMgr;

import nativestub.ShadowTvJniManager;

import com.priterel.music.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The decoder SDK login goes from UserInfoMgrImpl through LoginProxy and the remote LoginMgr
 * to JniManager.kwInit, a licence check that refuses here, and the refusal comes back to the
 * LogInOutCallBack; logout reports 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UserInfoMgrTest {

    @Test
    public void refusedKwInitReachesLogInOutCallBack() {
        // install must come before connect because it resets the service statics and hands
        // bindService the service binders. idle(0) then lets the binding finish, so isConnected
        // holds.
        ServiceTestHost.install();
        ServiceMgr.connect(null);
        ServiceTestHost.idle(0);
        assertTrue(ServiceMgr.isConnected());

        // Each callback adds to this list in call order, tagged in or out, so one list checks both
        // which callback fired and the order they fired in.
        final List<String> results = new ArrayList<>();
        IUserInfoMgr userInfoMgr = HifiModMgr.getUserInfoMgr();
        userInfoMgr.setLogInOutCallBack(new LogInOutCallBack() {
            @Override
            public void LogInResult(int i) {
                results.add("in:" + i);
            }

            @Override
            public void LogOutResult(int i) {
                results.add("out:" + i);
            }
        });

        // kwInit itself returns 0 at once. The refused result arrives only after idle, through
        // LogInResult, and the same value is left in g_logined.
        assertEquals(0, userInfoMgr.kwInit("device", "device", "model", "tv", ""));
        ServiceTestHost.idle(0);
        assertEquals(Arrays.asList("in:" + ShadowTvJniManager.REFUSED), results);
        assertEquals(ShadowTvJniManager.REFUSED, LoginMgr.g_logined);

        // The logout callback reports 0, and g_logined drops back to -1, the same value
        // resetStatics sets.
        userInfoMgr.kwunInit("device", "device", "model");
        ServiceTestHost.idle(0);
        assertEquals(Arrays.asList("in:" + ShadowTvJniManager.REFUSED, "out:0"), results);
        assertEquals(-1, LoginMgr.g_logined);
    }
}
