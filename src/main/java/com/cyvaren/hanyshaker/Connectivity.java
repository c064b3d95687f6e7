/*
 * Static helpers here fetch a URL through one shared OkHttpClient and return the body as text, a
 * JSONArray or a JSONObject; others send form POSTs or parse strings already in hand. The fetch
 * helpers swallow errors and fall back to an empty result, while PostReq lets IOException through.
 * Every HTTP call uses execute(), so it blocks the calling thread until the response arrives.
 * Download instead hands a file to the system DownloadManager.
 */
package com.cyvaren.hanyshaker;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectivity {

    /**
     * Every request in this class shares this client, so its connections and threads are reused
     * across calls.
     */
    static OkHttpClient client = new OkHttpClient();
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    Activity Activity;

    public Connectivity(Activity Activity)
    {
        this.Activity = Activity;
    }


    /**
     * Returns the response body as a string, or an empty string if building the request, the call
     * or reading the body throws; the status code is not checked, so an error page body comes back
     * as is.
     */
    public static String Content(String url) {
        String data = "";
        try {

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            data =  response.body().string();

        } catch (Exception e) {
            Log.e("Content Data", e.toString());

        }
        return data;

    }

    /**
     * Parses the body as a JSON array; a network failure and a body that is not an array both
     * yield an empty JSONArray, so callers cannot tell failure from an empty list.
     */
    public static JSONArray Connect (String url)
    {

        JSONArray jsonArray;
        try{

            Log.d("doGetRequest Started", url);

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            String json = response.body().string();

            Log.d("doGetRequest Finished", json);
            jsonArray = new JSONArray(json);

        }
        catch(Exception e)
        {
            Log.e("Connect", e.toString());
            jsonArray = new JSONArray();
        }

        return  jsonArray;
    }

    /**
     * Same flow as Connect but expects a JSON object, returning an empty JSONObject on any
     * failure.
     */
    public static JSONObject OConnect (String url)
    {

        JSONObject jsonObject ;
        try{

            Log.d("doGetRequest Started", url);

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            String json = response.body().string();

            Log.d("doGetRequest Finished", json);
            jsonObject = new JSONObject(json);

        }
        catch(Exception e)
        {
            Log.e("Connect", e.toString());
            jsonObject= new JSONObject();
        }

        return  jsonObject;
    }



    /**
     * Builds a string from parallel lists, e.g. keys [a, b] and values [1, 2] give [{'a' : '1','b'
     * : '2'}]; Value must hold at least as many items as Key.
     */
    static String JsonB (ArrayList Key, ArrayList Value) {
        String JSONS = "[{";
        if (Key.size() > 0) {

            JSONS = JSONS + "'" + Key.get(0) + "' : '" + Value.get(0) + "'";

        }

        for (int q = 1; q < Key.size(); q++) {

            JSONS = JSONS + ",'" + Key.get(q) + "' : '" + Value.get(q) + "'";

        }


        JSONS = JSONS + "}]";
        Log.e("JSONGEN", JSONS);
        return JSONS;


    }



    /**
     * Sends each Key/Value pair as a form field in list order and returns the raw body; an
     * IOException from the call reaches the caller.
     */
    public static String PostReq(String url,ArrayList Key, ArrayList Value) throws IOException {


        JsonB(Key, Value);

        FormBody.Builder formBody = new FormBody.Builder();

        for (int x = 0; x< Key.size(); x++) {

            formBody.add(Key.get(x).toString(), Value.get(x).toString());
        }
        RequestBody body = formBody.build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Response response = client.newCall(request).execute();
        String Res = response.body().string();
        Log.e("POST RES :", Res);
        return Res;




    }


    /**
     * Unlike JSONConvert, returns null rather than an empty object when Data is not a JSON object.
     */
    public static JSONObject ObjConvert(String  Data) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(Data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static JSONArray JSONConvert(String  Data) {
        JSONArray Array = new JSONArray();

        try {
            Array = new JSONArray(Data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Array;
    }


    /**
     * Cuts SongName to its first 20 characters before appending .mp3, so a 25-character name
     * becomes 24 characters; any failure is only logged.
     */
    void  Download (Context context, String  SongName , String url)
    {
        try {
            if (SongName.length() > 20) {
                SongName = SongName.substring(0,20);
            }
            SongName = SongName + ".mp3";
            File folder = new File(Environment.getExternalStorageDirectory() + "/Music/" + "YoutubeToMp3");

            if (!folder.exists()) {
                folder.mkdir();
            }
            Log.i("Download",url);
            // Only spaces are escaped; other characters pass to Uri.parse unchanged.
            String encodedUrl = url.replaceAll(" ", "%20");
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodedUrl));
            // Allows Wi-Fi or mobile data but not roaming, and keeps the notification after
            // completion.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setDescription("Downloading via YouDown")
                    .setTitle(SongName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "YouDown/" + SongName);
            dm.enqueue(request);
        }
        catch (Exception e)
        {
            Log.i("Download",e.toString());
        }

    }


}
