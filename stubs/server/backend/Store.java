// Stand-in for the app's backend (used by tests and the start command):
// the in-memory records. Named tables of fastjson JSONObjects, first filled from the seed
// files in stubs/data (SEED_FILES: each an object {"table": [rows...]}).
// Rows are live objects: a handler changes a record with row.put(...). All methods are
// synchronized on the store; Backend also runs each handler while holding this lock.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Folder read when a data file is not on the class path (system property backend.data). */
    public static final String DATA_DIR = System.getProperty("backend.data", "stubs/data");

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    private long lastId = 0;

    /** The seed files in stubs/data, one a line: the core records, then each area's own. */
    static final String[] SEED_FILES = {
            "seed.json",
            "regions.json",
            "flows.json",
            "documents.json",
            "me.json",
            "shop.json",
            "applications.json",
            "manager.json",
            "cars.json",
            "main.json",
    };

    /** A store filled from the seed files. */
    public static Store seeded() throws IOException {
        Store s = new Store();
        for (String name : SEED_FILES) {
            s.load(readJson(name));
        }
        return s;
    }

    /** Adds every table of {"table": [rows...]} to this store. */
    public synchronized void load(JSONObject data) {
        for (String name : data.keySet()) {
            JSONArray rows = data.getJSONArray(name);
            List<JSONObject> list = tableList(name);
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                list.add(row);
                noteId(row.getString("id"));
            }
        }
    }

    /** A snapshot list of the table's live rows (empty for an unknown table). */
    public synchronized List<JSONObject> table(String name) {
        return new ArrayList<JSONObject>(tableList(name));
    }

    /** The first row whose key equals value (compared as strings), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (JSONObject row : tableList(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose key equals value (compared as strings), in table order. */
    public synchronized List<JSONObject> findAll(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : tableList(table)) {
            if (same(row.get(key), value)) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * A new numeric id, as a string. One counter serves all tables, so a new id is higher than
     * any id in the store and never equals an id of another table.
     */
    public synchronized String nextId(String table) {
        lastId++;
        return String.valueOf(lastId);
    }

    /** Appends the row; gives it an "id" from nextId when it has none. */
    public synchronized void insert(String table, JSONObject row) {
        String id = row.getString("id");
        if (id == null || id.isEmpty()) {
            row.put("id", nextId(table));
        } else {
            noteId(id);
        }
        tableList(table).add(row);
    }

    /** Removes this row (the same object); true when it was there. */
    public synchronized boolean delete(String table, JSONObject row) {
        Iterator<JSONObject> it = tableList(table).iterator();
        while (it.hasNext()) {
            if (it.next() == row) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Removes every row whose key equals value; returns how many. */
    public synchronized int deleteAll(String table, String key, Object value) {
        int n = 0;
        Iterator<JSONObject> it = tableList(table).iterator();
        while (it.hasNext()) {
            if (same(it.next().get(key), value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    private List<JSONObject> tableList(String name) {
        List<JSONObject> list = tables.get(name);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            tables.put(name, list);
        }
        return list;
    }

    private void noteId(String id) {
        if (id != null && id.matches("\\d{1,18}")) {
            lastId = Math.max(lastId, Long.parseLong(id));
        }
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /**
     * Reads a data file as JSON (key order kept): the class-path resource "/name" first,
     * else the file DATA_DIR/name.
     */
    public static JSONObject readJson(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/" + name);
        if (in == null) {
            File f = new File(DATA_DIR, name);
            if (!f.isFile()) {
                throw new IOException("data file not found: /" + name + " (class path) or " + f.getAbsolutePath());
            }
            in = new FileInputStream(f);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        } finally {
            in.close();
        }
    }
}
