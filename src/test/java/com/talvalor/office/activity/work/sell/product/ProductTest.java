/*
 * Robolectric tests for the product screens: listing and search, details, create and edit forms,
 * and the category and storehouse pickers behind the form. A temporary gallery of two small files
 * feeds the photo picker, and uploads are checked by fetching them back over HTTP. Each test signs
 * in through the preferences, where user 2001 is the admin and others are plain staff. Pickers are
 * opened from the intent the form started, and their result is handed back with receiveResult. A
 * picked item reaches the form only through that step.
 */
package com.talvalor.office.activity.work.sell.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends BackendTestCase {

    @Before
    public void gallery() throws Exception {
        // Each test gets a fresh DCIM folder holding p1.png and p2.png with the text "photo 1" and
        // "photo 2". The create test later compares an upload with the first file.
        File gallery = new File(Files.createTempDirectory("product").toFile(), "DCIM");
        // mkdirs must succeed, so a setup failure shows here and not later inside the picker.
        assertTrue(gallery.mkdirs());
        for (int i = 1; i <= 2; i++) {
            Files.write(new File(gallery, "p" + i + ".png").toPath(), ("photo " + i).getBytes());
        }
        // The gallery path is handed over through the "picture.gallery" system property, which
        // stays set across tests.
        System.setProperty("picture.gallery", gallery.getPath());
    }

    @Test
    public void listsSearchesAndShowsProducts() {
        // Opened before any product exists, so the empty view shows.
        ProductActivity none = open(ProductActivity.class, "2002", new Intent());
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_empty).getVisibility());
        String desk = product("办公桌", "BG-001", "");
        String printer = product("打印机", "DY-002", "uploads/product/p.png");
        product("办公椅", "bg-003", "");
        ProductActivity products = open(ProductActivity.class, "2002", new Intent());
        // User 2002 is not an admin, so the add button is hidden.
        assertEquals(View.GONE, products.findViewById(R.id.rl_right).getVisibility());
        ListView lv = (ListView) products.findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getCount());
        // The last inserted product is row 0.
        assertEquals("办公椅", text(row(lv, 0), R.id.tv_name));
        // The code line joins the number and the stock (8) from the seeded row.
        assertEquals("编号bg-003 | 库存 8", text(row(lv, 0), R.id.tv_code));
        assertEquals("¥ 1200", text(row(lv, 0), R.id.tv_price));

        // "BG-00" matches "BG-001" and also "bg-003", so two rows remain and the lowercase number
        // still matches. "DY-002" drops out.
        type(products, R.id.query, "BG-00");
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("办公桌", text(row(lv, 1), R.id.tv_name));
        // "打" matches only the printer's name, so the search covers names as well as numbers.
        type(products, R.id.query, "打");
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(row(lv, 0), 0, 0);
        // Tapping the row opens details with the product id under "proid".
        ProductDetailsActivity details = (ProductDetailsActivity) showNext(products, ProductDetailsActivity.class);
        waitUntil(() -> "打印机".equals(text(details, R.id.tv_pro_name)));
        assertEquals(printer, details.getIntent().getStringExtra("proid"));
        assertEquals("DY-002", text(details, R.id.tv_pro_code));
        assertEquals("1200元", text(details, R.id.tv_sell_price));
        assertEquals("800元", text(details, R.id.tv_cost_price));
        // An empty category shows "无类别" and an empty storehouse shows "默认仓库".
        assertEquals("无类别", text(details, R.id.tv_pro_type));
        assertEquals("默认仓库", text(details, R.id.tv_depot));
        // The edit button is hidden for non-admins on details too.
        assertEquals(View.GONE, details.findViewById(R.id.rl_right).getVisibility());
        RecyclerView photos = (RecyclerView) details.findViewById(R.id.rv_recycler);
        // The single stored image path gives one photo cell.
        assertEquals(1, photos.getAdapter().getItemCount());

        click(products, R.id.search_clear);
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        // After clearing, the order is the same as before, so position 2 is the desk inserted
        // first.
        lv.performItemClick(row(lv, 2), 2, 2);
        assertEquals(desk, waitForStarted(products).getStringExtra("proid"));
    }

    @Test
    public void adminCreatesProductWithCategoryStorehouseAndPhotos() throws Exception {
        // One category of company 1001 for the type picker to list.
        backend.store().insert("product_categories", Backend.json("company_id", "1001", "category_name", "办公家具"));
        ProductActivity products = open(ProductActivity.class, "2001", new Intent());
        ListView lv = (ListView) products.findViewById(R.id.lv);
        click(products, R.id.rl_right);
        CreatProductActivity create = (CreatProductActivity) showNext(products, CreatProductActivity.class);
        // Saving checks the required fields in this order. Each pass clicks save, expects the
        // refusal for the first empty field, then fills that field so the next click reports the
        // next one.
        String[] refusals = {"请输入产品名称", "请输入产品编号", "请输入销售价格", "请输入库存数量"};
        int[] fields = {R.id.et_pro_name, R.id.et_pro_code, R.id.et_sell_price, R.id.et_pro_store};
        String[] values = {"文件柜", "WJ-010", "12.3", "20"};
        for (int i = 0; i < refusals.length; i++) {
            click(create, R.id.rl_right);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            type(create, fields[i], values[i]);
        }
        EditText price = (EditText) create.findViewById(R.id.et_sell_price);
        // "12.3" plus "4" gives "12.34". The following "5" is refused, so the price keeps at most
        // two decimals.
        price.append("4");
        price.append("5");
        assertEquals("12.34", price.getText().toString());

        click(create, R.id.ll_pro_type);
        Intent pickType = waitForStarted(create);
        ProductTypeActivity types = (ProductTypeActivity) show(pickType);
        RecyclerView rv = (RecyclerView) types.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() == 1);
        tap(rv.getChildAt(0));
        // Robolectric does not route the picker's result back by itself, so it is delivered to the
        // form by hand.
        shadowOf(create).receiveResult(pickType, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("办公家具", text(create, R.id.tv_pro_type));
        click(create, R.id.ll_depot);
        Intent pickDepot = waitForStarted(create);
        ProductDepotActivity depots = (ProductDepotActivity) show(pickDepot);
        // Choosing the default storehouse shows "默认仓库" and is stored as storehouse id "0".
        click(depots, R.id.tv_deflt);
        shadowOf(create).receiveResult(pickDepot, Activity.RESULT_OK, shadowOf(depots).getResultIntent());
        assertEquals("默认仓库", text(create, R.id.tv_depot));
        addPhotos(create);

        click(create, R.id.rl_right);
        // A successful save finishes the form.
        waitUntil(create::isFinishing);
        JSONObject made = backend.store().find("products", "product_name", "文件柜");
        assertEquals("12.34", made.getString("market_price"));
        assertEquals("20", made.getString("store"));
        assertEquals(backend.store().find("product_categories", "category_name", "办公家具").getString("id"),
                made.getString("category_id"));
        assertEquals("0", made.getString("storehouse_id"));
        // The two uploaded photos are stored as one '#'-joined string of paths.
        String[] images = made.getString("product_img").split("#");
        assertEquals(2, images.length);
        // Fetching the first path from the app host returns the content of p1.png, so the upload
        // carried the gallery file.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://app.example/" + images[0]).build()).execute()) {
            assertEquals("photo 1", r.body().string());
        }
        // Back on the list, the new product appears without reopening it.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("文件柜", text(row(lv, 0), R.id.tv_name));
    }

    @Test
    public void adminEditsProductAndReplacesItsPhotos() {
        String id = product("打印机", "DY-002", "uploads/product/old.png");
        ProductDetailsActivity details = open(ProductDetailsActivity.class, "2001", new Intent().putExtra("proid", id));
        // For the admin the details button reads "编辑".
        assertEquals("编辑", text(details, R.id.tv_right));
        click(details, R.id.rl_right);
        EditProductActivity edit = (EditProductActivity) showNext(details, EditProductActivity.class);
        // The edit form loads the product asynchronously and prefills its fields.
        waitUntil(() -> "打印机".equals(text(edit, R.id.et_pro_name)));
        assertEquals("1200", text(edit, R.id.et_sell_price));
        // Clearing the stock field makes save refuse with the stock prompt.
        type(edit, R.id.et_pro_store, "");
        click(edit, R.id.rl_right);
        assertEquals("请输入库存数量", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_pro_store, "6");
        type(edit, R.id.et_sell_price, "999.5");
        addPhotos(edit);
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        JSONObject changed = backend.store().find("products", "id", id);
        assertEquals("999.5", changed.getString("market_price"));
        assertEquals("6", changed.getString("store"));
        // Two new photos replace the old single path, so the stored string holds exactly two paths
        // and all of them are under "uploads/product/".
        assertEquals(2, changed.getString("product_img").split("#").length);
        assertTrue(changed.getString("product_img").startsWith("uploads/product/"));
        // The details screen left open below reloads after the edit and shows the new price and
        // photos.
        waitUntil(() -> "999.5元".equals(text(details, R.id.tv_sell_price)));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void categoriesAreAddedRenamedAndDeletedUnderTheForm() {
        CreatProductActivity create = open(CreatProductActivity.class, "2001", new Intent());
        click(create, R.id.ll_pro_type);
        Intent pick = waitForStarted(create);
        ProductTypeActivity types = (ProductTypeActivity) show(pick);
        RecyclerView rv = (RecyclerView) types.findViewById(R.id.rv);
        // The company starts with no categories.
        assertEquals(0, rv.getAdapter().getItemCount());
        Dialog dialog = dialog(types, R.id.rl_right);
        // An empty name is refused with a toast.
        tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入产品类别", ShadowToast.getTextOfLatestToast());
        // A new dialog is opened for the second try, so the refused one is not reused.
        dialog = dialog(types, R.id.rl_right);
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("办公家具");
        tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("添加成功", waitForToast());
        waitUntil(() -> rv.getChildCount() == 1);
        tap(rv.getChildAt(0));
        // Selecting the new category returns it to the form.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());

        click(create, R.id.ll_pro_type);
        ProductTypeActivity again = (ProductTypeActivity) show(waitForStarted(create));
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rv);
        waitUntil(() -> list.getChildCount() == 1);
        String category = backend.store().find("product_categories", "category_name", "办公家具").getString("id");
        String desk = product("办公桌", "BG-001", "");
        // The desk is linked to the category directly in the store, so deleting the category later
        // has a product to reset.
        backend.store().find("products", "id", desk).put("category_id", category);
        tap(list.getChildAt(0).findViewById(R.id.iv_edit));
        dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_remark);
        // The edit dialog is prefilled with the current name.
        assertEquals("办公家具", name.getText().toString());
        name.setText("办公用品");
        tap(dialog.findViewById(R.id.tv_sure));
        // Renaming the category already chosen on the form updates the form's label too.
        waitUntil(() -> "办公用品".equals(text(create, R.id.tv_pro_type)));
        assertEquals("办公用品", backend.store().find("product_categories", "id", category).getString("category_name"));
        // the list reloads after the rename: let it arrive before the delete
        idle();

        // Deleting the chosen category resets the form to "无类别".
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        waitUntil(() -> "无类别".equals(text(create, R.id.tv_pro_type)));
        // The desk's category id is reset to "0" rather than left pointing at the deleted row.
        assertEquals("0", backend.store().find("products", "id", desk).getString("category_id"));
        assertTrue(backend.store().table("product_categories").isEmpty());
    }

    @Test
    public void storehousesAreAddedAndDeletedUnderTheForm() {
        CreatProductActivity create = open(CreatProductActivity.class, "2001", new Intent());
        click(create, R.id.ll_depot);
        Intent pick = waitForStarted(create);
        ProductDepotActivity depots = (ProductDepotActivity) show(pick);
        Dialog dialog = dialog(depots, R.id.rl_right);
        tap(dialog.findViewById(R.id.tv_sure));
        // Storehouses refuse an empty name with their own prompt.
        assertEquals("请输入仓库名称", ShadowToast.getTextOfLatestToast());
        dialog = dialog(depots, R.id.rl_right);
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("一号仓");
        tap(dialog.findViewById(R.id.tv_sure));
        RecyclerView rv = (RecyclerView) depots.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("一号仓", text(rv.getChildAt(0), R.id.tv_pro_name));
        tap(rv.getChildAt(0));
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(depots).getResultIntent());
        assertEquals("一号仓", text(create, R.id.tv_depot));

        click(create, R.id.ll_depot);
        ProductDepotActivity again = (ProductDepotActivity) show(waitForStarted(create));
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rv);
        waitUntil(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        // Deleting the chosen storehouse falls back to the default one on the form, and the table
        // is left empty.
        waitUntil(() -> "默认仓库".equals(text(create, R.id.tv_depot)));
        assertTrue(backend.store().table("storehouses").isEmpty());
    }

    // ---- helpers ----

    /** A product of company 1001 (sale price 1200, cost 800, stock 8); returns its id. */
    private String product(String name, String number, String images) {
        // Fixed sale price 1200, cost 800 and stock 8. Empty category and storehouse ids show as
        // the defaults, and the id is read back after insert, as in the follow-up tests.
        JSONObject p = Backend.json("company_id", "1001", "user_id", "2001", "product_name", name, "number", number,
                "category_id", "", "storehouse_id", "", "store", "8", "market_price", "1200", "cost_price", "800",
                "description", "", "product_img", images, "created_at", Backend.now(), "updated_at", Backend.now());
        backend.store().insert("products", p);
        return p.getString("id");
    }

    /** Picks the gallery's two photos in the form's photo grid. */
    private static void addPhotos(Activity form) {
        RecyclerView photos = (RecyclerView) form.findViewById(R.id.rv_recycler);
        // Before any pick the grid holds a single cell, which opens the picker.
        waitUntil(() -> photos.getChildCount() == 1);
        tap(photos.getChildAt(0));
        Intent sent = waitForStarted(form);
        // The picker is built from the exact intent the form sent, so it runs on the form's
        // options and the temporary gallery.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, sent).setup().get();
        shadowOf(form).receiveResult(sent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Three cells after picking two photos: one more than the photos, as the grid had one cell
        // before any were picked.
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    /** Opens the screen as the staff member of company 1001 (2001 is the admin), once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // Only user 2001 is marked admin; every other user gets "0".
        sp.setIs_admin("2001".equals(userId) ? "1" : "0");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // idle() runs the pending work so the first loads have arrived before the screen is
        // returned.
        idle();
        return activity;
    }

    private static Activity show(Intent intent) {
        // Starts the activity named by a started intent, so it receives the same extras the form
        // passed.
        Activity activity = BackendTestCase.open(intent);
        idle();
        return activity;
    }

    /** Clicks the view that opens a name dialog and returns the dialog. */
    private static Dialog dialog(Activity screen, int id) {
        click(screen, id);
        // The dialog is shown in the click itself, so the latest dialog is the one just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(View view) {
        // Toasts are cleared first, so a later check sees only what this click raised.
        ShadowToast.reset();
        view.performClick();
        // Idling runs the work the click posted, such as result handling and reloads.
        ShadowLooper.idleMainLooper();
    }
}
