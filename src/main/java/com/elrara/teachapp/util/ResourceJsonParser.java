/*
 * Turns the JSON array in internal-storage file all.json into TeachingResource objects and filters
 * them by category. A missing or unreadable file gives an empty list, and a malformed entry cuts
 * the list short.
 */
package com.elrara.teachapp.util;

import android.content.Context;

import com.elrara.teachapp.model.TeachingResource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResourceJsonParser {

    public static List<TeachingResource> loadAll(Context context) {
        List<TeachingResource> resources = new ArrayList<>();
        String json = FileUtils.readFile("all.json", context);
        if (json == null) {
            return resources;
        }
        try {
            // Expects a top-level array of objects that each have the string keys title, category,
            // file and path; a missing key throws JSONException.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                resources.add(new TeachingResource(object.getString("title"), object.getString("category"),
                        object.getString("file"), object.getString("path")));
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad entry and keeps the entries before it: if the third
            // of five objects lacks "path", two resources come back.
            Logger.error("ResourceJsonParser", "JSONException : " + e.getMessage());
        }
        return resources;
    }

    public static List<TeachingResource> loadByCategory(Context context, String category) {
        List<TeachingResource> resources = new ArrayList<>();
        // Reads and parses the whole file on every call. Matching uses equals, so it is exact and
        // case-sensitive.
        for (TeachingResource resource : loadAll(context)) {
            if (resource.getCategory().equals(category)) {
                resources.add(resource);
            }
        }
        return resources;
    }
}
