/*
 * Drives the app's question screens under Robolectric against the stub server's store. Each test
 * logs a member in, builds each screen from the intent the previous screen started, taps views,
 * and then polls with waitFor until the store or the screen shows the change, because the app
 * answers asynchronously. The static helpers showPicker, recycler and collect are shared with
 * SelfPromotionJobTest, which reuses showPicker to set a profile question. The order matters: a
 * screen can only be built once its caller has started it, and each getNextStartedActivity call
 * consumes that intent.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selledor.android.activity.other.QuestionnaireActivity;
import com.selledor.android.activity.other.QuestionnaireDescriptionActivity;
import com.selledor.android.activity.other.QuestionnaireListActivity;
import com.selledor.android.activity.questions.AnswerQuestionActivity;
import com.selledor.android.activity.questions.QuestionsActivity;
import com.selledor.android.activity.questions.profile.QuestionSettingActivity;
import com.selledor.android.activity.questions.select.SelectQuestionDialog;
import com.selledor.android.helper.ActivityNavigator;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 61, 65 and 66: profile questions, asking a Q&A question, and a questionnaire. */
public class QuestionsJobTest extends JobTestBase {

    /**
     * Opens the question picker sheet on the given activity with type id "1" and question type
     * "1", using the caller's page mode and sort, then taps the first row. Tapping done is left to
     * the caller, so the caller decides when the choice is sent. Callers here pass 1/1 on the
     * question setting screen and 0/0 on the Q&A screen, where done starts the ask screen.
     */
    static SelectQuestionDialog showPicker(AppCompatActivity activity, int pageMode, int sort) {
        SelectQuestionDialog dialog = new SelectQuestionDialog();
        Bundle args = new Bundle();
        args.putString("INPUT_STRING_TYPE_ID", "1");
        args.putString("INPUT_STRING_QUESTION_TYPE", "1");
        args.putInt("INPUT_STRING_QUESTION_SORT", sort);
        args.putInt("INPUT_INT_PAGE_MODE", pageMode);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "pick");
        // show() commits the fragment asynchronously, so getView() is checked for null before the
        // adapter is read. recycler takes the first RecyclerView in a depth-first walk, so the
        // sheet's list has to be the first one in its view tree.
        waitFor(() -> dialog.getView() != null && recycler(dialog.getView()).getAdapter().getItemCount() > 0);
        // a finger picks the first question of the sheet
        touch(recycler(dialog.getView()).getChildAt(0).findViewById(R.id.adapterQuestionSelectItem_viewGroup));
        return dialog;
    }

    /**
     * The setting screen is started with "[]", an empty question list, from a bare host activity.
     * It is then built from the intent that call started, so it receives exactly the extras the
     * navigator puts in.
     */
    @Test
    public void profileQuestionIsAddedThenDeleted() {
        Store.Member me = loggedInMember("qset@example.com", "Quinn", "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startQuestionSetting(host, "[]");
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuestionSettingActivity setting = Robolectric.buildActivity(QuestionSettingActivity.class, intent).setup().get();

        SelectQuestionDialog picker = showPicker(setting, 1, 1);
        touch(picker.getView().findViewById(R.id.fragmentBottomSheetSelectQuestion_doneView));
        // The pick is confirmed in the store only when the member's profile question map holds
        // "101" under key 1. "101" is also the QuestionId posted in
        // publicQuestionIsAnsweredFromItsRow.
        waitFor(() -> "101".equals(me.getProfileQuestions().get(1)));
        // the list shows the question once the app's own answer has reloaded it
        RecyclerView list = recycler(setting.getWindow().getDecorView());
        List<TextView> questionViews = new ArrayList<>();
        // The views are re-collected on every poll because the list rebinds its rows after
        // reloading. Clearing first keeps views from an earlier pass out. The filled list is then
        // reused to find the delete view.
        waitFor(() -> {
            questionViews.clear();
            collect(list, TextView.class, questionViews);
            return questionViews.stream().anyMatch(v -> v.getId() == R.id.adapterQuestionSettingItem_questionTextView
                    && "What does a perfect weekend look like for you?".contentEquals(v.getText()));
        });

        // Its delete mark removes it from the profile again.
        touch(questionViews.stream().filter(v -> v.getId() == R.id.adapterQuestionSettingItem_deleteView).findFirst().get());
        // Deletion is checked only in the store, by the member's question map becoming empty.
        waitFor(() -> me.getProfileQuestions().isEmpty());
    }

    @Test
    public void askedQuestionIsPostedOncePerDayAndReachesAMatchsWall() {
        Store.Member me = loggedInMember("ask@example.com", "Ash", "2");
        Store.Member match = server.store().addMember("match65@example.com", "Mat", "1", "1990-01-01");
        // The match likes first and the member likes back, so the two are mutually matched before
        // the member asks.
        new jobs.MemberClient(server, match) { }.post("/like/app/respond.php", "id=" + me.getEncodedId() + "&action=like&actionFrom=appCard");
        new jobs.MemberClient(server, me) { }.post("/like/app/respond.php", "id=" + match.getEncodedId() + "&action=like&actionFrom=appCard");
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        TextView button = questions.findViewById(R.id.activityQuestion_questionButton);
        // The button shows this string only once the screen has loaded the member's state, so
        // picking earlier would race that load.
        waitFor(() -> button.getVisibility() == View.VISIBLE
                && questions.getString(R.string.selledor_tstring00000552).contentEquals(button.getText()));

        // Page mode 0 and sort 0 put the picker in asking mode, so done starts
        // AnswerQuestionActivity instead of saving to the profile.
        SelectQuestionDialog picker = showPicker(questions, 0, 0);
        touch(picker.getView().findViewById(R.id.fragmentBottomSheetSelectQuestion_doneView));
        Intent ask = shadowOf(questions).getNextStartedActivity();
        assertEquals(AnswerQuestionActivity.class.getName(), ask.getComponent().getClassName());
        AnswerQuestionActivity confirm = Robolectric.buildActivity(AnswerQuestionActivity.class, ask).setup().get();
        assertEquals("Ask this question", ((TextView) confirm.findViewById(R.id.activityAnswerQuestion_titleTextView)).getText().toString());
        touch(confirm.findViewById(R.id.activityAnswerQuestion_confirmView));
        // The post is awaited through the confirm screen finishing. After that, exactly one quiz
        // post by this member exists in the store.
        waitFor(confirm::isFinishing);
        assertEquals(1, server.store().quizPosts().stream().filter(p -> p.getAuthor() == me.getNumber()).count());
        assertEquals(confirm.getString(R.string.selledor_tstring00000622), ShadowToast.getTextOfLatestToast());

        // A second question the same day is refused by the server and its reason shown.
        AnswerQuestionActivity again = Robolectric.buildActivity(AnswerQuestionActivity.class, ask).setup().get();
        touch(again.findViewById(R.id.activityAnswerQuestion_confirmView));
        waitFor(again::isFinishing);
        assertEquals("You already asked a question today.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().quizPosts().stream().filter(p -> p.getAuthor() == me.getNumber()).count());

        // The app asks without a copy to the public wall (CopyToList=0); the matched member's wall carries it.
        com.selledor.android.manager.AccountManager.getInstance().setLoginToken(server.store().openSession(match));
        com.selledor.android.manager.AccountManager.getInstance().setMemberId(match.getEncodedId());
        com.selledor.android.manager.AccountManager.getInstance().setMemberNumber(String.valueOf(match.getNumber()));
        QuestionsActivity theirs = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        RecyclerView rows = theirs.findViewById(R.id.activityQuestion_recyclerView);
        waitFor(() -> {
            // Called only for its measure and layout pass, so that rows are attached before the
            // texts are collected; the row it returns is ignored.
            questionRow(rows, "");
            List<TextView> texts = new ArrayList<>();
            collect(rows, TextView.class, texts);
            return texts.stream().anyMatch(t -> "What does a perfect weekend look like for you?".contentEquals(t.getText()));
        });
    }

    /** A question another member put on the public wall is answered from its row; the answer reaches the server and the asker's chat. */
    @Test
    public void publicQuestionIsAnsweredFromItsRow() {
        Store.Member asker = server.store().addMember("asker@example.com", "Aska", "F", "1996-01-01");
        // The asker posts question 101 as type 1 before the answering member logs in, so the
        // question is already in the store when the wall loads.
        new jobs.MemberClient(server, asker) { }.post("/quiz/app/quiz.php", "act=Send&QuestionId=101&QuestionType=1");
        Store.Member me = loggedInMember("answer@example.com", "Andy", "M");
        // VIP is granted before loadInit, so the cached init answer is fetched after the grant.
        server.store().grantVip(me, 30);
        loadInit();
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        RecyclerView rows = questions.findViewById(R.id.activityQuestion_recyclerView);
        // The row is looked up again after the wait, because the waitFor lambda cannot hand its
        // result out.
        waitFor(() -> questionRow(rows, "What does a perfect weekend look like for you?") != null);
        View row = questionRow(rows, "What does a perfect weekend look like for you?");
        // the wall is headed as everyone's questions; the asker gave no city or profession, so no lone separator shows
        List<TextView> texts = new ArrayList<>();
        collect(rows, TextView.class, texts);
        assertTrue(texts.stream().anyMatch(t -> "Questions from everyone".contentEquals(t.getText())));
        assertEquals("", ((TextView) row.findViewById(R.id.adapterQuestion_cityAndProfessionTextView)).getText().toString());
        // a finger taps the question's text, where the screen's own frame lays the list out
        rows.requestLayout();
        touch(row.findViewById(R.id.adapterQuestion_questionTextView));
        Intent answer = shadowOf(questions).getNextStartedActivity();
        assertEquals(AnswerQuestionActivity.class.getName(), answer.getComponent().getClassName());

        AnswerQuestionActivity reply = Robolectric.buildActivity(AnswerQuestionActivity.class, answer).setup().get();
        // The first send goes out with an empty answer. Only a toast shows and nothing is started,
        // so the later getNextStartedActivity finds the success screen.
        touch(reply.findViewById(R.id.activityAnswerQuestion_sendAnswerImageView));
        assertEquals(reply.getString(R.string.selledor_tstring00000538), ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.activityAnswerQuestion_answerEditText)).setText("Hiking & coffee");
        touch(reply.findViewById(R.id.activityAnswerQuestion_sendAnswerImageView));
        // The answer has to reach the store twice: as an answer record and as a chat message from
        // this member to the asker.
        waitFor(() -> server.store().answers().stream().anyMatch(a -> a.getFrom() == me.getNumber()
                && a.getTo() == asker.getNumber() && a.getText().equals("Hiking & coffee")));
        assertTrue(server.store().messages().stream().anyMatch(m -> m.getFrom() == me.getNumber()
                && m.getTo() == asker.getNumber() && "Hiking & coffee".equals(m.getText())));
        waitFor(() -> shadowOf(reply).peekNextStartedActivity() != null);
        Intent done = shadowOf(reply).getNextStartedActivity();
        assertEquals(com.selledor.android.activity.know.SuccessAnimationActivity.class.getName(), done.getComponent().getClassName());
        // Default 0 makes the check fail if the icon extra is missing.
        assertEquals(R.drawable.icon_success_animation, done.getIntExtra("INTENT_INPUT_INT_ICON_RESOURCES_ID", 0));
    }

    @Test
    public void questionnaireAnswersFollowTheSkipAndReachServer() {
        Store.Member me = loggedInMember("survey@example.com", "Sue", "2");
        // with a photo, so the launch chain's photo upload doesn't cut in while the pages slide
        server.store().addPhoto(me, server.host() + "/upload/sue.png");
        // the "me" tab shows the questionnaire row while one is open
        loadInit();
        com.selledor.android.activity.home.MainActivity main = Robolectric.buildActivity(
                com.selledor.android.activity.home.MainActivity.class, new Intent()).setup().get();
        // Borrows the "me" tab helper from SelfPromotionJobTest, so both classes switch tabs the
        // same way.
        SelfPromotionJobTest.showMeTab(main);
        View row = main.findViewById(R.id.fragmentOther_questionnaireTextView);
        assertTrue(row.isShown());
        touch(row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionnaireListActivity.class.getName(), opened.getComponent().getClassName());
        QuestionnaireListActivity list = Robolectric.buildActivity(QuestionnaireListActivity.class, opened).setup().get();
        RecyclerView rows = recycler(list.getWindow().getDecorView());
        // Exactly one questionnaire is open for this member. Its view holder is awaited
        // separately, because the count can be set before layout binds row 0.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        touch(rows.findViewHolderForAdapterPosition(0).itemView);
        QuestionnaireDescriptionActivity description = Robolectric.buildActivity(QuestionnaireDescriptionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        touch(description.findViewById(R.id.activityQuestionnaireDescription_startTextView));
        QuestionnaireActivity survey = Robolectric.buildActivity(QuestionnaireActivity.class,
                shadowOf(description).getNextStartedActivity()).setup().get();
        TextView next = survey.findViewById(R.id.activityQuestionnaire_nextTextView);

        // Next does nothing before an answer is chosen.
        touch(next);
        // Progress still reads "1/3", so the unanswered tap did not advance.
        assertEquals("1/3", ((TextView) survey.findViewById(R.id.activityQuestionnaire_progressTextView)).getText().toString());

        List<CompoundButton> options = new ArrayList<>();
        collect(survey.getWindow().getDecorView(), CompoundButton.class, options);
        // "Not yet" skips to question 3.
        CompoundButton notYet = options.stream().filter(b -> "Not yet".contentEquals(b.getText())).findFirst().get();
        touch(notYet);
        assertEquals("Next", next.getText().toString());
        touch(next);
        // Progress jumps from "1/3" to "3/3", so question 2 is never shown.
        assertEquals("3/3", ((TextView) survey.findViewById(R.id.activityQuestionnaire_progressTextView)).getText().toString());
        // the last question's button sends the answers
        assertEquals("Done", next.getText().toString());

        List<EditText> texts = new ArrayList<>();
        collect(survey.getWindow().getDecorView(), EditText.class, texts);
        // Only the first text field on the last page is filled in; its text is later looked for in
        // the stored answers.
        texts.get(0).setText("More people nearby");
        touch(next);

        waitFor(() -> me.getQuestionnaireAnswers().containsKey("1"));
        String answers = me.getQuestionnaireAnswers().get("1");
        // The stored answers for questionnaire "1" hold the typed text but no quoted key "2",
        // because the skipped question sends no answer. The answers string is the assertion
        // message, so a failure prints it.
        assertTrue(answers, answers.contains("More people nearby") && !answers.contains("\"2\""));
        waitFor(() -> survey.findViewById(R.id.activityQuestionnaire_questionAnswerEndLinearLayout).getVisibility() == View.VISIBLE);
        // none is open now: the row goes
        loadInit();
        // A fresh init answer after sending reports show type 0, so the tab drops the row.
        assertEquals(0, com.selledor.android.manager.AccountManager.getInstance().getInitEntity().getShowQuestionnaireType());
    }

    /** The laid-out row of the public wall whose question is this text, or null. */
    private static View questionRow(RecyclerView rows, String question) {
        // Forces a measure and layout pass at exactly 1080 by 1920, so the RecyclerView attaches
        // rows for its current data. Only rows that fit in that area are searched, so a question
        // further down returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int k = 0; k < rows.getChildCount(); k++) {
            TextView text = rows.getChildAt(k).findViewById(R.id.adapterQuestion_questionTextView);
            // contentEquals compares the characters of any CharSequence, so a styled text still
            // matches a plain String.
            if (text != null && question.contentEquals(text.getText())) {
                return rows.getChildAt(k);
            }
        }
        return null;
    }

    /**
     * Returns the first RecyclerView in a depth-first, parent-before-children walk from view, or
     * null when there is none.
     */
    static RecyclerView recycler(View view) {
        List<RecyclerView> found = new ArrayList<>();
        collect(view, RecyclerView.class, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Walks the tree parent-first, including view itself, and appends every instance of type to
     * into in that order. It never clears into, so callers that poll clear it themselves.
     */
    static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                collect(((ViewGroup) view).getChildAt(k), type, into);
            }
        }
    }
}
