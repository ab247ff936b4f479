/*
 * Tests the company document list, its search, and the two ways a row opens: a file row sends
 * ACTION_VIEW for the file's URL, and a text row opens DocDetailActivity. open() stores user 2002
 * and company 1001 and clears earlier toasts, builds the screen, then settles. search() types a
 * key and fires the IME search action; rows are bound straight from the adapter. A final test
 * moves a document to another company and expects the detail to refuse it.
 */
package com.talvalor.office.activity.work.office.document;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DocumentTest extends BackendTestCase {

    @Test
    public void listsSearchesAndOpensTheCompanysDocuments() throws Exception {
        DocumentActivity docs = open(DocumentActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) docs.findViewById(R.id.rv_document);
        // The list starts with all three documents before any search.
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("2018年节假日安排", text(first, R.id.tv_document_name));
        assertEquals("行政", text(first, R.id.tv_document_type));
        assertEquals("张伟", text(first, R.id.tv_name));
        assertEquals("2018-03-20 09:15", text(first, R.id.tv_time));

        // The search matches this row through its author. The row is a file, so clicking it starts
        // ACTION_VIEW rather than the detail screen.
        search(docs, "李娜");
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        Intent file = waitForStarted(docs);
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        // The file URL is fetched with a plain OkHttpClient to check the served body.
        // Try-with-resources closes the Response and its body.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(file.getData().toString()).build()).execute()) {
            assertTrue(r.body().string().startsWith("报销流程"));
        }

        // This row has text content, so it opens DocDetailActivity; the test builds that screen
        // itself from the started Intent.
        search(docs, "考勤");
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        Intent detail = waitForStarted(docs);
        assertEquals(DocDetailActivity.class.getName(), detail.getComponent().getClassName());
        DocDetailActivity shown = open(DocDetailActivity.class, detail);
        // The detail title puts the bracketed type prefix before the document name.
        assertEquals("[制度] 考勤管理办法", text(shown, R.id.tv_docname));
        assertEquals("规章制度", text(shown, R.id.tv_doctype));
        assertEquals("张伟", text(shown, R.id.tv_create_man));
        assertTrue(text(shown, R.id.tv_content).contains("迟到 [15 分钟以内]"));

        // A key with no match shows ll_noData in place of rows.
        search(docs, "没有这个文档");
        assertEquals(View.VISIBLE, docs.findViewById(R.id.ll_noData).getVisibility());
    }

    @Test
    public void detailOfAnotherCompanysDocumentIsRefused() {
        // Changing company_id on the stored row is enough to put it out of reach of a company-1001
        // user.
        backend.store().find("documents", "id", "4101").put("company_id", "1002");
        open(DocDetailActivity.class, new Intent().putExtra("id", "4101").putExtra("flag", "1"));
        // Reading the toast without waiting works because open() reset the toasts and settled the
        // load.
        assertEquals("文档不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen as 李娜 of company 1001 and waits for its first load. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID("2002");
        sp.setCompany_id("1001");
        // Without the reset, a toast left by an earlier screen could satisfy a later check.
        ShadowToast.reset();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static void search(DocumentActivity docs, String key) {
        TextView query = (TextView) docs.findViewById(R.id.query);
        query.setText(key);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the activity's editor-action
        // handling, as pressing search on the keyboard would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void settle() {
        // Waits for the OkHttp dispatcher to finish every call, then drains the main looper so the
        // responses reach the views.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The row as the list shows it. */
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The holder is built and bound directly so any row can be read whether or not the list
        // has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
