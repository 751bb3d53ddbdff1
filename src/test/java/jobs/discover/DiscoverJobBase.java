package jobs.discover;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.init.InitTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;

import jobs.JobTestBase;
import stubserver.Store;

/** The discover jobs start after log-in: the member's init data is loaded as LoginActivity leaves it. */
abstract class DiscoverJobBase extends JobTestBase {

    /** A logged-in member whose init data (likes left, VIP) the server has sent. */
    protected Store.Member member(String email, String nickname, String gender) {
        Store.Member me = loggedInMember(email, nickname, gender);
        loadInit();
        return me;
    }

    protected static void loadInit() {
        InitEntity[] loaded = new InitEntity[1];
        WebServiceTaskManager.getInstance().startTask(new InitTask(new InitTask.InitTaskResponseListener() {
            @Override
            public void onInitTaskResponseSuccess(InitEntity result) {
                AccountManager.getInstance().setInitEntity(result);
                loaded[0] = result;
            }

            @Override
            public void onInitTaskResponseError(int returnCode, String errorDescription) {
                throw new AssertionError(errorDescription);
            }

            @Override
            public void onInitTaskNetworkError(ErrorType errorType) {
                throw new AssertionError(String.valueOf(errorType));
            }
        }), DiscoverJobBase.class);
        waitFor(() -> loaded[0] != null);
    }

    /** Another member with a cover photo, born on the given day (yyyyMMdd). */
    protected static Store.Member other(String email, String nickname, String gender) {
        Store.Member m = server.store().addMember(email, nickname, gender, "19930303");
        server.store().addPhoto(m, server.host() + "/upload/" + nickname + ".jpg");
        return m;
    }
}
