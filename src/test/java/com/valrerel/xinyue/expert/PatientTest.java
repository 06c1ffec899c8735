/*
 * Drives the patient screens under Robolectric: the patient list behind viewBook and in
 * PatientActivity, its category popup and swipe menu, patient detail and evaluations, and
 * follow-ups. patients waits for the list's first page, a search-bar header plus 20 rows, and cell
 * waits for a laid-out row. classify and category then open the swipe menu and the category popup
 * for the tests to pick from. Screens started by a tap are taken with next, and a finished
 * chooser's result is handed back with result. Two tests add a follow-up and then read it from
 * MyFollowUpActivity.
 */
package com.valrerel.xinyue.expert;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.activity.common.WebViewActivity;
import com.valrerel.xinyue.expert.activity.patient.MyTestActivity;
import com.valrerel.xinyue.expert.activity.patient.PatientDetaileActivity;
import com.valrerel.xinyue.expert.activity.person.AddFollowUpActivty;
import com.valrerel.xinyue.expert.activity.person.ChooseMember2Activity;
import com.valrerel.xinyue.expert.activity.person.ChooseMemberActivity;
import com.valrerel.xinyue.expert.activity.person.FollowDetailActivty;
import com.valrerel.xinyue.expert.activity.person.MyFollowUpActivity;
import com.valrerel.xinyue.expert.activity.person.PatientActivity;
import com.valrerel.xinyue.expert.activity.person.TestActivity;
import com.valrerel.xinyue.expert.fragment.PatientFragment;
import com.valrerel.xinyue.expert.fragment.ScanningFragment;
import com.valrerel.xinyue.expert.model.Category;
import com.valrerel.xinyue.expert.model.MobiFollowVisitResult;
import com.valrerel.xinyue.expert.model.MobiPatientCategory;
import com.valrerel.xinyue.expert.model.PatientResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patients tab, classifying, patient evaluations, follow-ups and the person tab's patients. */
public class PatientTest extends AppTestCase {

