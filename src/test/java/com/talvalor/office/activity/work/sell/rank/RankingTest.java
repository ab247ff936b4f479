/*
 * Robolectric test of the sales ranking screen. It seeds contracts across this month and last
 * month with mixed approval and status values, and signs in as user 2002. It checks which
 * contracts count toward each person's total on the company page and the department page. It then
 * checks how the totals turn into ranked rows with proportional bars, and how the month can be
 * changed with the previous button or a date picker.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static backend.Backend.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends BackendTestCase {

    @Test
    public void ranksAgreedContractsOfTheMonthByCompanyAndDepartment() {
        // The months come from the current date because the screen opens on the current month.
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        now.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        // Only contracts with examine status "1" and status 1 to 3 count. User 2002's totals with
        // status "0" or "2" approval, or status "4", are left out, leaving 10000.
        contract("2003", "30000", month, "1", "1");
        // User 2003's two contracts add to 35000.40, shown as "￥35000" without the fraction.
        contract("2003", "5000.40", month, "1", "3");
        contract("2004", "50000", month, "1", "2");
        contract("2002", "10000", month, "1", "1");
        contract("2002", "99999", month, "0", "1");
        contract("2002", "88888", month, "2", "1");
        contract("2002", "77777", month, "1", "4");
        // A contract from last month only, which appears after paging back.
        contract("2001", "20000", lastMonth, "1", "1");

        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID("2002");
        sp.setCompany_id("1001");
        RankingListActivity ranking = Robolectric.setupActivity(RankingListActivity.class);
        View company = page(ranking, 0);
        View department = page(ranking, 1);
        ListView all = (ListView) company.findViewById(R.id.lv);
        waitUntil(() -> all.getAdapter() != null);
        assertEquals(month, text(company, R.id.tv_date));
        // Three people have counted contracts this month, ordered by total: 50000, 35000, 10000.
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("刘洋", text(row(all, 0), R.id.tv_name));
        assertEquals("￥50000", text(row(all, 0), R.id.tv_sale));
        assertEquals("王强", text(row(all, 1), R.id.tv_name));
        assertEquals("￥35000", text(row(all, 1), R.id.tv_sale));
        assertEquals("李娜", text(row(all, 2), R.id.tv_name));
        assertEquals("￥10000", text(row(all, 2), R.id.tv_sale));
        // The second row carries the number-two badge.
        assertEquals(R.drawable.number2, shadowOf(((ImageView) row(all, 1).findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId());
        int widest = row(all, 0).findViewById(R.id.item_v).getLayoutParams().width;
        assertTrue(widest > 0);
        // Bar widths scale with the totals: 10000 is a fifth of 50000, so the third bar is the
        // widest divided by 5.
        assertEquals(widest / 5, row(all, 2).findViewById(R.id.item_v).getLayoutParams().width);

        click(ranking, R.id.tv_bbm);
        assertEquals(1, ((android.support.v4.view.ViewPager) ranking.findViewById(R.id.vp)).getCurrentItem());
        ListView mine = (ListView) department.findViewById(R.id.lv);
        waitUntil(() -> mine.getAdapter() != null);
        // The department page lists only users 2003 and 2002; user 2004 does not appear there.
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals("王强", text(row(mine, 0), R.id.tv_name));
        assertEquals("李娜", text(row(mine, 1), R.id.tv_name));

        // The previous-month button reloads the company page only. The department page is changed
        // separately below.
        tap(company.findViewById(R.id.tv_prev));
        assertEquals(lastMonth, text(company, R.id.tv_date));
        waitUntil(() -> all.getAdapter().getCount() == 1);
        assertEquals("张伟", text(row(all, 0), R.id.tv_name));
        assertEquals("￥20000", text(row(all, 0), R.id.tv_sale));

        tap(department.findViewById(R.id.ll_date));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_date)).updateDate(2001, 0, 1);
        // Confirming the date picker sets the department page to 2001-01.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2001-01", text(department, R.id.tv_date));
        // With no contracts that month the empty view shows and the list is hidden.
        waitUntil(() -> department.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.getVisibility());
    }

    private void contract(String ownId, String price, String month, String examineStatus, String status) {
        // A due date on the 10th places the contract inside the given month. The owner is also
        // recorded as the creating user.
        backend.store().insert("contracts", json("company_id", "1001", "user_id", ownId, "own_id", ownId,
                "custorm_id", "", "price", price, "due_time", month + "-10", "status", status,
                "examine_status", examineStatus));
    }

    private static View page(RankingListActivity ranking, int index) {
        // Assumes the fragments are listed in pager order: 0 is the company page, 1 is the
        // department page.
        return ranking.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the click's reload and lets the date dialog show.
        ShadowLooper.idleMainLooper();
    }
}
