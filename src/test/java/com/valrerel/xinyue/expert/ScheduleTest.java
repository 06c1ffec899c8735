/*
 * Robolectric tests of the schedule tab. The first test opens tomorrow from the calendar for each
 * booking type, changes the ticked slots and their counts, saves, then reopens the day to read the
 * choice back. The second builds the calendar page under default time zones shifted day by day,
 * rebuilds the expected header and week rows for the 14 days from tomorrow, and compares them with
 * the adapter's row maps. The helpers read dialog rows by their time text and wait for new dialogs
 * or toasts rather than assuming they appear at once.
 */
package com.valrerel.xinyue.expert;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerel.xinyue.expert.activity.common.MainActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.fragment.TableFragment;
import com.valrerel.xinyue.expert.model.MobiExpertResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The 时间表 page: the 14-day calendar, a day's slots ticked and saved per booking type. */
public class ScheduleTest extends AppTestCase {

    /**
     * Indexed by getDayOfWeek().getValue() % 7, so Sunday (7) maps to 0 and Saturday to 6; the
     * same names are the weekday keys of the adapter's row maps.
     */
    private static final String[] WEEKS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    @Test
    public void setTheSlotsOfTomorrow() throws Exception {
        MainActivity main = main();
        // viewScan brings up the schedule tab on the main screen.
        click(main, R.id.viewScan);
        ListView calendar = fragment(main, TableFragment.class).getView().findViewById(R.id.listview);

        // 电话咨询预约: the seeded slots are ticked; the changed choice is saved and comes back
        Dialog phone = open(calendar, 0);
        assertEquals(LocalDate.now().plusDays(1).toString(), text(phone, R.id.txtDate));
        assertEquals("09:00-10:00 10:00-11:00 ", ticked(phone));
        // Ticking toggles, so this unticks the seeded 09:00 slot, and the next line adds 16:00;
        // the saved choice is 10:00 and 16:00.
        tick(phone, "09:00-10:00");
        tick(phone, "16:00-17:00");
        assertEquals("时间设置成功", save(phone));
        assertEquals("10:00-11:00 16:00-17:00 ", ticked(open(calendar, 0)));

        // 视频/面对面预约 keeps its own slots
        Dialog video = open(calendar, 2);
        assertEquals("15:00-16:00 ", ticked(video));
        tick(video, "08:00-09:00");
        assertEquals("时间设置成功", save(video));
        assertEquals("08:00-09:00 15:00-16:00 ", ticked(open(calendar, 2)));

        // 在线诊间预约: six-minute slots with their counts, the last row below the dialog's fold
        Dialog six = open(calendar, 1);
        assertEquals("09:00-10:00×3 ", ticked(six));
        // A ticked slot with an empty count is refused on save, and reopening shows the seeded
        // 09:00×3 unchanged, so nothing was stored.
        count(six, "09:00-10:00", "");
        tick(six, "15:00-16:00");
        count(six, "15:00-16:00", "2");
        assertEquals("请填写预约人数", save(six));
        assertEquals("09:00-10:00×3 ", ticked(six = open(calendar, 1)));
        count(six, "09:00-10:00", "4");
        tick(six, "15:00-16:00");
        count(six, "15:00-16:00", "2");
        assertEquals("时间设置成功", save(six));
        assertEquals("09:00-10:00×4 15:00-16:00×2 ", ticked(open(calendar, 1)));
    }