    /** The patients page, once its first page is shown: the search bar, then 20 patients. */
    private static View patients(FragmentActivity activity) throws Exception {
        View page = fragment(activity, PatientFragment.class).getView();
        ListView list = page.findViewById(R.id.list_view);
        // 21 rows: position 0 is the search bar and positions 1 to 20 are the first page of
        // patients.
        waitFor(() -> list.getCount() == 21);
        return page;
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PatientResult patient(ListView list, int position) {
        return (PatientResult) list.getItemAtPosition(position);
    }

    /** The laid out row at a list position. */
    private static View cell(AbsListView list, int position) throws Exception {
        // getChildAt counts from the first visible row, so position 5 with row 3 at the top is
        // child 2; the wait lasts until that child exists.
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Swipes the row left, as a finger does, to bare its menu, and taps 分类. */
    private static void classify(ListView list, int position) throws Exception {
        View row = cell(list, position);
        // Starting 5 below the row's top keeps the touch on this row while the drag moves left.
        drag(list, 200, row.getTop() + 5, -150, 0);
        tap(row, "分类");
    }

    private static void pick(AdapterView<?> view, int position) {
        // The row view comes fresh from the adapter, and the position doubles as the item id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Picks an entry of the title's category popup. */
    private static AdapterView<?> category(View page, int position) throws Exception {
        tap(page, R.id.title);
        // The popup is the last one the application's shadow recorded; four laid-out cells means
        // 全部 plus three categories.
        AdapterView<?> grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() == 4);
        pick(grid, position);
        return grid;
    }

    @Test
    public void patientsTabSearchesFiltersRefreshesAndLoadsMore() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewBook);
        View page = patients(main);
        ListView list = page.findViewById(R.id.list_view);
        // Position 1 is the first patient, since 0 is the search bar.
        assertEquals("张伟", patient(list, 1).getName());
        EditText query = page.findViewById(R.id.query);
        query.setText("静");
        // The search action on the query field runs the search, and one match plus the search bar
        // gives 2 rows.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 2);
        assertEquals("王静", patient(list, 1).getName());
        // Clearing the query before the reload below brings back the full first page of 21.
        query.setText("");

        pull(list, 300);
        waitFor(() -> list.getCount() == 21);
        pull(list, -300);
        // Page 2 adds 5 patients, 21 + 5 = 26, so position 25 is the last of 25 patients, the same
        // total the person tab shows.
        waitFor(() -> list.getCount() == 26);
        assertEquals("韩梅", patient(list, 25).getName());
        // a category picked after a load more lists its own first page
        category(page, 2);
        // Category 2 lists 9 patients plus the search bar, 10 rows, and position 9 is the last of
        // them.
        waitFor(() -> list.getCount() == 10);
        assertEquals("功能性消化不良", patient(list, 9).getCatName());
        // The reload builds new row objects, so the identity check tells a reload from a stale
        // list, and a count still at 10 shows that the reload kept the picked category.
        Object shown = patient(list, 1);
        pull(list, 300);
        waitFor(() -> patient(list, 1) != shown);
        assertEquals(10, list.getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void patientListHeaderAllEntryPagingAndRetry() throws Exception {
        login();
        PatientActivity activity = Robolectric.buildActivity(PatientActivity.class).setup().get();
        View page = patients(activity);
        ListView list = page.findViewById(R.id.list_view);
        // the search bar at position 0 is no patient
        list.performItemClick(cell(list, 0), 0, 0);
        // The header tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 全部 comes first in the popup, lists every patient again, and is no category to classify into
        AdapterView<?> grid = category(page, 1);
        assertEquals("全部", ((MobiPatientCategory) grid.getItemAtPosition(0)).getName());
        assertWhole((ViewGroup) grid);
        waitFor(() -> list.getCount() == 14);
        category(page, 0);
        waitFor(() -> list.getCount() == 21);
        // The classify dialog offers 3 categories while the popup has 4 cells, the difference
        // being 全部.
        classify(list, 1);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, items.getCount());
        // 20 a page: a pull up appends page 2, a pull down goes back to page 1
        pull(list, -300);
        waitFor(() -> list.getCount() == 26);
        pull(list, 300);
        waitFor(() -> list.getCount() == 21);
        // a failed load shows the error view, whose tap loads again
        EmptyLayout empty = page.findViewById(R.id.empty_layout);
        // Port 1 of the loopback address makes the pull-down reload fail, so the EmptyLayout
        // reaches NETWORK_ERROR; server.url points back at the test server before the tap, which
        // ends in HIDE_LAYOUT.
        System.setProperty("server.url", "http://127.0.0.1:1");
        pull(list, 300);
        waitFor(() -> empty.getErrorState() == EmptyLayout.NETWORK_ERROR);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        tap(page, R.id.empty_layout);
        waitFor(() -> empty.getErrorState() == EmptyLayout.HIDE_LAYOUT);
    }

    @Test
    public void classifyFromTheSwipeMenu() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewBook);
        ListView list = patients(main).findViewById(R.id.list_view);
        // Row 2 is 王静; picking dialog entry 2 files her under 慢性胃炎, and position 2 still holds her
        // with the new category name.
        classify(list, 2);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        pick(items, 2);
        waitFor(() -> "慢性胃炎".equals(patient(list, 2).getCatName()));
        assertEquals("王静", patient(list, 2).getName());
        assertEquals("分类成功", toast());
    }

    @Test
    public void patientDetailOpensEvaluationsAndTheirPage() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewBook);
        ListView list = patients(main).findViewById(R.id.list_view);
        // Position 1 is 张伟, and the detail shows that patient's name and category.
        list.performItemClick(cell(list, 1), 1, 1);
        PatientDetaileActivity detail = next(main, PatientDetaileActivity.class);
        assertEquals("张伟", text(detail, R.id.txtName));
        assertEquals("肠易激综合征", text(detail, R.id.txtType));
        // txtEvaluationRecord opens MyTestActivity, whose first of two evaluation rows opens a web
        // page; the test checks its whole address and its title.
        click(detail, R.id.txtEvaluationRecord);
        MyTestActivity tests = next(detail, MyTestActivity.class);
        ListView rows = tests.findViewById(R.id.list_view);
        waitFor(() -> rows.getCount() == 2);
        cell(rows, 0).performClick();
        WebViewActivity web = next(tests, WebViewActivity.class);
        assertEquals("http://admin.example/wx/evaluation/question?type=submit&catId=21&memberId=101",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("测评详情", text(web, R.id.title));
    }

    @Test
    public void personTabPatientCountOpensThePatients() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewCommunity);
        // The person tab shows 25 patients, the total of the two list pages; txtPatientCount opens
        // PatientActivity with the same first page.
        assertEquals("25", text(main, R.id.txtPatient));
        click(main, R.id.txtPatientCount);
        PatientActivity activity = next(main, PatientActivity.class);
        ListView list = patients(activity).findViewById(R.id.list_view);
        assertEquals("张伟", patient(list, 1).getName());
        assertEquals("患者", text(activity, R.id.title));
    }

    /** Hands what a finished screen set as its result to the screen that asked for it. */
    private static void result(Activity to, Class<?> asked, Activity from) {
        // The result reaches the asking screen as the answer to a request for the asked class,
        // with the code and data the finished screen set.
        shadowOf(to).receiveResult(new Intent(to, asked), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void addFollowUpToChosenPatientsWithAnEvaluation() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewCommunity);
        // MyFollowUpActivity is opened first and kept alive, so its position 0 later shows whether
        // this list picks up the new follow-up.
        click(main, R.id.viewFollow);
        MyFollowUpActivity follows = next(main, MyFollowUpActivity.class);
        ListView sent = follows.findViewById(R.id.list_view);
        waitFor(() -> sent.getCount() == 10);

        click(main, R.id.viewBook);
        // Back on the patients tab, the right title button opens the add screen.
        tap(patients(main), R.id.right);
        AddFollowUpActivty add = next(main, AddFollowUpActivty.class);
        click(add, R.id.viewChoose);
        ChooseMemberActivity groups = next(add, ChooseMemberActivity.class);
        ListView cats = groups.findViewById(R.id.list_view);
        waitFor(() -> cats.getCount() == 3);
        // Category 1 shows 9 members; its viewChoose opens that category's member list and
        // finishes the category screen.
        assertEquals("9", text(cell(cats, 1), R.id.tv_number));
        cell(cats, 1).findViewById(R.id.viewChoose).performClick();
        ChooseMember2Activity members = next(groups, ChooseMember2Activity.class);
        assertTrue(groups.isFinishing());
        ListView people = members.findViewById(R.id.list_view);
        waitFor(() -> people.getCount() == 9);
        // Checking rows 0 and 2 and confirming picks 胡斌 and 何勇, shown joined with a comma on the
        // add screen.
        cell(people, 0).findViewById(R.id.item_cbx).performClick();
        cell(people, 2).findViewById(R.id.item_cbx).performClick();
        click(members, R.id.right);
        // The member screen's result is handed to the add screen as the answer to its
        // ChooseMemberActivity request, because that screen has already finished.
        result(add, ChooseMemberActivity.class, members);
        assertEquals("胡斌,何勇", text(add, R.id.tv_choose));

        click(add, R.id.img_add);
        TestActivity test = next(add, TestActivity.class);
        GridView grid = test.findViewById(R.id.grid_view);
        // The first level of evaluations has two cells.
        waitFor(() -> grid.getCount() == 2);
        Object first = grid.getItemAtPosition(0);
        // an empty index loads no second level
        fragment(test, ScanningFragment.class).onResponce("/mobi/evaluation/categoryIndex",
                new Gson().fromJson("{code:0,result:[]}", ResultDO.class));
        // idle() lets the fragment handle that response before the title is tapped.
        idle();
        click(test, R.id.title);
        ListView index = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The index dialog needs two entries and the grid must differ from its first item, so both
        // loads are done before picking.
        waitFor(() -> index.getCount() == 2 && grid.getItemAtPosition(0) != first);
        // Index entry 1 fills the grid with its evaluations; picking cell 1 finishes the test
        // screen, whose result then goes to the add screen.
        pick(index, 1);
        waitFor(() -> "焦虑自评量表".equals(((Category) grid.getItemAtPosition(0)).getName()));
        pick(grid, 1);
        assertTrue(test.isFinishing());
        result(add, TestActivity.class, test);

        // With recipients and an evaluation set, the right button posts the follow-up, shows the
        // success toast and closes the add screen.
        type(add, R.id.et_content, "一周后复诊");
        click(add, R.id.right);
        waitFor(() -> "发布成功！".equals(toast()));
        assertTrue(add.isFinishing());
        // The kept follow-up list now starts with this follow-up: its content, the two chosen
        // names in order, and evaluation id 22.
        waitFor(() -> "一周后复诊".equals(follow(sent, 0).getContent()));
        assertEquals(Arrays.asList("胡斌", "何勇"), follow(sent, 0).getMemberNames());
        assertEquals(Arrays.asList("22"), follow(sent, 0).getEvaluationIds());
    }

    private static MobiFollowVisitResult follow(ListView list, int position) {
        return (MobiFollowVisitResult) list.getItemAtPosition(position);
    }

    @Test
    public void myFollowUpsPageAndOpenTheTestPage() throws Exception {
        MainActivity main = main();
        click(main, R.id.viewCommunity);
        click(main, R.id.viewFollow);
        MyFollowUpActivity follows = next(main, MyFollowUpActivity.class);
        ListView list = follows.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 10);
        // The second page adds 2, 10 + 2 = 12, so position 11 is the last follow-up; the click
        // passes no view, only position and id 11.
        pull(list, -300);
        waitFor(() -> list.getCount() == 12);
        list.performItemClick(null, 11, 11);
        FollowDetailActivty detail = next(follows, FollowDetailActivty.class);
        // The detail joins the follow-up's patients with a comma and repeats the list row's
        // content; txtTest opens the web page for starting the evaluation.
        assertEquals("张伟,赵磊", text(detail, R.id.txtName));
        assertEquals(follow(list, 11).getContent(), text(detail, R.id.txtContent));
        click(detail, R.id.txtTest);
        WebViewActivity web = next(detail, WebViewActivity.class);
        assertEquals("开始测评", text(web, R.id.title));
        assertEquals("http://admin.health-app.example/wx/evaluation/start?catId=11&expertId=1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void followUpNeedsRecipientsOrGoesToAWholeCategory() throws Exception {
        login();
        AddFollowUpActivty add = Robolectric.buildActivity(AddFollowUpActivty.class).setup().get();
        // Posting with no recipients only shows the prompt toast.
        click(add, R.id.right);
        assertEquals("请选择随访对象", toast());
        click(add, R.id.viewChoose);
        ChooseMemberActivity groups = next(add, ChooseMemberActivity.class);
        ListView cats = groups.findViewById(R.id.list_view);
        waitFor(() -> cats.getCount() == 3);
        // one category at a time
        cell(cats, 0).findViewById(R.id.item_cbx).performClick();
        // Checking category 0 and then category 1 leaves only category 1, so the add screen shows
        // just its name.
        cell(cats, 1).findViewById(R.id.item_cbx).performClick();
        click(groups, R.id.right);
        result(add, ChooseMemberActivity.class, groups);
        assertEquals("功能性消化不良", text(add, R.id.tv_choose));
        click(add, R.id.right);
        waitFor(() -> "发布成功！".equals(toast()));
        ListView list = Robolectric.buildActivity(MyFollowUpActivity.class).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 10);
        // Posting to a whole category sends to all its members: a fresh follow-up list shows 9
        // names, the count category 1 showed, starting with 胡斌.
        assertEquals(9, follow(list, 0).getMemberNames().size());
        assertEquals("胡斌", follow(list, 0).getMemberNames().get(0));
    }
}
