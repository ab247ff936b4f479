// Stand-in for the app's backend (used by tests and the start command):
// one handler for one path after "/apis/", registered with Backend.route(path, api).
package backend;

import com.alibaba.fastjson.JSONObject;

public interface Api {
    /** Answers one request; build the answer with Backend.ok(...) or Backend.fail(...). */
    JSONObject handle(Request req) throws Exception;
}