    /**
     * The rows built for every today from 24 days back to 24 ahead, against the 14 days from
     * tomorrow: a month header first and at each 1st, a week row per Saturday or month end. The
     * page reads Calendar.getInstance(), so the default zone is moved by whole days.
     */
    @Test
    public void calendarRowsOfEveryStartDay() throws Exception {
        // Set before any page is built, since the page is hosted outside MainActivity.
        BaseApplication.getInstance().setMobiExpertResult(new MobiExpertResult());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Kept so that the finally block can restore the real default zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int shift = -24; shift <= 24; shift++) {
                // The offset is shift days in milliseconds. At shift 24 it is 24 × 86400000 =
                // 2073600000, which still fits an int (max 2147483647); shift 25 would not.
                TimeZone.setDefault(new SimpleTimeZone(shift * 86400000, "shift"));
                TableFragment page = new TableFragment();
                // commitNow builds the page's view at once, so its adapter can be read right
                // after.
                host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
                Calendar now = Calendar.getInstance();
                // Calendar months count from 0, hence the +1. The loop's first day is tomorrow in
                // the shifted zone.
                LocalDate day = LocalDate.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                        now.get(Calendar.DAY_OF_MONTH)).plusDays(1);
                List<String> want = new ArrayList<>();
                String row = null;
                for (int i = 0; i < 14; i++, day = day.plusDays(1)) {
                    // A month header comes first and at every 1st; an unfinished week row is
                    // flushed before it.
                    if (i == 0 || day.getDayOfMonth() == 1) {
                        if (row != null) {
                            want.add(row);
                        }
                        want.add(String.format("%d年%02d月", day.getYear(), day.getMonthValue()));
                        row = null;
                    }
                    if (row == null) {
                        row = String.format("%d-%02d", day.getYear(), day.getMonthValue());
                    }
                    // Saturday gives 6, which closes the week row below.
                    int weekday = day.getDayOfWeek().getValue() % 7;
                    row += " " + WEEKS[weekday] + "=" + day.getDayOfMonth();
                    if (weekday == 6) {
                        want.add(row);
                        row = null;
                    }
                }
                // The last row may end mid-week.
                if (row != null) {
                    want.add(row);
                }
                Adapter rows = ((ListView) page.getView().findViewById(R.id.listview)).getAdapter();
                List<String> got = new ArrayList<>();
                for (int i = 0; i < rows.getCount(); i++) {
                    // Each item is a map with a "value" label and one key per weekday shown,
                    // flattened here in WEEKS order to match the expected strings.
                    Map<String, String> map = (Map<String, String>) rows.getItem(i);
                    String shown = map.get("value");
                    for (String week : WEEKS) {
                        shown += map.containsKey(week) ? " " + week + "=" + map.get(week) : "";
                    }
                    got.add(shown);
                }
                // The loop left day 14 days past tomorrow, so minusDays(15) names the simulated
                // today in the failure message.
                assertEquals("today " + day.minusDays(15), want, got);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Taps tomorrow in the calendar, picks the booking type and waits for its time dialog. */
    private static Dialog open(ListView calendar, int type) throws Exception {
        // Child 0 is the month header; child 1 is the first week row, which holds tomorrow because
        // the calendar starts there.
        ViewGroup week = (ViewGroup) calendar.getChildAt(1);
        // Columns follow WEEKS order, so tomorrow's column is its weekday % 7.
        week.getChildAt(LocalDate.now().plusDays(1).getDayOfWeek().getValue() % 7).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Type is the position in the booking-type menu: 0 phone, 1 online room, 2 video or face
        // to face.
        ask.getListView().performItemClick(null, type, type);
        // Waits for a dialog other than the type menu that is showing and is not a progress
        // dialog, that is, the loaded time dialog.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != ask && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Dialog d, String time) {
        ListView list = d.findViewById(R.id.listView);
        // Searches only the rows the list has laid out as children; a missing time fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtTime)).getText().toString().equals(time)) {
                return row;
            }
        }
        throw new AssertionError("no row " + time);
    }

    /** The ticked rows' times, each with its count in a six-minute dialog. */
    private static String ticked(Dialog d) {
        ListView list = d.findViewById(R.id.listView);
        String shown = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView count = row.findViewById(R.id.txtCount);
            if (((CheckBox) row.findViewById(R.id.checkboxTime)).isChecked()) {
                // Dialogs without a count field show the time alone; each entry, counted or not,
                // ends with a space.
                shown += ((TextView) row.findViewById(R.id.txtTime)).getText() + (count == null ? "" : "×" + count.getText()) + " ";
            }
        }
        return shown;
    }

    private static void tick(Dialog d, String time) throws Exception {
        row(d, time).findViewById(R.id.checkboxTime).performClick();
        waitFor(() -> true);
    }

    private static void count(Dialog d, String time, String count) {
        ((TextView) row(d, time).findViewById(R.id.txtCount)).setText(count);
    }

    /** Presses 确定 and returns the toast that answers it. */
    private static String save(Dialog d) throws Exception {
        // The count is taken before the click, so a toast with the same text as an earlier one
        // still counts as new.
        int shown = ShadowToast.shownToastCount();
        d.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }
}
