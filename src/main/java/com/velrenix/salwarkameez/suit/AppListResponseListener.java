/*
 * Parses the promotion-list JSON response into AppItem objects and hands them to the caller's
 * listener. The dialog is hidden before parsing starts, so it goes away even when parsing fails.
 */
package com.velrenix.salwarkameez.suit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppListResponseListener implements Response.Listener<JSONObject> {

    final ProgressDialog dialog;
    final Context context;
    final AppUtils.OnAppListLoadListener listener;

    AppListResponseListener(ProgressDialog dialog, Context context, AppUtils.OnAppListLoadListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(AppUtils.TAG, response.toString());
        dialog.hide();
        try {
            boolean status = response.getBoolean("status");
            // A false status ends quietly: the listener is not called and no message is shown.
            if (status) {
                JSONArray apps = (JSONArray) response.get("applist");
                if (apps != null) {
                    List<AppUtils.AppItem> itemList = new ArrayList<>();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject object = apps.getJSONObject(i);
                        if (object != null) {
                            String name = object.getString("name");
                            String packageName = object.getString("package_name");
                            String url = object.getString("redirect_url");
                            String iconUrl = object.getString("app_icon_url");
                            // Entries whose package matches this app's own package are left out,
                            // so the app does not promote itself.
                            if (!packageName.equals("" + context.getPackageName())) {
                                itemList.add(new AppUtils.AppItem(packageName, url, name, iconUrl));
                            }
                        }
                    }
                    // An empty result does not reach the listener; this happens, for example, when
                    // the only entry is this app.
                    if (itemList.size() > 0 && listener != null) {
                        listener.onAppListLoaded(itemList);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type in any single entry aborts the whole list, so no items
            // reach the listener and a short toast is shown.
            e.printStackTrace();
            Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
        }
    }
}
