/*
 * Hands out a new LoginDataStoreImpl on every getDataStore call.
 */
package com.obvalia.junior_login.data

/**
 * 登陆模块DIGraph
 */
object LoginDIGraph {

    // 获取DataStore
    fun getDataStore(): LoginDataStoreDataStore{
        return LoginDataStoreImpl()
    }

}
