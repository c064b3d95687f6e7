package com.cyvaren.hanyshaker.Fragments;

import android.support.v7.widget.RecyclerView;

import com.cyvaren.hanyshaker.Adaptors.News_Adaptor;
import com.cyvaren.hanyshaker.Data_Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the news, two cards a row; a card opens News_Details_Fragment, which shows all six fields.
 */
public class News_Fragment extends Article_Fragment {

    /**
     * Same endpoint and parameter as the articles, only the request name differs.
     */
    @Override
    String Request() {
        return "GetNews";
    }

    @Override
    Data_Model Modal(JSONObject Obj) throws JSONException {
        return new Data_Model(Obj.getString("title"), Obj.getString("web_path"), Obj.getString("date"),
                Obj.getString("Publisher"), Obj.getString("PublisherName"), Obj.getString("Content"));
    }

    @Override
    RecyclerView.Adapter Adaptor() {
        return new News_Adaptor(getActivity(), Data);
    }
}
