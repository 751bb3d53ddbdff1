/*
 * Runs real task classes through WebServiceTaskManager against the StubServer from TaskTestBase
 * and checks which listener callback fires and with what. MessageListener records whatever
 * AddCustomMessageTask reports, and PathTask is a minimal GET task for any path, so tests can
 * reach answers that are not envelopes or do not exist. Each test starts its tasks under an owner
 * object and then uses await until a recorded field is no longer null. The cancel test expects
 * cancelTasks(owner) to silence only the tasks started under that owner.
 */
package com.selledor.android.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.selledor.android.webservice.task.setting.AddCustomMessageTask;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.List;

import stubserver.Store;

/**
 * Tasks go through WebServiceTaskManager and the OkHttp worker to the HTTPS stand-in backend, and
 * what comes back (or fails) reaches the task's listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebServiceTaskManagerTest extends TaskTestBase {

    /**
     * Every field stays null until its callback runs, which is what await polls for; errorCode is
     * an Integer rather than an int so that "not yet" can be told apart.
     */
    static class MessageListener implements AddCustomMessageTask.AddCustomMessageTaskResponseListener {
        List<CustomMessageEntity> list;
        Integer errorCode;
        String errorMessage;
        ErrorType networkError;

        @Override
        public void onAddCustomMessageResponseSuccess(List<CustomMessageEntity> customMessageList) {
            list = customMessageList;
        }

        @Override
        public void onAddCustomMessageResponseError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void onAddCustomMessageResponseNetworkError(ErrorType errorType) {
            networkError = errorType;
        }
    }

    /** A GET of any path of the backend, read as a plain envelope. */
    static class PathTask extends WebServiceTask<ResponseEntity> {
        final String path;
        /**
         * Filled by the callbacks; which of failure or result is set shows whether the answer
         * parsed.
         */
        ErrorType failure;
        ResponseEntity result;

        PathTask(String path) {
            this.path = path;
        }

        @Override
        public String generateServiceUrl() {
            // Joins the service host with the raw path, for example "/no/such/script.php".
            return WebServiceHostCenter.getServiceHost() + path;
        }

        @Override
        public Type generateResultType() {
            // The body is read as a bare ResponseEntity; the tests expect a page that is not such
            // JSON to fail with JSON_ERROR.
            return ResponseEntity.class;
        }

        @Override
        public Method getMethod() {
            return Method.GET;
        }

        @Override
        public void onTaskFailed(ErrorType errorType) {
            failure = errorType;
        }

        @Override
        public void onTaskSucceed(ResponseEntity result) {
            this.result = result;
        }
    }

    @Test
    public void taskReachesServerWithSessionAndListenerGetsParsedData() throws Exception {
        MessageListener listener = new MessageListener();
        // The test instance is the owner key under which the manager files the task.
        WebServiceTaskManager.getInstance().startTask(new AddCustomMessageTask(listener, "Hi & welcome"), this);

        // Success is checked on both sides: the server stored the message under this member's
        // number, and the listener got the parsed list back, so the session headers must have
        // identified the member.
        assertNotNull(await(() -> listener.list));
        List<Store.CustomMessage> saved = server.store().customMessages();
        assertEquals(1, saved.size());
        assertEquals(member.getNumber(), saved.get(0).getOwner());
        assertEquals("Hi & welcome", saved.get(0).getMsg());
        assertEquals("Hi & welcome", listener.list.get(0).getMessage());
        assertEquals("1", listener.list.get(0).getStatus());
    }

    @Test
    public void errorReturnCodeReachesErrorCallback() throws Exception {
        MessageListener listener = new MessageListener();
        // The server refuses an empty message with return code -1 and its text, and this reaches
        // the error callback while list stays null.
        WebServiceTaskManager.getInstance().startTask(new AddCustomMessageTask(listener, ""), this);

        assertEquals(Integer.valueOf(-1), await(() -> listener.errorCode));
        assertEquals("Please enter a message.", listener.errorMessage);
        assertNull(listener.list);
    }

    @Test
    public void brokenBodyAndHttpErrorReachFailureCallback() throws Exception {
        // qa.php is expected to answer with a body that does not parse, and the unknown path with
        // an HTTP error; both tasks run at once and each must get its own failure type.
        PathTask page = new PathTask("/rules/app/qa.php");
        PathTask missing = new PathTask("/no/such/script.php");
        WebServiceTaskManager.getInstance().startTask(page, this);
        WebServiceTaskManager.getInstance().startTask(missing, this);

        assertEquals(ErrorType.JSON_ERROR, await(() -> page.failure));
        assertEquals(ErrorType.WEB_SERVER_ERROR, await(() -> missing.failure));
        assertNull(page.result);
    }

    @Test
    public void cancelledOwnerHearsNothing() throws Exception {
        MessageListener cancelled = new MessageListener();
        MessageListener other = new MessageListener();
        Object owner = new Object();
        // The cancel comes before the looper runs, so the first task's answer must be dropped; the
        // second task, under another owner, finishing shows that the first answer would also have
        // arrived by then.
        WebServiceTaskManager.getInstance().startTask(new AddCustomMessageTask(cancelled, "first"), owner);
        WebServiceTaskManager.getInstance().cancelTasks(owner);
        WebServiceTaskManager.getInstance().startTask(new AddCustomMessageTask(other, "second"), this);

        assertNotNull(await(() -> other.list));
        // Neither the success callback nor the network-error callback reached the cancelled
        // listener.
        assertNull(cancelled.list);
        assertNull(cancelled.networkError);
    }
}
