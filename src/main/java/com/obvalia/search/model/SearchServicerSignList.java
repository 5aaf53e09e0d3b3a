package com.obvalia.search.model;

/**
 * Teachers whose introduction (sign) matches the key.
 */
public class SearchServicerSignList extends SearchServicerNameList {

    @Override
    protected String getQueryUrlSuffix() {
        return "/teacherapi/teachermg/search/teacher/sign";
    }
}
