/*
 * Tests the report screen. It requests a report from the panel, turns each reply entry into a list
 * row with date, time and description, and keeps the rows when the screen is opened again.
 * description() reads one row's text from the list adapter.
 */
package com.smart.electronics;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.smart.electronics.Activity.Activity.Activity.ShowReportActivity;
import com.smart.electronics.Activity.Activity.model.Report;

import org.junit.Test;

public class ReportTest extends AppTest {

    private static String description(ListView list, int position) {
        return ((Report) list.getAdapter().getItem(position)).getDescription();
    }

    @Test
    public void reportIsRequestedListedAndKept() {
        saveLocation("خانه", 2);
        ShowReportActivity report = start(ShowReportActivity.class);
        click(report, R.id.btn_get_report);
        yes();
        assertEquals("*1234**12", lastSms());
        // Each entry starts with the date and time. "0101" shows as "01 / 01" and "1230" as "12 :
        // 30", and the remaining digits pick the description.
        receiveSms("!*01*010112300110!020213450900!");
        ListView list = report.findViewById(R.id.listreport);
        assertEquals(2, list.getAdapter().getCount());
        Report first = (Report) list.getAdapter().getItem(0);
        assertEquals("01 / 01", first.getDate());
        assertEquals("12 : 30", first.getTime());
        assertEquals("فعال سازی سیستم توسط کاربر 1", first.getDescription());

        // A freshly started screen still lists both rows, so the report outlives the activity that
        // received it.
        list = start(ShowReportActivity.class).findViewById(R.id.listreport);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("قطع برق شهر", description(list, 1));
    }

    @Test
    public void eachReportKindIsNamed() {
        saveLocation("خانه", 2);
        ShowReportActivity report = start(ShowReportActivity.class);
        // Seven entries give six rows, because the four-digit "0101" entry is not listed.
        receiveSms("!*01*010112300213!0101!020213450820!030314001820!030314002210!040415152410!040415152501!");
        ListView list = report.findViewById(R.id.listreport);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("غیرفعال سازی سیستم توسط تماس یا پیامک حافظه 3", description(list, 0));
        assertEquals("تحریک زون 2", description(list, 1));
        assertEquals("اجرای زمان سنج 2", description(list, 2));
        assertEquals("ثبت ریموت جدید", description(list, 3));
        assertEquals("روشن شدن خروجی1", description(list, 4));
        // The last entry has no description text, though the row still carries a number.
        assertEquals(null, description(list, 5));
        assertEquals(7, ((Report) list.getAdapter().getItem(5)).getNumber());
    }
}
