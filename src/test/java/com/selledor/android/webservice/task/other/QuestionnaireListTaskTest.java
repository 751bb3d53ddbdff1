/*
 * Loads the questionnaire list through QuestionnaireListTask and checks the one open questionnaire
 * the StubServer offers, along with its questions. It then answers that questionnaire with
 * QuestionnaireAnswerTask and loads the list again to see it gone. The listeners record their
 * callbacks in nullable fields that TaskTestBase.await polls. loadList makes a fresh listener and
 * task on each call, so the two loads share no state.
 */
package com.selledor.android.webservice.task.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.TaskTestBase;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.other.entity.QuestionnaireListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The questionnaire job against the stand-in backend: the list holds the open questionnaire with
 * its questions, and once it is answered it is no longer listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionnaireListTaskTest extends TaskTestBase {

    static class ListListener implements QuestionnaireListTask.QuestionnaireListResponseListener {
        List<QuestionnaireListEntity> list;
        ErrorType networkError;

        @Override
        public void onQuestionnaireListResponseSuccess(List<QuestionnaireListEntity> questionnaires) {
            list = questionnaires;
        }

        /**
         * An error result is ignored, so list stays null and loadList returns null after await's
         * timeout.
         */
        @Override
        public void onQuestionnaireListResponseError(int resultCode, String message) {
        }

        @Override
        public void onQuestionnaireListResponseNetworkError(ErrorType errorType) {
            networkError = errorType;
        }
    }

    static class AnswerListener implements QuestionnaireAnswerTask.QuestionnaireAnswerResponseListener {
        /**
         * A Boolean rather than a boolean, so await can tell "no answer yet" (null) from an
         * answer; both error callbacks set false, so a failure ends the wait at once.
         */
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
        // The first question's second answer carries a skip position of 3.
        assertEquals(3, questionnaire.getQuestionnaireEntityList().get(0).getQuestionnaireAnswerEntity().get(1).getSkipToPosition());

        AnswerListener answer = new AnswerListener();
        WebServiceTaskManager.getInstance().startTask(
                new QuestionnaireAnswerTask(answer, questionnaire.getQuestionnaireId(), "{\"1\":2,\"3\":\"More people nearby\"}"), this);
        assertEquals(Boolean.TRUE, await(() -> answer.answered));

        // The list is empty rather than null, which shows the request succeeded and the server now
        // leaves out the answered questionnaire.
        assertEquals(0, loadList().size());
    }
}
