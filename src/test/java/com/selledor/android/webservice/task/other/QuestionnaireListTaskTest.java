package com.selledor.android.webservice.task.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.other.entity.QuestionnaireListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;
import stubserver.Store;

/**
 * The questionnaire job against the stand-in backend: the list holds the open questionnaire with
 * its questions, and once it is answered it is no longer listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionnaireListTaskTest {

    private StubServer server;

    static class ListListener implements QuestionnaireListTask.QuestionnaireListResponseListener {
        List<QuestionnaireListEntity> list;
        ErrorType networkError;

        @Override
        public void onQuestionnaireListResponseSuccess(List<QuestionnaireListEntity> questionnaires) {
            list = questionnaires;
        }

        @Override
        public void onQuestionnaireListResponseError(int resultCode, String message) {
        }

        @Override
        public void onQuestionnaireListResponseNetworkError(ErrorType errorType) {
            networkError = errorType;
        }
    }

    static class AnswerListener implements QuestionnaireAnswerTask.QuestionnaireAnswerResponseListener {
        Boolean answered;

        @Override
        public void onQuestionnaireAnswerResponseSuccess() {
            answered = true;
        }

        @Override
        public void onQuestionnaireAnswerResponseError(int resultCode, String message) {
            answered = false;
        }

        @Override
        public void onQuestionnaireAnswerResponseNetworkError(ErrorType errorType) {
            answered = false;
        }
    }

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
        Application app = ApplicationProvider.getApplicationContext();
        AppPreferences.getInstance().setContext(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Store.Member member = server.store().addMember("ann@example.com", "Ann", "F", "1995-01-01");
        AccountManager.getInstance().setLoginToken(server.store().openSession(member));
        AccountManager.getInstance().setMemberId(member.getEncodedId());
    }

    @After
    public void tearDown() {
        System.clearProperty(WebServiceHostCenter.HOST_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private List<QuestionnaireListEntity> loadList() throws InterruptedException {
        ListListener listener = new ListListener();
        WebServiceTaskManager.getInstance().startTask(new QuestionnaireListTask(listener), this);
        return await(() -> listener.list);
    }

    @Test
    public void answeredQuestionnaireLeavesTheList() throws Exception {
        List<QuestionnaireListEntity> open = loadList();
        assertNotNull(open);
        assertEquals(1, open.size());
        QuestionnaireListEntity questionnaire = open.get(0);
        assertEquals(3, questionnaire.getQuestionnaireEntityList().size());
        assertEquals(1, questionnaire.getQuestionnaireEntityList().get(0).getQuestionnaireType());
        assertEquals(3, questionnaire.getQuestionnaireEntityList().get(0).getQuestionnaireAnswerEntity().get(1).getSkipToPosition());

        AnswerListener answer = new AnswerListener();
        WebServiceTaskManager.getInstance().startTask(
                new QuestionnaireAnswerTask(answer, questionnaire.getQuestionnaireId(), "{\"1\":2,\"3\":\"More people nearby\"}"), this);
        assertEquals(Boolean.TRUE, await(() -> answer.answered));

        assertEquals(0, loadList().size());
    }
}
