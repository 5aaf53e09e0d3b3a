/*
 * Holds a province's code, name and cities read from one JSON object, whose nested province object
 * carries the code and name and whose city array holds the cities, each parsed through City.parse.
 */
package com.obvalia.wallet.salary.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省份数据类
 */

public class Province implements Serializable {
    private int mCode;
    private String mName;
    private ArrayList<City> mCityList = new ArrayList<>();

    public Province() {

    }

    /**
     * A null array gives an empty list; a null element still adds a City with default fields.
     */
    private ArrayList<City> parseCity(JSONArray jsonArray) {
        ArrayList<City> cityList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length();i++) {
                cityList.add(new City().parse(jsonArray.optJSONObject(i)));
            }
        }
        return cityList;
    }

    public Province parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject province = jsonObject.optJSONObject("province");
            mName = province.optString("name");
            mCode = province.optInt("code");
            // Replaces, rather than appends to, any cities from an earlier parse.
            mCityList = parseCity(jsonObject.optJSONArray("city"));
        }
        return this;
    }

    public ArrayList<City> getCityList() {
        return mCityList;
    }

    public int getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }
}
